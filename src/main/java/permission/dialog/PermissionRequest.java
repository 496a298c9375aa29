/*
 * Abstract shape with the dialog field and forwarding method that the permission dialog listeners
 * work with.
 */
package permission.dialog;

import android.app.Dialog;

import java.util.List;

/**
 * The request side of a permission dialog, as PermissionDialogClickListener and
 * PermissionDismissListener see it (PermissionX's PermissionBuilder keeps these members private;
 * PermissionFlow now goes through PermissionX's public dialog calls, so nothing implements this).
 */
public abstract class PermissionRequest {
   public Dialog currentDialog;

   /**
    * Takes a raw List, so the element type is not checked at compile time.
    */
   public abstract void forwardPermissions(List permissions);
}
