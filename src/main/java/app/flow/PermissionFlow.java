/*
 * Bundles several unrelated callbacks in one class, told apart by the lambdaId given to the
 * constructor. As an RxJava Consumer, accept casts its argument according to that id and prints
 * stack traces for some ids. As PermissionX callbacks, onExplainReason and onForwardToSettings
 * pass the denied permissions to the two static helpers, which load localized text from
 * ShowOneApp.instance and open the library's reason or settings dialog. As an
 * AppGlobals.Initializer, invoke registers loading, error and empty delegates into the
 * registration's globals map.
 */
package app.flow;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;

import com.dsi.antot.show.R;
import com.dsi.antot.show.ShowOneApp;
import com.dsi.antot.show.home.ImageViewerActivity;
import com.dsi.antot.show.receicer.PhoneReceiver;
import com.google.android.material.textfield.TextInputLayout;


import callscreen.CallScreenController;

import delegates.EmptyDelegate;
import delegates.ErrorDelegate;
import delegates.LoadingDelegate;


import io.reactivex.rxjava3.functions.Consumer;

import globals.AppGlobals;


import localshow.LocalShowFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import permission.dialog.PermissionChainTask;
import permission.dialog.PermissionDialogClickListener;
import permission.dialog.PermissionDismissListener;
import permission.dialog.PermissionRequest;

import app.permission.PermissionTipDialog;

import kotlin.jvm.internal.Intrinsics;


public final class PermissionFlow implements AppGlobals.Initializer, Consumer, ExplainReasonCallback, ForwardToSettingsCallback {
    public final int lambdaId;

    public PermissionFlow(int i) {
        this.lambdaId = i;
    }

    /**
     * Shows PermissionX's reason dialog for the given permissions, with the needs_permissions
     * message and confirm and cancel labels. ShowOneApp.instance must be set before this runs, or
     * getString throws a NullPointerException.
     */
    public static void requestPermissions(ExplainScope permissionChain, List list) {
        String string = ShowOneApp.instance.getString(R.string.needs_permissions);
        String string2 = ShowOneApp.instance.getString(R.string.confirm);
        String string3 = ShowOneApp.instance.getString(R.string.cancel);
        permissionChain.showRequestReasonDialog(list, string, string2, string3);
    }

    /**
     * Wraps the permanently denied list in a PermissionTipDialog with the setting_permissions
     * message and hands it to PermissionX, which shows it as the forward-to-settings dialog.
     */
    public static void showSettingsRationale(ForwardScope permissionChain, ArrayList arrayList) {
        String string = ShowOneApp.instance.getString(R.string.setting_permissions);
        PermissionTipDialog permissionTipDialog = new PermissionTipDialog(string, arrayList);
        permissionChain.showForwardToSettingsDialog(permissionTipDialog);
    }

    // Callback body chosen by the id given at construction
    @Override
    public final void accept(Object obj) {
        // Each case casts obj to the type that id expects, so a Consumer built with one id and fed
        // another type throws ClassCastException. Ids 3, 4 and 8, and any id outside 1 to 8, print
        // the throwable's stack trace.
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

    // ExplainReasonCallback (id 10): PermissionX asks why the denied permissions are needed
    @Override
    public final void onExplainReason(ExplainScope scope, List<String> deniedList) {
        requestPermissions(scope, deniedList);
    }

    // ForwardToSettingsCallback (id 11): permanently denied permissions go to the app settings
    @Override
    public final void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
        // deniedList is copied into a new ArrayList because showSettingsRationale takes an
        // ArrayList rather than a List.
        showSettingsRationale(scope, new ArrayList(deniedList));
    }

    /**
     * Returns the text length, or 0 for a null Editable.
     */
    public final int countLength(Editable editable) {
        return editable != null ? editable.length() : 0;
    }

    // Registers the three delegates under their keys
    @Override
    public final void invoke(Object obj) {
        AppGlobals.Registration registration = (AppGlobals.Registration) obj;
        ShowOneApp showOneApp = ShowOneApp.instance;
        AppGlobals.Delegate[] delegateArray = new AppGlobals.Delegate[3];
        delegateArray[0] = new LoadingDelegate();
        delegateArray[1] = new ErrorDelegate();
        delegateArray[2] = new EmptyDelegate();
        // The loop walks the copy and puts each delegate into globals.delegateMap under its own
        // key, in the order loading, error, empty.
        AppGlobals.Delegate[] delegates = Arrays.copyOf(delegateArray, 3);
        AppGlobals globals = registration.globals;
        Intrinsics.checkNotNullParameter(delegates, "delegates");
        for (AppGlobals.Delegate delegate : delegates) {
            Object key = delegate.key;
            globals.delegateMap.put(key, delegate);
        }
    }
}
