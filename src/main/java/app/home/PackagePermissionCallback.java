/*
 * Handles the notification-listener result for ImageViewerActivity: access counts as granted only
 * when the app's package is in NotificationManagerCompat's enabled listener set. The outcome is
 * stored in the activity's callPermissionState, and then the dialog is refreshed.
 */
package app.home;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.NotificationManagerCompat;

import com.dsi.antot.show.home.ImageViewerActivity;

import app.base.BaseActivity;

import java.util.Set;

public class PackagePermissionCallback implements ActivityResultCallback<Integer> {
    public final ImageViewerActivity activity;

    public PackagePermissionCallback(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Integer result) {
        // 根据用户的设置结果更新权限状态
        boolean await = false;
        // With no rootActivity the check is skipped and the state becomes -1.
        final BaseActivity activity2 = activity.rootActivity;
        if (activity2 != null) {
            Set<String> packages = NotificationManagerCompat.getEnabledListenerPackages(activity2);
            String packageName = activity2.getPackageName();
            await = packages.contains(packageName);
        }
        if (await) {
            activity.callPermissionState = 1;
        } else {
            activity.callPermissionState = -1;
        }
        activity.refreshPermissionDialog();
    }
}
