/*
 * Returning true consumes every long press on the view it is set on, so no further long-click
 * handling runs.
 */
package tab;

import android.view.View;

/**
 * Takes a long press on a bottom tab, so no tooltip pops up.
 */
public final class TabLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
