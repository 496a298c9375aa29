/*
 * Debounced handler for the chooser's photo option: it closes the dialog, then starts the
 * fragment's image picker, which exists only after initView has registered pickImageLauncher.
 */
package localshow;

import android.app.Dialog;
import android.view.View;

import app.ui.DebouncedClickListener;

public final class PhotoClickListener extends DebouncedClickListener {

    public final LocalShowFragment owner;

    public final Dialog dialog;

    public PhotoClickListener (LocalShowFragment owner, Dialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick(View v) {
        dialog.dismiss();
        owner.pickImageLauncher.launch(1);
    }

}
