/*
 * Holds the views of a layout that has two editable text fields and a text label inside a frame
 * layout, with the frame as the root view.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBinding;

public final class EditTextBinding implements ViewBinding {
   public final FrameLayout frameLayout;
   public final AppCompatEditText firstInput;
   public final AppCompatEditText secondInput;
   public final TextView label;

   /**
    * The views are stored exactly as passed, with no lookup or null check.
    */
   public EditTextBinding(FrameLayout frameLayout, AppCompatEditText firstInput, AppCompatEditText secondInput, TextView label) {
      this.frameLayout = frameLayout;
      this.firstInput = firstInput;
      this.secondInput = secondInput;
      this.label = label;
   }

   @Override
   public final View getRoot() {
      return frameLayout;
   }
}
