/*
 * Clears the owning request's currentDialog when the dialog is dismissed, so the request no longer
 * points at a closed dialog.
 */
package permission.dialog;

import android.content.DialogInterface;

public final class PermissionDismissListener implements DialogInterface.OnDismissListener {
   public final PermissionRequest owner;

   public PermissionDismissListener(PermissionRequest owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      PermissionRequest owner = this.owner;
      owner.currentDialog = null;
   }
}
