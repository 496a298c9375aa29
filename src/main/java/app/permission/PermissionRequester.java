/*
 * Runs a PermissionX request for the permissions held in the public fields, hosted by the activity
 * when one is set and by the fragment otherwise. requestPermissions sorts the list into normal and
 * special permissions and builds a PermissionBuilder. The builder gets two PermissionFlow
 * callbacks and an OnResultCallback that carries this requester and the request code. It then
 * fixes the screen orientation and runs a chain of six request tasks in a set order. Callers must
 * set activity or fragment, and permissions, before calling it, because the target SDK lookup
 * reads one of the two hosts.
 */
package app.permission;

import android.content.pm.ActivityInfo;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callback.OnResultCallback;
import app.flow.PermissionFlow;

import kotlin.jvm.internal.Intrinsics;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.dialog.PermissionMapKt;
import com.permissionx.guolindev.request.RequestChain;
import com.permissionx.guolindev.request.RequestInstallPackagesPermission;
import com.permissionx.guolindev.request.RequestManageExternalStoragePermission;
import com.permissionx.guolindev.request.RequestNormalPermissions;
import com.permissionx.guolindev.request.RequestSystemAlertWindowPermission;
import com.permissionx.guolindev.request.RequestWriteSettingsPermission;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.collections.ArraysKt;

import com.permissionx.guolindev.request.PermissionBuilder;
import com.permissionx.guolindev.request.RequestBackgroundLocationPermission;

public final class PermissionRequester {
    public FragmentActivity activity;
    public Fragment fragment;
    public PermissionMediator requestDelegate;
    /**
     * An empty array still builds and runs the whole chain, just with empty permission sets.
     */
    public String[] permissions = new String[0];
    public PermissionCallback callback = null;

    public interface PermissionCallback {
        void onCancel();

        void onResult(int requestCode);
    }

    public final void requestPermissions(int requestCode) {
        PermissionBuilder permissionRequest;
        FragmentActivity hostActivity = this.activity;
        if (hostActivity != null) {
            this.requestDelegate = new PermissionMediator(hostActivity);
        } else {
            Fragment fragment = this.fragment;
            if (fragment != null) {
                this.requestDelegate = new PermissionMediator(fragment);
            }
        }
        String[] permissionArray = this.permissions;
        Intrinsics.checkNotNullParameter(permissionArray, "permissions");
        // Copies the array into a list; an empty array maps to Kotlin's shared empty list, so the
        // sorting loop does nothing.
        List asList = permissionArray.length > 0 ? ArraysKt.asList(Arrays.copyOf(permissionArray, permissionArray.length)) : EmptyList.INSTANCE;
        Intrinsics.checkNotNullParameter(asList, "permissions");
        // Linked sets keep the caller's order and drop duplicates, so a permission listed twice is
        // requested once.
        LinkedHashSet normalPermissions = new LinkedHashSet();
        LinkedHashSet specialPermissions = new LinkedHashSet();
        int sdkInt = Build.VERSION.SDK_INT;
        // The app's target SDK, read from the activity or else from the fragment's context; only
        // the background location case below uses it.
        int targetSdkVersion = hostActivity != null ? hostActivity.getApplicationInfo().targetSdkVersion : this.fragment.requireContext().getApplicationInfo().targetSdkVersion;
        for (String permission : (List<String>) asList) {
            // Membership in PermissionX's special-permission set decides which of the two sets
            // each permission joins.
            if (PermissionMapKt.getAllSpecialPermissions().contains(permission)) {
                specialPermissions.add(permission);
            } else {
                normalPermissions.add(permission);
            }
        }
        // On API 29, or on API 30 when the app targets below 30, background location is requested
        // with the normal permissions instead of in its own step. For example, SDK 30 with target
        // 29 moves it, while SDK 30 with target 30 leaves it special.
        if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION") && (sdkInt == 29 || (sdkInt == 30 && targetSdkVersion < 30))) {
            specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
            normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        // The fragment is passed only when there is no activity, so the activity wins when both
        // are set.
        PermissionBuilder request = new PermissionBuilder(hostActivity, hostActivity != null ? null : this.fragment, normalPermissions, specialPermissions);
        // Two PermissionFlow instances take the explain-reason and forward-to-settings steps;
        // OnResultCallback receives the final outcome along with this requester and the request
        // code.
        request.explainReasonCallback = new PermissionFlow(10);
        request.forwardToSettingsCallback = new PermissionFlow(11);
        request.requestCallback = new OnResultCallback(this, requestCode);
        // Pins the activity until PermissionX restores the unspecified orientation: portrait
        // (1) becomes sensor portrait (7), landscape (2) becomes sensor landscape (6). API 26
        // skips this.
        if (Build.VERSION.SDK_INT != 26) {
            int orientation = request.getActivity().getResources().getConfiguration().orientation;
            // Any orientation value other than 1 or 2 leaves the requested orientation as it was.
            if (orientation != 1) {
                permissionRequest = request;
                if (orientation == 2) {
                    permissionRequest.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            } else {
                permissionRequest = request;
                permissionRequest.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } else {
            permissionRequest = request;
        }
        // Tasks run in the order added: normal permissions first, then background location,
        // overlay, write settings, external storage management and package install.
        RequestChain permissionChain = new RequestChain();
        permissionChain.addTaskToChain$permissionx_release(new RequestNormalPermissions(permissionRequest));
        permissionChain.addTaskToChain$permissionx_release(new RequestBackgroundLocationPermission(permissionRequest));
        permissionChain.addTaskToChain$permissionx_release(new RequestSystemAlertWindowPermission(permissionRequest));
        permissionChain.addTaskToChain$permissionx_release(new RequestWriteSettingsPermission(permissionRequest));
        permissionChain.addTaskToChain$permissionx_release(new RequestManageExternalStoragePermission(permissionRequest));
        permissionChain.addTaskToChain$permissionx_release(new RequestInstallPackagesPermission(permissionRequest));
        permissionChain.runTask$permissionx_release();
    }
}
