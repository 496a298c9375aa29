/*
 * Reads the status bar height once, at construction. Later window changes are not reflected in the
 * stored value.
 */
package display;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * The status bar height of an activity's window, in pixels.
 */
public final class StatusBarMetrics {
    public final int statusBarHeight;

    public StatusBarMetrics(Activity activity) {
        statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
    }
}
