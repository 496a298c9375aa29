/*
 * Handles a button click on a permission dialog by first dismissing the dialog and then taking one
 * of two paths. If agreed is true, the chain task requests the listed permissions; otherwise the
 * list goes to the owning request's forwardPermissions. The agreed flag is fixed at construction,
 * and kind decides how the stored dialog is cast before it is dismissed.
 */
package permission.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.permissionx.guolindev.dialog.RationaleDialogFragment;
import com.permissionx.guolindev.dialog.DefaultDialog;

import java.util.List;

public final class PermissionDialogClickListener implements View.OnClickListener {
   public final int kind;
   /**
    * The type is loose so one listener can serve both dialog kinds. It must be a DefaultDialog
    * when kind is 0 and a RationaleDialogFragment otherwise, or onClick throws ClassCastException.
    */
   public final View.OnCreateContextMenuListener dialog;
   public final boolean agreed;
   public final PermissionChainTask chainTask;
   public final List permissions;
   public final PermissionRequest owner;

   public PermissionDialogClickListener(View.OnCreateContextMenuListener dialog, boolean agreed, PermissionChainTask chainTask, List permissions, PermissionRequest owner, int kind) {
      this.kind = kind;
      this.dialog = dialog;
      this.agreed = agreed;
      this.chainTask = chainTask;
      this.permissions = permissions;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      boolean agreed = this.agreed;
      PermissionRequest owner = this.owner;
      List permissions = this.permissions;
      PermissionChainTask chainTask = this.chainTask;
      // kind 0 is a plain dialog, any other value a dialog fragment
      switch (this.kind) {
         case 0: {
            Dialog dialog = (DefaultDialog) this.dialog;
            dialog.dismiss();
            if (agreed) {
               chainTask.requestPermissions(permissions);
            } else {
               owner.forwardPermissions(permissions);
            }
            return;
         }
         default: {
            DialogFragment dialogFragment = (RationaleDialogFragment) this.dialog;
            dialogFragment.dismiss();
            if (agreed) {
               chainTask.requestPermissions(permissions);
            } else {
               owner.forwardPermissions(permissions);
            }
            return;
         }
      }
   }
}
