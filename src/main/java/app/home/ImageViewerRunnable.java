/*
 * RxJava Action that runs one task on target, chosen by type: 0 shows ImageViewerActivity's
 * success snackbar, 1 and 2 clear the disposables of a LocalShowFragment or a PhoneReceiver, and
 * any other value clears a CallScreenController's. target must be the class that its type expects,
 * or the cast throws ClassCastException.
 */
package app.home;

import com.dsi.antot.show.home.ImageViewerActivity;
import com.dsi.antot.show.receicer.PhoneReceiver;

import callscreen.CallScreenController;

import io.reactivex.rxjava3.functions.Action;

import localshow.LocalShowFragment;

public class ImageViewerRunnable implements Action {

    public final Object target;

    public ImageViewerRunnable(int type, Object arg) {
        this.type = type;
        this.target = arg;
    }

    public final int type;

    @Override
    public void run() {
        switch (type) {
            case 0:
                ImageViewerActivity activity = (ImageViewerActivity) target;
                activity.showSuccessSnackbar();
                break;

            case 1:
                ((LocalShowFragment) target).disposables.clear();
                break;

            case 2:
                ((PhoneReceiver) target).disposables.clear();
                break;

            default:
                ((CallScreenController) target).disposables.clear();
        }
    }
}
