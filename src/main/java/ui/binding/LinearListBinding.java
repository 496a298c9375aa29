/*
 * Groups a linear layout root with a frame layout and a recycler view from the same inflated
 * layout. getRoot returns the linear layout rather than the frame, so the frame and the list are
 * reached through their fields.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class LinearListBinding implements ViewBinding {
   public final LinearLayoutCompat linearLayout;
   public final FrameLayout frameLayout;
   public final RecyclerView recyclerView;

   public LinearListBinding(LinearLayoutCompat linearLayout, FrameLayout frameLayout, RecyclerView recyclerView) {
      this.linearLayout = linearLayout;
      this.frameLayout = frameLayout;
      this.recyclerView = recyclerView;
   }

   @Override
   public final View getRoot() {
      return linearLayout;
   }
}
