/*
 * Single-method interface; ErrorDelegate calls initImmersion when its view is tapped.
 */
package decor;

/**
 * Told by the loading-state view when its error view is tapped to load again.
 */
public interface StatusBarOwner {
    void initImmersion();
}
