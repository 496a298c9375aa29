/*
 * Applies a language choice when the dialog's confirm button is tapped. It saves the bean's id,
 * closes the dialog and relaunches the main screen in a fresh task. The three steps run in this
 * order within one tap.
 */
package app.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dsi.antot.show.entity.LanguageBean;
import com.dsi.antot.show.home.MainActivityOne;
import com.dsi.antot.show.mine.LanguageChangeActivity;

import app.ui.KvStore;

/**
 * Confirm button of the language dialog. Stores the chosen id as locale_config, which
 * LocaleManager.wrapContext reads in every activity's attachBaseContext, then restarts the
 * screens from the main screen so they are built again in that locale.
 */
public final class LanguageSelectListener implements View.OnClickListener {

    public final LanguageChangeActivity activity;
    public final Dialog dialog;
    public final LanguageBean bean;

    public LanguageSelectListener(LanguageChangeActivity activity, Dialog dialog, LanguageBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // This must be written before startActivity, because the relaunched screens read
        // locale_config while they are being created.
        KvStore.getInstance().store.encode("locale_config", bean.getLanguageType());
        // The dialog is dismissed first, so it is not left attached to an activity that the task
        // clear destroys.
        dialog.dismiss();
        // Clearing the task drops every open screen, so none is left in the old locale.
        Intent intent = new Intent(activity, MainActivityOne.class);
        // NEW_TASK is required for CLEAR_TASK to take effect. Together they make MainActivityOne
        // the only screen left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
