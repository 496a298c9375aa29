/*
 * Groups a frame layout and one text view from an inflated layout, and the frame layout is the
 * root view that getRoot returns.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding implements ViewBinding {
   public final FrameLayout frameLayout;
   public final TextView textView;

   public FrameTextBinding(FrameLayout frameLayout, TextView textView) {
      this.frameLayout = frameLayout;
      this.textView = textView;
   }

   @Override
   public final View getRoot() {
      return frameLayout;
   }
}
