/*
 * Debounced handler for the chooser's video option: it closes the dialog, then starts the
 * fragment's video picker, which exists only after initView has registered pickVideoLauncher.
 */
package localshow;

import android.app.Dialog;
import android.view.View;

import app.ui.DebouncedClickListener;

public final class VideoOptionClickListener extends DebouncedClickListener {

    public final LocalShowFragment owner;
    public final Dialog dialog;

    public VideoOptionClickListener (LocalShowFragment owner, Dialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick(View v) {
        dialog.dismiss();
        owner.pickVideoLauncher.launch(2);
    }

}
