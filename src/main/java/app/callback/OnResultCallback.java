/*
 * Turns a PermissionX result into a PermissionRequester callback. It passes back the code the
 * request was made with, so one callback can tell several requests apart.
 */
package app.callback;

import com.permissionx.guolindev.callback.RequestCallback;

import app.permission.PermissionRequester;

import java.util.List;

/**
 * PermissionX result of one request: all granted reports requestCode to the requester's callback,
 * anything denied reports a cancel.
 */
public final class OnResultCallback implements RequestCallback {
    public final PermissionRequester requester;
    public final int requestCode;

    public OnResultCallback(PermissionRequester requester, int requestCode) {
        this.requester = requester;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // A partial grant counts as failure: if one of two permissions is denied, onCancel runs
        // and grantedList is never looked at.
        if (allGranted) {
            requester.callback.onResult(requestCode);
        } else {
            requester.callback.onCancel();
        }
    }
}
