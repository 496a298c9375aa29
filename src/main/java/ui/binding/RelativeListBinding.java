/*
 * Groups a relative layout root with a recycler view and a text view from one layout. getRoot
 * returns the relative layout, and the constructor takes the root, the list and the text in that
 * order.
 */
package ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RelativeListBinding implements ViewBinding {
   public final RecyclerView recyclerView;
   public final RelativeLayout relativeLayout;
   public final TextView textView;

   public RelativeListBinding(RelativeLayout relativeLayout, RecyclerView recyclerView, TextView textView) {
      this.relativeLayout = relativeLayout;
      this.recyclerView = recyclerView;
      this.textView = textView;
   }

   @Override
   public final View getRoot() {
      return relativeLayout;
   }
}
