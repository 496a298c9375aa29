/*
 * Sets a view's bounds through View.setLeftTopRightBottom. After the first NoSuchMethodError it
 * clears a static flag, so later calls from any instance return without trying.
 */
package viewutils;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

public class ViewBoundsHelper extends ViewHelper {

    public static boolean sCanSetLeftTopRightBottom = true;

    @SuppressLint("NewApi")
    public void setLeftTopRightBottom (@NonNull View view, int left, int top, int right, int bottom) {
        if (sCanSetLeftTopRightBottom) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                // The flag is static, so one failure disables the call for the whole process.
                sCanSetLeftTopRightBottom = false;
            }
        }
    }

}
