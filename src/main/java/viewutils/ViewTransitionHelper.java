/*
 * Sets transition visibility through ViewTransition, handing SDK 28 to the parent chain. After the
 * first NoSuchMethodError, the direct call is disabled for the whole process.
 */
package viewutils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import viewcompat.ViewTransition;

public class ViewTransitionHelper extends ViewBoundsHelper {

    public static boolean sCanSetTransitionVisibility = true;

    @SuppressLint("NewApi")
    @Override
    public void setTransitionVisibility(int visibility, View view) {
        if (Build.VERSION.SDK_INT == 28) {
            super.setTransitionVisibility(visibility, view);
        } else if (sCanSetTransitionVisibility) {
            try {
                ViewTransition.setTransitionVisibility(visibility, view);
            } catch (NoSuchMethodError e) {
                // Because the flag is static, one failure makes every later call on any instance
                // do nothing.
                sCanSetTransitionVisibility = false;
            }
        }
    }

}
