/*
 * RxJava Action used as a completion callback. Each branch only reads DEFAULT_VALUE into a local
 * and returns, so running it changes no state for type 0, 1 or any other.
 */
package localshow;

import io.reactivex.rxjava3.functions.Action;

public final class ClickRunnable implements Action {

    public final int type;

    public ClickRunnable (int type) {
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                int defaultValue = LocalShowFragment.DEFAULT_VALUE;
                return;
            }
            case 1: {
                int defaultValue = LocalShowFragment.DEFAULT_VALUE;
                return;
            }
            default:
                return;
        }
    }
}
