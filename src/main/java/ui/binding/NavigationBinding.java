/*
 * Groups a linear layout root with a bottom navigation view. getRoot returns the linear layout, so
 * the navigation view is reached through its field.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.yh.bottomnavigationex.BottomNavigationViewEx;

import androidx.viewbinding.ViewBinding;

public final class NavigationBinding implements ViewBinding {
   public final LinearLayoutCompat linearLayout;
   public final BottomNavigationViewEx navigationView;

   public NavigationBinding(LinearLayoutCompat linearLayout, BottomNavigationViewEx navigationView) {
      this.linearLayout = linearLayout;
      this.navigationView = navigationView;
   }

   @Override
   public final View getRoot() {
      return linearLayout;
   }
}
