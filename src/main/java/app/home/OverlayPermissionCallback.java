/*
 * Handles the overlay settings result for ImageViewerActivity: it ignores the returned Integer,
 * reads Settings.canDrawOverlays again to set overlayPermissionState to 1 or -1, and then
 * refreshes the activity's permission dialog.
 */
package app.home;

import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;

import com.dsi.antot.show.ShowOneApp;
import com.dsi.antot.show.home.ImageViewerActivity;

public class OverlayPermissionCallback implements ActivityResultCallback<Integer> {
    public final ImageViewerActivity activity;

    public OverlayPermissionCallback(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Integer result) {
        if (!Settings.canDrawOverlays(ShowOneApp.instance.getApplicationContext())) {
            activity.overlayPermissionState = -1;
        } else {
            activity.overlayPermissionState = 1;
        }
        activity.refreshPermissionDialog();
    }
}
