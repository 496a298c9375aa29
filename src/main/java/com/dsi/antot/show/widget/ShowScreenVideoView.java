/*
 * A VideoView that fills the space its parent offers instead of measuring itself from the video's
 * size.
 */
package com.dsi.antot.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class ShowScreenVideoView extends VideoView {

    public ShowScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShowScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowScreenVideoView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a zero minimum, getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED. The video's own dimensions never enter the result.
        int width = View.getDefaultSize(0, widthMeasureSpec);
        int height = View.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
