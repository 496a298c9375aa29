/*
 * Overrides the helper chain so that transition visibility, alpha, matrix conversion and bounds go
 * straight to View or ViewTransition. None of the flags or NoSuchMethodError catches used by the
 * parent classes apply.
 */
package viewutils;

import android.graphics.Matrix;
import android.view.View;

import androidx.annotation.NonNull;

import viewcompat.ViewTransition;

public final class ViewHelperApi29 extends ViewTransitionHelper {

    @Override
    public void setTransitionVisibility(int visibility, View view) {
        // Bypasses the SDK 28 branch and the static flag in ViewTransitionHelper, so any error
        // from the call reaches the caller.
        ViewTransition.setTransitionVisibility(visibility, view);
    }

    @Override
    public float getTransitionAlpha(@NonNull View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionAlpha(float alpha, @NonNull View view) {
        ViewTransition.setTransitionAlpha(alpha, view);
    }

    @Override
    public void transformMatrixToGlobal(@NonNull View view, @NonNull Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformMatrixToLocal(@NonNull View view, @NonNull Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public void setLeftTopRightBottom(@NonNull View view, int left, int top, int right, int bottom) {
        // Unlike ViewBoundsHelper, there is no flag check, so every call reaches the view.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

}
