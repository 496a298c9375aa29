/*
 * A rationale dialog for PermissionX that shows a message and one row for each distinct permission
 * group among the permissions to request, each row labelled with the group's system label. The
 * constructor fills a map from permission to group. onCreateView inflates the layout and binds its
 * four required views, onViewCreated fills in the message and the rows, and onDestroyView drops
 * the binding. The two button getters read the binding, so they work only while the view exists;
 * the permission getter returns the constructor's list.
 */
package app.permission;

import util.ViewUtils;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.permissionx.guolindev.dialog.RationaleDialogFragment;

import com.dsi.antot.show.R;
import com.dsi.antot.show.ShowOneApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ui.binding.PermissionTipBinding;

public final class PermissionTipDialog extends RationaleDialogFragment {
    public String message;
    /**
     * Holds the caller's list itself, not a copy, and is handed back to PermissionX as the
     * permissions to request.
     */
    public final List<String> permissions;
    /**
     * Groups that already have a row, so permissions from one group give a single row. It is never
     * cleared, so if the view is created again, groups listed earlier are skipped.
     */
    public final HashSet<String> addedPermissions = new HashSet<>();
    public PermissionTipBinding binding = null;
    /**
     * A permission with no entry here gets no row in the dialog.
     */
    public HashMap<String, String> permissionGroups = new HashMap<>();

    public PermissionTipDialog(String message, ArrayList<String> permissions) {
        this.message = "";
        this.message = message;
        this.permissions = permissions;
        this.permissionGroups.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
        this.permissionGroups.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
        this.permissionGroups.put("android.permission.READ_CALL_LOG", "android.permission-group.CALL_LOG");
        this.permissionGroups.put("android.permission.WRITE_CALL_LOG", "android.permission-group.CALL_LOG");
        this.permissionGroups.put("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.CALL_LOG");
        this.permissionGroups.put("android.permission.CAMERA", "android.permission-group.CAMERA");
        this.permissionGroups.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
        this.permissionGroups.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
        this.permissionGroups.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");
        this.permissionGroups.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
        this.permissionGroups.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
        this.permissionGroups.put("android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission-group.LOCATION");
        this.permissionGroups.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");
        this.permissionGroups.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
        this.permissionGroups.put("android.permission.READ_PHONE_NUMBERS", "android.permission-group.PHONE");
        this.permissionGroups.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
        this.permissionGroups.put("android.permission.ANSWER_PHONE_CALLS", "android.permission-group.PHONE");
        this.permissionGroups.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
        this.permissionGroups.put("android.permission.USE_SIP", "android.permission-group.PHONE");
        this.permissionGroups.put("android.permission.ACCEPT_HANDOVER", "android.permission-group.PHONE");
        this.permissionGroups.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");
        this.permissionGroups.put("android.permission.ACTIVITY_RECOGNITION", "android.permission-group.ACTIVITY_RECOGNITION");
        this.permissionGroups.put("android.permission.SEND_SMS", "android.permission-group.SMS");
        this.permissionGroups.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
        this.permissionGroups.put("android.permission.READ_SMS", "android.permission-group.SMS");
        this.permissionGroups.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
        this.permissionGroups.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");
        this.permissionGroups.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        this.permissionGroups.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        this.permissionGroups.put("android.permission.ACCESS_MEDIA_LOCATION", "android.permission-group.STORAGE");
        // From API 31 the precise phone state permission maps to its own name used as a group
        // name, so its row label is looked up under that name.
        if (Build.VERSION.SDK_INT >= 31) {
            this.permissionGroups.put("android.permission.READ_PRECISE_PHONE_STATE", "android.permission.READ_PRECISE_PHONE_STATE");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Without a dialog window nothing is inflated and the existing binding's root is returned,
        // so the binding must already be set in that case.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Color 0 makes the window background transparent, so only the layout's own background
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            View inflate = inflater.inflate(R.layout.dialog_permission_tip, viewGroup, false);
            // missingId follows the lookup in progress, so the exception below names the first
            // required view that is absent from the layout.
            int missingId = R.id.messageText;
            TextView textView = (TextView) ViewUtils.findChildViewById(R.id.messageText, inflate);
            if (textView != null) {
                missingId = R.id.negativeBtn;
                AppCompatButton appCompatButton = (AppCompatButton) ViewUtils.findChildViewById(R.id.negativeBtn, inflate);
                if (appCompatButton != null) {
                    missingId = R.id.permissionsLayout;
                    LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(R.id.permissionsLayout, inflate);
                    if (linearLayout != null) {
                        missingId = R.id.positiveBtn;
                        AppCompatButton positiveButton = (AppCompatButton) ViewUtils.findChildViewById(R.id.positiveBtn, inflate);
                        if (positiveButton != null) {
                            // The inflated root is cast to LinearLayout and becomes binding.root.
                            this.binding = new PermissionTipBinding((LinearLayout) inflate, textView, appCompatButton, linearLayout, positiveButton);
                            return this.binding.root;
                        }
                    }
                }
            }
            String resourceName = inflate.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return this.binding.root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references; the button getters would fail on a null binding after this.
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Depends on onCreateView having built the binding.
        this.binding.messageText.setText(this.message);
        try {
            Iterator<String> it = this.permissions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                String next = it.next();
                HashSet<String> hashSet = this.addedPermissions;
                String group = this.permissionGroups.get(next);
                // A row is added only for a mapped permission whose group has no row yet, and the
                // group is recorded after its row is added. For example, READ_CONTACTS followed by
                // GET_ACCOUNTS gives one CONTACTS row.
                if (group != null && !hashSet.contains(group)) {
                    View itemView = getLayoutInflater().inflate(R.layout.permissions_item, this.binding.permissionsLayout, false);
                    if (itemView == null) {
                        throw new NullPointerException("rootView");
                    }
                    // The root of permissions_item must be a TextView; otherwise the cast throws
                    // and the catch below ends the listing.
                    TextView textView = (TextView) itemView;
                    PackageManager packageManager = ShowOneApp.instance.getPackageManager();
                    // Without a package manager the row is still added, only with no label.
                    if (packageManager != null) {
                        // getPermissionGroupInfo throws NameNotFoundException for a group name the
                        // system does not know. The catch below then ends the loop, so later
                        // permissions get no row, while rows already added stay.
                        textView.setText(packageManager.getPermissionGroupInfo(group, 0).loadLabel(packageManager));
                    }
                    this.binding.permissionsLayout.addView(textView);
                    hashSet.add(group);
                }
            }
        } catch (Exception e) {
            // Failures are only printed; the dialog keeps whatever rows were added before the
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public final View getPositiveButton() {
        return this.binding.positiveButton;
    }

    @Override
    public final View getNegativeButton() {
        return this.binding.negativeButton;
    }

    @Override
    public final List<String> getPermissionsToRequest() {
        return this.permissions;
    }
}
