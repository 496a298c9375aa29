/*
 * Fallback implementations: transition visibility and alpha map onto ordinary visibility and
 * alpha, so a transition's changes become real view state, and the matrix methods call View's own
 * transforms directly.
 */
package viewutils;

import android.graphics.Matrix;
import android.view.View;

/**
 * Base of the view helpers: the plain View calls that the API-level subclasses override.
 */
public class ViewHelper {
    public void setTransitionVisibility(int visibility, View view) {
        view.setVisibility(visibility);
    }

    public float getTransitionAlpha(View view) {
        return view.getAlpha();
    }

    public void setTransitionAlpha(float alpha, View view) {
        view.setAlpha(alpha);
    }

    public void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    public void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
