/*
 * Draws a filled rounded rectangle. setColor turns a ColorStateList into one paint colour, and
 * onBoundsChange copies new bounds into the rectangle that draw uses. draw then paints it with
 * radius on both corner axes.
 */
package cardview.delegate;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The card's background: a rounded rectangle filled with the card colour.
 */
public class RoundRectDrawable extends Drawable {
    /**
     * Anti-aliasing smooths the curved corners.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is a float copy of the bounds. draw reads it instead of getBounds, so buildShadow must
     * refresh it on every bounds change.
     */
    public final RectF bounds = new RectF();
    public ColorStateList color;
    public float radius;
    public float maxElevation;
    public boolean addPaddingForCorners;
    public boolean preventCornerOverlap;

    public RoundRectDrawable(float radius, ColorStateList color) {
        this.radius = radius;
        setColor(color);
    }

    public void setColor(ColorStateList color) {
        // A null list becomes transparent, so draw then paints nothing visible.
        this.color = color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        // The colour is chosen for the drawable's current state, falling back to the list's
        // default colour when no state matches.
        paint.setColor(this.color.getColorForState(getState(), this.color.getDefaultColor()));
    }

    /**
     * Takes the drawn rectangle from the given bounds, or from the current bounds when null.
     */
    public void buildShadow(Rect bounds) {
        // Null falls back to getBounds. For example, bounds (0, 0, 200, 100) give a 200 by 100
        // rectangle.
        this.bounds.set(bounds == null ? getBounds() : bounds);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        buildShadow(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // The same radius is used on x and y, so each corner is a circular arc.
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // This replaces the alpha of the paint colour. A later setColor overwrites it again,
        // because paint.setColor also sets alpha.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
