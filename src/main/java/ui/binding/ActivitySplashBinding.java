/*
 * Keeps the splash screen's views in final fields that are set once in the constructor, and
 * getRoot hands back the FrameLayout that holds them. No view is looked up here, so the caller
 * must pass views already found in the inflated layout.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The splash screen (activity_splash): privacy tick box, start panel, start button, privacy link.
 */
public final class ActivitySplashBinding implements ViewBinding {
   public final FrameLayout rootView;
   public final ImageView ivCheck;
   public final LinearLayout llStart;
   public final TextView tvStart;
   public final AppCompatTextView tvXy;

   public ActivitySplashBinding(FrameLayout rootView, ImageView ivCheck, LinearLayout llStart, TextView tvStart, AppCompatTextView tvXy) {
      this.rootView = rootView;
      this.ivCheck = ivCheck;
      this.llStart = llStart;
      this.tvStart = tvStart;
      this.tvXy = tvXy;
   }

   @Override
   public final View getRoot() {
      return rootView;
   }
}
