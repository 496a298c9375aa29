/*
 * Holds the local-shows screen's views: the list, a select-all check box, a modify panel, and a
 * text for the delete count, with the FrameLayout root returned by getRoot. The fields are final
 * and set once from the constructor arguments, so the binding always points at the views it was
 * built with.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_local (LocalShowFragment).
 */
public final class FragmentLocalBinding implements ViewBinding {
   public final FrameLayout root;
   public final AppCompatCheckBox allShowCheckBox;
   public final RelativeLayout modifyLayout;
   public final RecyclerView recyclerView;
   public final TextView deleteNumView;

   public FragmentLocalBinding(FrameLayout root, AppCompatCheckBox allShowCheckBox, RelativeLayout modifyLayout,
                               RecyclerView recyclerView, TextView deleteNumView) {
      this.root = root;
      this.allShowCheckBox = allShowCheckBox;
      this.modifyLayout = modifyLayout;
      this.recyclerView = recyclerView;
      this.deleteNumView = deleteNumView;
   }

   @Override
   public final View getRoot() {
      return root;
   }
}
