package app.mine;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.dsi.antot.show.R;
import com.dsi.antot.show.mine.ProposeActivity;

import permission.dialog.PermissionChainTask;

import ui.binding.EditTextBinding;

/**
 * Several click handlers in one class; id picks the body. 0 is ProposeActivity's commit label.
 * 1 and 2 are the negative buttons of the permission dialog (a Dialog) and of the settings
 * rationale (a DialogFragment): they close it and end the request chain.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int id;
    public final Object target;
    public final PermissionChainTask task;

    public ActionClickListener(int id, ProposeActivity activity) {
        this(id, activity, null);
    }

    public ActionClickListener(int id, Object dialog, PermissionChainTask task) {
        this.id = id;
        this.target = dialog;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0: {
                // There is no server to send to: an empty suggestion is refused, a filled one is
                // accepted and the screen closes.
                ProposeActivity activity = (ProposeActivity) target;
                EditTextBinding binding = (EditTextBinding) activity.binding;
                if (TextUtils.isEmpty(binding.secondInput.getText())) {
                    Toast.makeText(activity, activity.getString(R.string.feedback_content_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity, activity.getString(R.string.feedback_commit_success), Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            case 1:
                ((Dialog) target).dismiss();
                task.cancel();
                return;
            default:
                ((DialogFragment) target).dismiss();
                task.cancel();
                return;
        }
    }
}
