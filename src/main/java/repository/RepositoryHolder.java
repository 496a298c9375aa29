/*
 * Lazily builds one Room database, "show_db", on the application instance and wraps its ShowDao in
 * a single RepositoryHolder. getInstance uses double-checked locking on the class, and the
 * volatile field lets other threads see a fully built holder.
 */
package repository;

import androidx.room.Room;

import com.dsi.antot.show.ShowOneApp;
import com.dsi.antot.show.db.ShowDB;

import show.db.ShowDao;

/**
 * App-wide access to the Room database: builds ShowDB once and hands out its ShowDao.
 */
public final class RepositoryHolder {
    private static volatile RepositoryHolder instance;

    public final ShowDao showDao;

    private RepositoryHolder(ShowDao showDao) {
        this.showDao = showDao;
    }

    public static RepositoryHolder getInstance() {
        if (instance == null) {
            synchronized (RepositoryHolder.class) {
                if (instance == null) {
                    // A database already held in ShowDB.instance is reused, so only one is ever
                    // built.
                    if (ShowDB.instance == null) {
                        ShowDB.instance = Room.databaseBuilder(ShowOneApp.instance, ShowDB.class, "show_db").build();
                    }
                    instance = new RepositoryHolder(ShowDB.instance.getShowDao());
                }
            }
        }
        return instance;
    }
}
