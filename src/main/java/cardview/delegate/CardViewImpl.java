/*
 * Implements CardViewDelegate by keeping a RoundRectDrawable on each CardViewHost that stores
 * radius, color and maximum elevation, while elevation goes straight to the host's CardView.
 * initialize must run first, because all but the elevation getter and setter read the drawable
 * back through getCardBackground. Shadow-affecting setters rebuild and invalidate the drawable
 * only when a value actually differs. setMaxElevation, which refreshPadding and
 * onPreventCornerOverlapChanged reuse, always ends by recomputing padding in updatePadding.
 */
package cardview.delegate;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.cardview.widget.CardView;

public final class CardViewImpl implements CardViewDelegate {
    public static RoundRectDrawable getCardBackground(CardViewHost cardView) {
        return (RoundRectDrawable) cardView.a;
    }

    @Override
    public final float getMinWidth(CardViewHost cardView) {
        // Twice the radius, so both rounded corners fit: a radius of 8 gives 16.
        return getRadius(cardView) * 2.0f;
    }

    @Override
    public final float getMinHeight(CardViewHost cardView) {
        return getRadius(cardView) * 2.0f;
    }

    @Override
    public final void refreshPadding(CardViewHost cardView) {
        setMaxElevation(cardView, getMaxElevation(cardView));
    }

    @Override
    public final ColorStateList getBackgroundColor(CardViewHost cardView) {
        return getCardBackground(cardView).color;
    }

    @Override
    public final void setRadius(CardViewHost cardView, float radius) {
        RoundRectDrawable cardBackground = getCardBackground(cardView);
        // Skips the shadow rebuild and redraw when the radius is unchanged.
        if (radius != cardBackground.radius) {
            cardBackground.radius = radius;
            cardBackground.buildShadow(null);
            cardBackground.invalidateSelf();
        }
    }

    @Override
    public final float getElevation(CardViewHost cardView) {
        return cardView.this$0.getElevation();
    }

    @Override
    public final float getRadius(CardViewHost cardView) {
        return getCardBackground(cardView).radius;
    }

    @Override
    public final void updatePadding(CardViewHost cardView) {
        CardViewHost cardData = cardView;
        // Without compat padding, the host receives zeros for all four sides.
        if (!cardData.this$0.getUseCompatPadding()) {
            cardData.a(0, 0, 0, 0);
            return;
        }
        float maxElevation = getMaxElevation(cardData);
        float radius = getRadius(cardData);
        CardView cardView2 = cardData.this$0;
        // With corner overlap prevented, part of the radius is added to the horizontal padding
        float horizontalPadding;
        if (cardView2.getPreventCornerOverlap()) {
            horizontalPadding = (float) ((1.0 - ShadowMath.cornerFactor) * radius + maxElevation);
        } else {
            horizontalPadding = maxElevation;
        }
        // Both values round up to whole numbers. With no corner-overlap prevention and
        // maxElevation 4.3, the horizontal value is ceil(4.3) = 5, passed as the first and third
        // arguments, while the vertical value from ShadowMath goes in as the second and fourth.
        int ceil = (int) Math.ceil(horizontalPadding);
        int ceil2 = (int) Math.ceil(ShadowMath.calculateVerticalOffset(maxElevation, radius, cardView2.getPreventCornerOverlap()));
        cardData.a(ceil, ceil2, ceil, ceil2);
    }

    @Override
    public final void setElevation(CardViewHost cardView, float elevation) {
        cardView.this$0.setElevation(elevation);
    }

    @Override
    public final void onPreventCornerOverlapChanged(CardViewHost cardView) {
        setMaxElevation(cardView, getMaxElevation(cardView));
    }

    @Override
    public final void initialize(CardViewHost cardData, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        RoundRectDrawable roundRectDrawable = new RoundRectDrawable(radius, backgroundColor);
        // Stored before setMaxElevation runs, because getCardBackground reads it back from this
        // field.
        cardData.a = roundRectDrawable;

        CardView cardView = cardData.this$0;
        cardView.setBackgroundDrawable(roundRectDrawable);
        cardView.setClipToOutline(true);
        cardView.setElevation(elevation);
        // Runs last, so the new drawable's shadow settings and the padding follow the view's
        // current compat-padding and corner-overlap flags.
        setMaxElevation(cardData, maxElevation);
    }

    @Override
    public final void setMaxElevation(CardViewHost cardView, float maxElevation) {
        RoundRectDrawable cardBackground = getCardBackground(cardView);
        CardView cardView2 = cardView.this$0;
        boolean useCompatPadding = cardView2.getUseCompatPadding();
        boolean preventCornerOverlap = cardView2.getPreventCornerOverlap();
        // The two view flags are compared as well as the value. Calling this with the unchanged
        // maxElevation, as refreshPadding does, therefore still picks up flag changes.
        if (maxElevation != cardBackground.maxElevation || cardBackground.addPaddingForCorners != useCompatPadding || cardBackground.preventCornerOverlap != preventCornerOverlap) {
            cardBackground.maxElevation = maxElevation;
            cardBackground.addPaddingForCorners = useCompatPadding;
            cardBackground.preventCornerOverlap = preventCornerOverlap;
            cardBackground.buildShadow(null);
            cardBackground.invalidateSelf();
        }
        updatePadding(cardView);
    }

    @Override
    public final float getMaxElevation(CardViewHost cardView) {
        return getCardBackground(cardView).maxElevation;
    }

    @Override
    public final void setBackgroundColor(CardViewHost cardView, ColorStateList color) {
        RoundRectDrawable cardBackground = getCardBackground(cardView);
        cardBackground.setColor(color);
        cardBackground.invalidateSelf();
    }
}
