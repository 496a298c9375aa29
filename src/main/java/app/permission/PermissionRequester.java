package app.permission;

import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;

import app.callback.OnResultCallback;
import app.flow.PermissionFlow;

import h6.f_2;

import h7.g_2;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.EmptyList;

import n6.e_2;

import permission.dialog.h_2;
import permission.dialog.i_2;

public final class PermissionRequester {
    public m_2 activity;
    public Fragment fragment;
    public g_2 requestDelegate;
    public String[] permissions = new String[0];
    public PermissionCallback callback = null;

    public interface PermissionCallback {
        void onCancel();

        void onResult(int requestCode);
    }

    /**
     * Requests permissions for the activity if set, otherwise for the fragment. requestCode is
     * handed back through OnResultCallback.
     */
    public final void requestPermissions(int requestCode) {
        h_2 permissionRequest;
        m_2 hostActivity = this.activity;
        if (hostActivity != null) {
            this.requestDelegate = new g_2(hostActivity);
        } else {
            Fragment fragment = this.fragment;
            if (fragment != null) {
                this.requestDelegate = new g_2(fragment);
            }
        }
        // If neither activity nor fragment is set, the previous requestDelegate is used.
        g_2 requestFragmentHelper = this.requestDelegate;
        String[] permissionArray = this.permissions;
        f_2.f(permissionArray, "permissions");
        List asList = permissionArray.length > 0 ? e_2.m0(Arrays.copyOf(permissionArray, permissionArray.length)) : EmptyList.INSTANCE;
        f_2.f(asList, "permissions");
        LinkedHashSet normalPermissions = new LinkedHashSet();
        LinkedHashSet specialPermissions = new LinkedHashSet();
        int sdkInt = Build.VERSION.SDK_INT;
        m_2 delegateActivity = (m_2) requestFragmentHelper.c;
        int targetSdkVersion = delegateActivity != null ? delegateActivity.getApplicationInfo().targetSdkVersion : ((Fragment) requestFragmentHelper.d).requireContext().getApplicationInfo().targetSdkVersion;
        // Permissions in r4.b_2.a_5 go to the special set. The linked sets keep insertion order.
        for (String permission : (List<String>) asList) {
            if (r4.b_2.a_5.contains(permission)) {
                specialPermissions.add(permission);
            } else {
                normalPermissions.add(permission);
            }
        }
        // On API 29, or on API 30 with a target below 30, background location is requested with
        // the normal permissions instead.
        if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION") && (sdkInt == 29 || (sdkInt == 30 && targetSdkVersion < 30))) {
            specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
            normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        h_2 request = new h_2((m_2) requestFragmentHelper.c, (Fragment) requestFragmentHelper.d, normalPermissions, specialPermissions);
        request.q = new PermissionFlow(10);
        request.r = new PermissionFlow(11);
        request.p = new OnResultCallback(this, requestCode);
        // Static guard. While it is set, further calls return without requesting.
        if (h_2.s) {
            return;
        }
        h_2.s = true;
        // Saves the current requested orientation in request.e, then pins the activity: portrait
        // (1) becomes sensor portrait (7), landscape (2) becomes sensor landscape (6). API 26
        // skips this.
        if (Build.VERSION.SDK_INT != 26) {
            request.e = request.b().getRequestedOrientation();
            int orientation = request.b().getResources().getConfiguration().orientation;
            if (orientation != 1) {
                permissionRequest = request;
                if (orientation == 2) {
                    permissionRequest.b().setRequestedOrientation(6);
                }
            } else {
                permissionRequest = request;
                permissionRequest.b().setRequestedOrientation(7);
            }
        } else {
            permissionRequest = request;
        }
        // Steps run in the order added, starting from the head. Reordering them changes the order
        // in which permissions are asked.
        s4.d_2 permissionChain = new s4.d_2();
        permissionChain.a(new com.permissionx.guolindev.request.d_2(permissionRequest, 0));
        permissionChain.a(new i_2(permissionRequest));
        permissionChain.a(new com.permissionx.guolindev.request.d_2(permissionRequest, 1));
        permissionChain.a(new com.permissionx.guolindev.request.d_2(permissionRequest, 2));
        permissionChain.a(new com.permissionx.guolindev.request.c_2(permissionRequest));
        permissionChain.a(new com.permissionx.guolindev.request.b_2(permissionRequest));
        s4.c_2 chainStep = (s4.b_2) permissionChain.a;
        if (chainStep != null) {
            chainStep.d();
        }
    }
}
