package app.ui;

import android.view.View;

/**
 * 1000ms 消抖的点击监听，时间戳在所有实例间共享。
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static long lastClickTime;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // Unlike isIntervalElapsed, the timestamp moves only on an accepted click: after a click
        // at t, a click at t+600 is dropped and one at t+1000 goes through.
        if (now - lastClickTime >= 1000L) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }
}
