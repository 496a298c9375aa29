/*
 * Stores its root as a general ViewGroup and uses kind to decide how getRoot casts it back.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SwitchableRelativeBinding implements ViewBinding {
   public final ViewGroup container;
   public final int kind;

   public SwitchableRelativeBinding(RelativeLayout container, AppCompatImageView imageView, AppCompatTextView textView) {
      this.kind = 1;
      this.container = container;
   }

   @Override
   public final View getRoot() {
      // The only constructor sets kind to 1, so this takes the default branch and returns a
      // RelativeLayout; the ConstraintLayout case is never reached.
      switch(kind) {
         case 0:
            return (ConstraintLayout)this.container;
         default:
            return (RelativeLayout)this.container;
      }
   }
}
