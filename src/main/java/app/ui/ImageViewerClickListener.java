package app.ui;

import android.view.View;

import com.dsi.antot.show.home.ImageViewerActivity;

public final class ImageViewerClickListener implements View.OnClickListener {

    public ImageViewerClickListener(ImageViewerActivity.SuccessTipAction title, int index) {
    }

    @Override
    public final void onClick(View v) {
    }
}
