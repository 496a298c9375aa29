/*
 * Click listener taking a SuccessTipAction and an index; neither is kept, and onClick has an empty
 * body.
 */
package app.ui;

import android.view.View;

import com.dsi.antot.show.home.SuccessTipAction;

public final class ImageViewerClickListener implements View.OnClickListener {

    public ImageViewerClickListener(SuccessTipAction title, int index) {
    }

    @Override
    public final void onClick(View v) {
    }
}
