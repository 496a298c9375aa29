/*
 * Mutable holder filled field by field through setters, since there is no constructor with
 * arguments. Until set, references are null and numbers and flags are zero or false. One bean
 * stands for one row.
 */
package com.dsi.antot.show.entity;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the software manager list. check marks the row the user selected.
 */
public class InstallAppBean {

    private String packageName;
    /**
     * The icon is held as a Drawable, so it stays in memory for as long as the bean is kept.
     */
    private Drawable drawable;
    private String name;
    private String versionName;
    /** First install time in seconds. */
    private long appTime;
    /** Length of the base APK in bytes. */
    private long appSize;
    private boolean systemApp;
    /**
     * Starts false; setCheck is the only way to change it.
     */
    private boolean check;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAppTime(long appTime) {
        this.appTime = appTime;
    }

    /**
     * Returned in raw bytes, for example 5242880 for a 5 MiB APK. Any formatting for display is
     * left to the caller.
     */
    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
