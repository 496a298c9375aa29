/*
 * Declares what a card view implementation provides for a CardViewHost: reading and setting
 * background color, radius, elevation and maximum elevation, and reporting minimum width and
 * height. It also covers recomputing padding when settings change. initialize receives the host's
 * starting color, radius, elevation and maximum elevation together with a Context.
 */
package cardview.delegate;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.cardview.widget.CardView;

public interface CardViewDelegate {
    ColorStateList getBackgroundColor(CardViewHost cardView);
    float getElevation(CardViewHost cardView);
    float getMaxElevation(CardViewHost cardView);
    float getMinHeight(CardViewHost cardView);
    float getMinWidth(CardViewHost cardView);
    float getRadius(CardViewHost cardView);
    void initialize(
            CardViewHost cardData,
            Context context,
            ColorStateList backgroundColor,
            float radius,
            float elevation,
            float maxElevation);
    void onPreventCornerOverlapChanged(CardViewHost cardView);
    void refreshPadding(CardViewHost cardView);
    void setBackgroundColor(CardViewHost cardView, ColorStateList color);
    void setElevation(CardViewHost cardView, float elevation);
    void setRadius(CardViewHost cardView, float radius);
    void setMaxElevation(CardViewHost cardView, float maxElevation);
    void updatePadding(CardViewHost cardView);
}
