/*
 * Abstract holder that card delegate code works through. A subclass fills both fields and
 * implements the abstract method.
 */
package cardview.delegate;

import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

/**
 * The card a CardViewDelegate works on: its background drawable (a), the CardView itself (this$0) and
 * a(left, top, right, bottom), which sets the card's shadow padding.
 */
public abstract class CardViewHost {
    public Drawable a;
    public CardView this$0;

    public abstract void a(int left, int top, int right, int bottom);
}
