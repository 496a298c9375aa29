/*
 * Asks whether a request may report status changes or set its image.
 */
package app.request;

public interface RequestCoordinator<R> {
    boolean canNotifyStatusChanged();

    boolean canSetImage();
}
