/*
 * Its surface holder callbacks have empty bodies, so it adds no behaviour beyond SurfaceView.
 */
package com.dsi.antot.show.widget;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class ShowVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {

    }

    protected ShowVideoSurfaceView() {
        super(null);
    }
}
