/*
 * Groups a frame layout and the recycler view inside it for one inflated layout. getRoot returns
 * the frame, which is the view callers attach to a parent.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class FrameRecyclerBinding implements ViewBinding {
   public final FrameLayout frameLayout;
   public final RecyclerView recyclerView;

   public FrameRecyclerBinding(FrameLayout frameLayout, RecyclerView recyclerView) {
      this.frameLayout = frameLayout;
      this.recyclerView = recyclerView;
   }

   @Override
   public final View getRoot() {
      return frameLayout;
   }
}
