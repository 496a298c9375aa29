/*
 * Handles clicks in ImageViewerActivity's permission dialog by type: 0 dismisses the dialog, 1
 * requests READ_CALL_LOG and READ_PHONE_STATE through the activity's permissionRequester under
 * code 10010, and any other value launches the overlay permission launcher.
 */
package app.home;

import android.Manifest;
import android.view.View;

import com.dsi.antot.show.home.ImageViewerActivity;

public class ImageViewerClickListener implements View.OnClickListener {

    public final ImageViewerActivity activity;

    public ImageViewerClickListener(ImageViewerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public final int type;

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                activity.permissionDialog.dismiss();
                break;

            case 1:
                String[] perms = {Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE};
                activity.permissionRequester.permissions = perms;
                activity.permissionRequester.requestPermissions(10010);
                break;

            default:
                activity.overlayPermissionLauncher.launch(null);
        }
    }
}
