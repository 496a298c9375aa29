/*
 * Runs the home screen's permission dialog from one listener class, with each instance fixed to an
 * id. Case 0 builds the dialog and stores it in fragment.dialog, which case 1 later dismisses. So
 * the close button only works on a dialog that case 0 opened. Cases 2 and 3 hand off to the
 * fragment's permissionRequester and overlayLauncher.
 */
package app.home;

import android.Manifest;
import android.view.View;

import app.ui.DialogHelper;

import com.dsi.antot.show.R;

import util.ViewUtils;

/**
 * Permission dialog of the home banner. id 0 (banner "setting") shows dialog_permission and
 * assigns fragment.dialog; inside it, 1 closes the dialog, 2 requests call log and phone state
 * (code 10010) and 3 opens the overlay settings. The notification row uses SettingsClickListener.
 */
public class PermissionClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int id;

    public PermissionClickListener(HomeFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0:
                // The width is 280 dp converted to pixels for the host's density, for example 840
                // px at density 3.
                fragment.dialog = DialogHelper.showDialog(fragment.hostActivity, R.layout.dialog_permission,
                        ViewUtils.dpToPx(fragment.hostActivity, 280f));
                // The listeners are attached only after the dialog exists, because findViewById
                // looks inside the dialog's own content.
                fragment.dialog.findViewById(R.id.aciv_close).setOnClickListener(new PermissionClickListener(fragment, 1));
                fragment.dialog.findViewById(R.id.actv_phone_person_setting).setOnClickListener(new PermissionClickListener(fragment, 2));
                fragment.dialog.findViewById(R.id.actv_overlay_setting).setOnClickListener(new PermissionClickListener(fragment, 3));
                fragment.dialog.findViewById(R.id.actv_call_setting).setOnClickListener(new SettingsClickListener(fragment));
                // Rows start as "setting"; the granted ones switch to "have".
                fragment.refreshPermissionViews();
                break;

            case 1:
                fragment.dialog.dismiss();
                break;

            case 2:
                // The requester is shared with the fragment, so its permissions array is replaced
                // before each request. Any array set earlier is overwritten.
                fragment.permissionRequester.permissions = new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE};
                // 10010 is the code that marks this request when the result comes back.
                fragment.permissionRequester.requestPermissions(10010);
                break;

            default:
                // Every id other than 0, 1 and 2 ends here, not only 3. The launcher takes no
                // input, so null is passed.
                fragment.overlayLauncher.launch(null);
        }
    }
}
