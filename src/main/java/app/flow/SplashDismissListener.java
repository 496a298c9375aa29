/*
 * Dismisses the dialog held by the given ShowSplashActivity from onDebouncedClick; that dialog
 * must be non-null by then, or the call throws.
 */
package app.flow;

import android.view.View;

import app.ui.DebouncedClickListener;

import com.dsi.antot.show.ShowSplashActivity;

public final class SplashDismissListener extends DebouncedClickListener {
    public final ShowSplashActivity activity;

    public SplashDismissListener(ShowSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick(View view) {
        this.activity.dialog.dismiss();
    }
}
