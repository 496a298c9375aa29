package app.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dsi.antot.show.mine.SoftManagerActivity;

/**
 * Confirm button of the uninstall dialog. Opens the system uninstall screen for the package and
 * records it, so SoftManagerActivity.onResume can drop the row once the package is gone.
 */
public final class UninstallConfirmListener implements View.OnClickListener {

    public final SoftManagerActivity activity;
    public final Dialog dialog;
    public final String packageName;

    public UninstallConfirmListener(SoftManagerActivity activity, Dialog dialog, String packageName) {
        this.activity = activity;
        this.dialog = dialog;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        activity.startActivity(intent);
        activity.uninstallPackage = packageName;
        activity.awaitingUninstall = true;
        dialog.dismiss();
    }
}
