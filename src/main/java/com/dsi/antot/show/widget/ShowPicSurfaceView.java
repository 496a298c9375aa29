/*
 * A SurfaceView that, when it acts as a holder callback, locks the surface's canvas as soon as the
 * surface is created and keeps it in canvas. The change and destroy callbacks do nothing. Nothing
 * here registers the callback.
 */
package com.dsi.antot.show.widget;

import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class ShowPicSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public Canvas canvas;

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            canvas = holder.lockCanvas();
        } catch (Exception e) {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {

    }

    protected ShowPicSurfaceView() {
        super(null);
    }
}
