/*
 * Handles the commit tap on ProposeActivity. It reads the suggestion from the activity's binding,
 * then either warns and stays or confirms and closes the screen.
 */
package app.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dsi.antot.show.R;
import com.dsi.antot.show.mine.ProposeActivity;

import ui.binding.EditTextBinding;

/**
 * Click handlers in one class; id picks the body. 0 is ProposeActivity's commit label.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int id;
    public final ProposeActivity target;

    public ActionClickListener(int id, ProposeActivity activity) {
        this.id = id;
        this.target = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids other than 0 match no case, and the tap is ignored.
        switch (id) {
            case 0: {
                // There is no server to send to: an empty suggestion is refused, a filled one is
                // accepted and the screen closes.
                ProposeActivity activity = target;
                // This cast throws ClassCastException if the activity's binding is any other type
                // than EditTextBinding.
                EditTextBinding binding = (EditTextBinding) activity.binding;
                // isEmpty treats null text and zero length alike. Text made only of spaces counts
                // as filled.
                if (TextUtils.isEmpty(binding.secondInput.getText())) {
                    Toast.makeText(activity, activity.getString(R.string.feedback_content_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity, activity.getString(R.string.feedback_commit_success), Toast.LENGTH_SHORT).show();
                // finish ends the screen only after the success toast is queued, so the toast
                // still shows over the screen below.
                activity.finish();
                return;
            }
        }
    }
}
