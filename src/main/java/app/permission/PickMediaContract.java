package app.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;
import android.content.Context;

public final class PickMediaContract extends ActivityResultContract<Integer, Uri> {
    @Override // d.a_2
    public final Intent createIntent(Context context, Integer input) {
        // 1 picks images and 2 picks videos. Any other value sends a bare PICK intent with no data
        // or type.
        Integer num = (Integer) input;
        Intent intent = new Intent("android.intent.action.PICK");
        if (num.intValue() == 1) {
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        } else if (num.intValue() == 2) {
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        }
        return intent;
    }

    @Override // d.a_2
    public final Uri parseResult(int resultCode, Intent intent) {
        // Returns null on cancel or when no intent comes back.
        if (intent == null || resultCode != -1) {
            return null;
        }
        return intent.getData();
    }
}
