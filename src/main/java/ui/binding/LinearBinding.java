/*
 * Wraps a layout whose only bound view is its LinearLayoutCompat root, which getRoot returns
 * unchanged.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class LinearBinding implements ViewBinding {
   public final LinearLayoutCompat linearLayout;

   public LinearBinding(LinearLayoutCompat linearLayout) {
      this.linearLayout = linearLayout;
   }

   @Override
   public final View getRoot() {
      return linearLayout;
   }
}
