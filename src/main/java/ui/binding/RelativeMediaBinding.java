/*
 * Groups the views of a media layout: a relative layout root, a text view, three image views, a
 * plain View and a surface view. The constructor takes them in that order, which differs from the
 * field order, so callers must follow the parameter list rather than the fields. getRoot returns
 * the relative layout.
 */
package ui.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeMediaBinding implements ViewBinding {
   public final AppCompatImageView firstImage;
   public final AppCompatImageView secondImage;
   public final SurfaceView surfaceView;
   public final AppCompatImageView thirdImage;
   public final AppCompatTextView textView;
   public final RelativeLayout relativeLayout;
   public final View placeholder;

   public RelativeMediaBinding(
      RelativeLayout relativeLayout, AppCompatTextView textView, AppCompatImageView firstImage, AppCompatImageView secondImage, AppCompatImageView thirdImage, View placeholder, SurfaceView surfaceView
   ) {
      this.relativeLayout = relativeLayout;
      this.textView = textView;
      this.firstImage = firstImage;
      this.secondImage = secondImage;
      this.thirdImage = thirdImage;
      this.placeholder = placeholder;
      this.surfaceView = surfaceView;
   }

   @Override
   public final View getRoot() {
      return relativeLayout;
   }
}
