/*
 * Groups a frame layout root and the web view it contains. getRoot returns the frame, and the web
 * view is reached through its field.
 */
package ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class WebBinding implements ViewBinding {
   public final FrameLayout frameLayout;
   public final WebView webView;

   public WebBinding(FrameLayout frameLayout, WebView webView) {
      this.frameLayout = frameLayout;
      this.webView = webView;
   }

   @Override
   public final View getRoot() {
      return frameLayout;
   }
}
