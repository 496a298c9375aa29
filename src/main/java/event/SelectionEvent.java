/*
 * Immutable event carrying two grid indices. Both are set in the constructor and never change
 * afterwards.
 */
package event;

/**
 * Posted by the viewer after a bundled show is applied: the newly selected grid index and the
 * previously marked one.
 */
public final class SelectionEvent {
    public final int selected;
    public final int previous;

    public SelectionEvent(int selected, int previous) {
        this.selected = selected;
        this.previous = previous;
    }
}
