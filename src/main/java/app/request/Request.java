/*
 * Lifecycle of one load request: begin, pause and clear, plus status and equivalence checks.
 */
package app.request;

public interface Request {
    void begin();

    void clear();

    boolean isComplete();

    boolean isEquivalentTo(Request request);

    boolean isFailed();

    boolean isResourceSet();

    boolean isRunning();

    void pause();
}
