/*
 * Builds the intent that opens the system setting for drawing over other apps and turns the
 * outcome into an Integer, for use with an activity result launcher.
 */
package app.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;
import android.content.Context;

import com.dsi.antot.show.ShowOneApp;

public final class OverlayPermissionContract extends ActivityResultContract<Void, Integer> {
    @Override // d.a_2
    public final Intent createIntent(Context context, Void input) {
        Intent intent;
        // On API 26 and 27 the intent is sent with no data; on every other level its data is a
        // package: URI built from the app instance's package name.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        } else {
            intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            intent.setData(Uri.parse("package:" + ShowOneApp.instance.getPackageName()));
        }
        return intent;
    }

    @Override // d.a_2
    public final Integer parseResult(int resultCode, Intent intent) {
        // Gives 0 for a missing intent or any code other than -1 (RESULT_OK), so the value -1
        // comes back only on success with data.
        return (intent == null || resultCode != -1) ? 0 : Integer.valueOf(resultCode);
    }
}
