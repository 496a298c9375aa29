package app.flow;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;

import com.dsi.antot.show.R;
import com.dsi.antot.show.ShowOneApp;
import com.dsi.antot.show.home.ImageViewerActivity;
import com.dsi.antot.show.receicer.PhoneReceiver;
import com.google.android.material.textfield.TextInputLayout;

import binding.PermissionTipBinding;

import callscreen.CallScreenController;

import delegates.EmptyDelegate;
import delegates.ErrorDelegate;
import delegates.LoadingDelegate;

import dialog.PermissionDialog;

import functions.Consumer;

import globals.AppGlobals;

import listener.ActionClickListener;

import localshow.LocalShowFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permission.dialog.PermissionChain;
import permission.dialog.PermissionChainTask;
import permission.dialog.PermissionDialogClickListener;
import permission.dialog.PermissionDismissListener;
import permission.dialog.PermissionRequest;

import app.permission.PermissionTipDialog;

import runtime.Intrinsics;

import viewbinding.PermissionDialogBinding;

/**
 * One class serves several callback interfaces. lambdaId only selects the accept body; the other
 * methods ignore it.
 */
public final class PermissionFlow implements AppGlobals.Initializer, Consumer, TextInputLayout.LengthCounter {
    public final int lambdaId;

    public PermissionFlow(int i) {
        this.lambdaId = i;
    }

