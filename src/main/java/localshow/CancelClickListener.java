/*
 * Debounced click handler that only dismisses the dialog it was given, closing the photo/video
 * chooser without starting a picker.
 */
package localshow;

import android.app.Dialog;
import android.view.View;

import app.ui.DebouncedClickListener;

public final class CancelClickListener extends DebouncedClickListener {

    public final Dialog dialog;

    public CancelClickListener (Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick(View v) {
        dialog.dismiss();
    }

}
