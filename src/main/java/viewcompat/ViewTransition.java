package viewcompat;

import android.view.View;

/**
 * Outlined calls of View's transition setters (API 29).
 */
public final class ViewTransition {
    private ViewTransition() {
    }

    public static void setTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void setTransitionAlpha(float alpha, View view) {
        view.setTransitionAlpha(alpha);
    }
}
