/*
 * A Runnable whose id picks the step that runs when the task is posted. target carries the object
 * that step casts and uses. An id without a case does nothing.
 */
package support;

import android.content.Intent;

import app.flow.SplashStartListener;

import com.dsi.antot.show.ShowSplashActivity;
import com.dsi.antot.show.home.MainActivityOne;

/**
 * Steps posted with a delay; the id picks the body.
 */
public final class DelayedTask implements Runnable {
    public final int id;
    public final Object target;

    public DelayedTask(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (id) {
            case 7:
                // After the start dialog was accepted: open the home page and close the splash.
                ShowSplashActivity activity = ((SplashStartListener) target).activity;
                activity.startActivity(new Intent(activity.hostActivity, MainActivityOne.class));
                activity.finish();
                break;
        }
    }
}
