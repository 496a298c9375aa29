package app.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;

public final class PickMediaContract extends d.a_2<Integer, Uri> {
    @Override // d.a_2
    public final Intent a(ComponentActivity componentActivity, Object input) {
        // 1 picks images and 2 picks videos. Any other value sends a bare PICK intent with no data
        // or type.
        Integer num = (Integer) input;
        Intent intent = new Intent("android.intent.action.PICK");
        if (num.intValue() == 1) {
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png|image/jpg");
        } else if (num.intValue() == 2) {
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        }
        return intent;
    }

    @Override // d.a_2
    public final Object c(Intent intent, int resultCode) {
        // Returns null on cancel or when no intent comes back.
        if (intent == null || resultCode != -1) {
            return null;
        }
        return intent.getData();
    }
}
