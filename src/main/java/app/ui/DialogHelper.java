/*
 * Inflates a layout into a centered, padding-free dialog that is 80% of the display width, shows
 * it, and returns it so the caller can dismiss it later.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dsi.antot.show.R;

public final class DialogHelper {

    public static Dialog showDialog(Context context, int layoutId, float heightPx) {
        Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Replaces the MATCH_PARENT width set above: a 1080 px wide display gives 1080 × 0.8 = 864
        // px.
        lp.width = (int) (display.getWidth() * 0.8f);
        // Zero or a negative value keeps WRAP_CONTENT; a positive value is truncated, so 300.7
        // becomes 300 px.
        if (heightPx > 0) {
            lp.height = (int) heightPx;
        }
        // Touches outside the window do not cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        window.setAttributes(lp);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
