/*
 * Declares the Room database type whose only accessor returns the ShowDao.
 */
package com.dsi.antot.show.db;

import androidx.room.RoomDatabase;

import show.db.ShowDao;

public abstract class ShowDB extends RoomDatabase {
    public static volatile ShowDB instance;

    public abstract ShowDao getShowDao();

}
