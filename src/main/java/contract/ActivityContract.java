/*
 * Result contract that serves two flows by id, with O chosen where it is registered. The casts in
 * parseResult are unchecked, so O must match what that id returns: a Uri for 0, an Integer
 * otherwise.
 */
package contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.Settings;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * id 0 picks a contact (result: its Uri, or null when cancelled); id 2 opens the notification
 * listener settings (result: the result code, which callers ignore).
 */
public final class ActivityContract<O> extends ActivityResultContract<Void, O> {
    public final int id;

    public ActivityContract(int id) {
        this.id = id;
    }

    @Override
    public Intent createIntent(Context context, Void input) {
        switch (id) {
            case 0:
                // CONTENT_TYPE makes the picker list contacts rather than single phone entries.
                return new Intent(Intent.ACTION_PICK).setType(ContactsContract.Contacts.CONTENT_TYPE);
            default:
                // Every id other than 0 ends here, including 2.
                return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public O parseResult(int resultCode, Intent intent) {
        switch (id) {
            case 0:
                // A missing intent and any result other than RESULT_OK both give null, so callers
                // must check for null.
                return (O) (intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData());
            default:
                // The code is boxed, and a mismatched O only fails where the caller uses the
                // value.
                return (O) Integer.valueOf(resultCode);
        }
    }
}
