/*
 * Static pass-throughs to View's transition visibility and alpha setters, which exist from API 29,
 * so these must only be called on API 29 or later.
 */
package viewcompat;

import android.view.View;

/**
 * View's transition setters (API 29), called by the view helpers.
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
