package viewutils;

/**
 * Identifies the window a view is attached to (implemented by WindowIdWrapper).
 */
public interface WindowIdProvider {
}
