/*
 * Holds the title bar's views by reference: a RelativeLayout root, the title text, a back area,
 * and a right-hand area with a text and an icon. getRoot returns the RelativeLayout so the bar can
 * be added to a screen as one view. The constructor stores each view exactly as given, without
 * lookups or checks.
 */
package ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * The title bar (comment_title_bar): back area, centred title, right text or icon area.
 */
public final class ActivityBaseBinding implements ViewBinding {
   public final RelativeLayout root;
   public final AppCompatImageView rightIcon;
   public final AppCompatTextView titleText;
   public final AppCompatTextView rightText;
   public final LinearLayoutCompat backLayout;
   public final LinearLayoutCompat rightLayout;

   public ActivityBaseBinding(RelativeLayout root, AppCompatImageView rightIcon, AppCompatTextView titleText, AppCompatTextView rightText, LinearLayoutCompat backLayout, LinearLayoutCompat rightLayout) {
      this.root = root;
      this.rightIcon = rightIcon;
      this.titleText = titleText;
      this.rightText = rightText;
      this.backLayout = backLayout;
      this.rightLayout = rightLayout;
   }

   @Override
   public final View getRoot() {
      return root;
   }
}
