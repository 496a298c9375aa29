/*
 * Debounced click handler that launches HomeFragment's packageLauncher, whose result updates
 * packageState; the null check skips clicks made before initView registers the launcher.
 */
package app.home;

import android.view.View;

import app.ui.DebouncedClickListener;

public class SettingsClickListener extends DebouncedClickListener {
    public final HomeFragment fragment;

    public SettingsClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (fragment.packageLauncher != null) {
            fragment.packageLauncher.launch(null);
        }
    }
}
