/*
 * Serves two layouts with one class. The container, image view and text view are stored as general
 * types, and kind records which layout was inflated.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SwitchableRootBinding implements ViewBinding {
   public final ViewGroup container;
   public final ImageView imageView;
   public final TextView textView;
   public final int kind;

   public SwitchableRootBinding(ViewGroup container, ImageView imageView, TextView textView, int kind) {
      this.kind = kind;
      this.container = container;
      this.imageView = imageView;
      this.textView = textView;
   }

   // The root type depends on the layout this binding was created for.
   @Override
   public final View getRoot() {
      // kind 0 casts the container to ConstraintLayout and any other value casts it to
      // LinearLayout. A container of the other type throws ClassCastException here.
      switch(kind) {
         case 0:
            return (ConstraintLayout)this.container;
         default:
            return (LinearLayout)this.container;
      }
   }
}