    /**
     * Shows the permission dialog for the given list and wires its buttons to the chain task. If
     * there is nothing to request, the task is cancelled and nothing is shown.
     */
    public static void requestPermissions(PermissionChain permissionChain, List list) {
        String string = ShowOneApp.instance.getString(R.string.needs_permissions);
        String string2 = ShowOneApp.instance.getString(R.string.confirm);
        String string3 = ShowOneApp.instance.getString(R.string.cancel);
        PermissionRequest permissionRequest = (PermissionRequest) permissionChain.request;
        PermissionChainTask permissionChainTask = permissionChain.task;
        // Throws before any dialog is built if the chain has no task.
        Intrinsics.checkNotNullParameter(permissionChainTask, "chainTask");
        PermissionDialog permissionDialog = new PermissionDialog(permissionRequest.getActivity(), list, string, string2, string3, permissionRequest.themeResId, permissionRequest.optionalLayoutId);
        // The request is marked as requesting even when the list turns out empty and the task is
        // cancelled.
        permissionRequest.isRequesting = true;
        List<String> list2 = permissionDialog.permissionsToRequest;
        Intrinsics.checkNotNullExpressionValue(list2, "dialog.permissionsToRequest");
        if (list2.isEmpty()) {
            permissionChainTask.cancel();
            return;
        }
        // Stored on the request so that the dismiss listener below is attached to this same
        // dialog.
        permissionRequest.dialog = permissionDialog;
        permissionDialog.show();
        PermissionDialogBinding permissionDialogBinding = permissionDialog.binding;
        // A shown dialog without an inflated binding cannot be wired, so this fails at once.
        if (permissionDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Nothing left to show: close the dialog and move on in the chain
        if (permissionDialogBinding.container.getChildCount() == 0) {
            permissionDialog.dismiss();
            permissionChainTask.cancel();
        }
        View positiveButton = permissionDialog.getPositiveButton();
        View negativeButton = permissionDialog.getNegativeButton();
        // Back press and outside touches are turned off, so the dialog ends only through its
        // buttons, which report to the chain task.
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        positiveButton.setClickable(true);
        positiveButton.setOnClickListener(new PermissionDialogClickListener(permissionDialog, true, permissionChainTask, list2, permissionRequest, 0));
        // The layout may have no negative button. In that case only the positive button can end
        // the dialog.
        if (negativeButton != null) {
            negativeButton.setClickable(true);
            negativeButton.setOnClickListener(new ActionClickListener(1, permissionDialog, permissionChainTask));
        }
        Dialog dialog = permissionRequest.dialog;
        if (dialog != null) {
            dialog.setOnDismissListener(new PermissionDismissListener(permissionRequest));
        }
    }

    /**
     * Works like requestPermissions, but shows the settings rationale as a fragment dialog for the
     * given permissions.
     */
    public static void showSettingsRationale(PermissionChain permissionChain, ArrayList arrayList) {
        String string = ShowOneApp.instance.getString(R.string.setting_permissions);
        PermissionTipDialog permissionTipDialog = new PermissionTipDialog(string, arrayList);
        PermissionRequest permissionRequest = (PermissionRequest) permissionChain.request;
        PermissionChainTask permissionChainTask = permissionChain.task;
        permissionRequest.isRequesting = true;
        List<String> list = permissionTipDialog.permissions;
        Intrinsics.checkNotNullExpressionValue(list, "dialogFragment.permissionsToRequest");
        if (list.isEmpty()) {
            permissionChainTask.cancel();
            return;
        }
        // showNow runs the fragment transaction at once, so the binding read next belongs to the
        // dialog just shown.
        permissionTipDialog.showNow(permissionRequest.getFragmentManager(), "PermissionXRationaleDialogFragment");
        PermissionTipBinding permissionTipBinding = permissionTipDialog.binding;
        View view = permissionTipBinding.positiveButton;
        Intrinsics.checkNotNullExpressionValue(view, "dialogFragment.positiveButton");
        View view2 = permissionTipBinding.negativeButton;
        // As with the permission dialog, only the buttons can close it.
        permissionTipDialog.setCancelable(false);
        view.setClickable(true);
        view.setOnClickListener(new PermissionDialogClickListener(permissionTipDialog, false, permissionChainTask, list, permissionRequest, 1));
        if (view2 != null) {
            view2.setClickable(true);
            view2.setOnClickListener(new ActionClickListener(2, permissionTipDialog, permissionChainTask));
        }
    }

    // Callback body chosen by the id given at construction
    @Override
    public final void accept(Object obj) {
        // Each branch casts obj to what its caller passes: an Integer for id 6 and a Throwable
        // otherwise. A mismatched id throws ClassCastException. Ids 3, 4 and 8, and any unlisted
        // id, print the stack trace; the other ids drop the error.
        int i = this.lambdaId;
        int i2 = 1;
        switch (i) {
            case 1:
                Throwable th2 = (Throwable) obj;
                i2 = ImageViewerActivity.DEFAULT_INDEX;
                break;
            case 2:
                Throwable th3 = (Throwable) obj;
                i2 = LocalShowFragment.DEFAULT_VALUE;
                break;
            case 3:
                Throwable th4 = (Throwable) obj;
                i2 = LocalShowFragment.DEFAULT_VALUE;
                th4.printStackTrace();
                break;
            case 4:
                Throwable th5 = (Throwable) obj;
                i2 = LocalShowFragment.DEFAULT_VALUE;
                th5.printStackTrace();
                break;
            case 5:
                Throwable th6 = (Throwable) obj;
                break;
            case 6:
                Integer num = (Integer) obj;
                break;
            case 7:
                Throwable th7 = (Throwable) obj;
                break;
            case 8:
                Throwable th8 = (Throwable) obj;
                i2 = PhoneReceiver.defaultCallState;
                th8.printStackTrace();
                break;
            default:
                Throwable th9 = (Throwable) obj;
                ArrayList arrayList = CallScreenController.callerPackages;
                th9.printStackTrace();
                break;
        }
    }

    @Override
    public final int countLength(Editable editable) {
        return TextInputLayout.a(editable);
    }

    // Registers the three delegates under their keys
    @Override
    public final void invoke(Object obj) {
        // This runs the same way for every lambdaId. The array order is the registration order.
        AppGlobals.Registration registration = (AppGlobals.Registration) obj;
        ShowOneApp showOneApp = ShowOneApp.instance;
        AppGlobals.Delegate[] delegateArray = new AppGlobals.Delegate[3];
        delegateArray[0] = new LoadingDelegate();
        delegateArray[1] = new ErrorDelegate();
        delegateArray[2] = new EmptyDelegate();
        AppGlobals.Delegate[] delegates = Arrays.copyOf(delegateArray, 3);
        AppGlobals globals = registration.globals;
        Intrinsics.checkNotNullParameter(delegates, "delegates");
        for (AppGlobals.Delegate delegate : delegates) {
            Object key = delegate.key;
            globals.delegateMap.put(key, delegate);
        }
    }
}
