/*
 * Shows one image in an overlay window above other apps and removes it again, with all state held
 * in static fields that showImage and hide share. showImage inflates the layout, loads the bean's
 * thumbnail resource and adds the view through the application's WindowManager; hide removes that
 * same view. The shown flag makes the pair act as a single slot, so hide must run before another
 * image can appear. Adding such a window needs the app to hold the overlay permission.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dsi.antot.show.R;
import com.dsi.antot.show.entity.HomeShowBean;

public final class ImageOverlay {

    public static Context appContext;
    public static Boolean shown = false;
    public static WindowManager windowManager;
    public static View overlayView;

    public static void showImage(Context context, HomeShowBean bean) {
        // hide() sets shown back to false when the call ends, so each call adds its own overlay.
        if (shown) {
            return;
        }
        shown = true;
        appContext = context.getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.phone_image_show, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.aciv_windows_image_show);
        imageView.setImageResource(bean.getThumbnail());
        overlayView = contentView;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26 on, app windows must use TYPE_APPLICATION_OVERLAY instead of
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT < 26) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 200 dp converted to pixels and rounded: density 2.75 gives 200 × 2.75 + 0.5 = 550.5,
        // which the cast turns into 550.
        params.height = (int) (200.0f * appContext.getResources().getDisplayMetrics().density + 0.5f);
        params.format = 1;
        // Makes the whole overlay window, image included, 80% opaque.
        params.alpha = 0.8f;
        windowManager.addView(overlayView, params);
    }

    /** Removes the overlay that showImage added, so the next call can show its own. */
    public static void hide() {
        // When no overlay is up, this does nothing, so extra calls have no effect.
        if (shown) {
            windowManager.removeView(overlayView);
            shown = false;
        }
    }
}
