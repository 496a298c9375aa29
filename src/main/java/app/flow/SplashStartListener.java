/*
 * In onDebouncedClick, marks the splash activity as started and saves that flag under the
 * "app_start" key. It then posts a DelayedTask, built with code 7 and this listener, to run 3000
 * ms later on the binding's root view.
 */
package app.flow;

import android.view.View;

import app.ui.DebouncedClickListener;
import app.ui.KvStore;

import ui.binding.ActivitySplashBinding;

import com.dsi.antot.show.ShowSplashActivity;

import support.DelayedTask;

public final class SplashStartListener extends DebouncedClickListener {
    public final ShowSplashActivity activity;

    public SplashStartListener(ShowSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick(View view) {
        ShowSplashActivity showSplashActivity = this.activity;

        showSplashActivity.isAppStart = true;
        // The field is set first, so the value written to the store is always true.
        KvStore.getInstance().store.encode("app_start", showSplashActivity.isAppStart);

        // Go on after a short delay
        ((ActivitySplashBinding) showSplashActivity.binding).rootView.postDelayed(new DelayedTask(7, this), 3000);
    }
}
