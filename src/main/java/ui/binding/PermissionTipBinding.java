/*
 * Keeps the permission tip dialog's views in final fields: the message text, a container for the
 * per-permission rows, and the negative and positive buttons. getRoot returns the LinearLayout
 * that holds them. The constructor stores the views as passed, so callers must find them in the
 * inflated layout first.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of dialog_permission_tip: message, one row per permission group, and two buttons.
 */
public final class PermissionTipBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextView messageText;
   public final AppCompatButton negativeButton;
   public final LinearLayout permissionsLayout;
   public final AppCompatButton positiveButton;

   public PermissionTipBinding(LinearLayout root, TextView messageText, AppCompatButton negativeButton, LinearLayout permissionsLayout, AppCompatButton positiveButton) {
      this.root = root;
      this.messageText = messageText;
      this.negativeButton = negativeButton;
      this.permissionsLayout = permissionsLayout;
      this.positiveButton = positiveButton;
   }

   @Override
   public final View getRoot() {
      return root;
   }
}
