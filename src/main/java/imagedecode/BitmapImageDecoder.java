package imagedecode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.a_2;

import java.io.IOException;

import l2.e_2;
import l2.f_2;

import o2.l_2;

import v2.d_2;
import v2.o_2;

public abstract class BitmapImageDecoder<T> implements f_2 {
    public final o_2 arrayPool;

    public BitmapImageDecoder() {
        // Lazily creates the shared instance.
        if (o_2.j == null) {
            synchronized (o_2.class) {
                // Checked again under the lock so two threads that both saw null do not each
                // create an instance.
                if (o_2.j == null) {
                    o_2.j = new o_2();
                }
            }
        }
        arrayPool = o_2.j;
    }

    @Override
    public final boolean a(Object source, e_2 options) {
        // Every source is accepted.
        return true;
    }

    @Override
    public final l_2 b(Object source, int width, int height, e_2 options) throws IOException {
        // The source must be an ImageDecoder.Source. Any other type fails with ClassCastException.
        return decodeSource((ImageDecoder.Source) source, width, height, options);
    }

    public final d_2 decodeSource(
            ImageDecoder.Source source, int requestedMaxDimension,
            int preferredMaxDimension, e_2 options
    ) throws IOException {
        DecodeFormat decodeFormat = options.c(a_2.f);
        DownsampleStrategy downsampleStrategy = options.c(DownsampleStrategy.f);
        // An unset boolean option counts as false. The null check avoids unboxing a null.
        HeaderListener headerListener = new HeaderListener(
                this,
                requestedMaxDimension,
                preferredMaxDimension,
                options.c(a_2.i) != null
                && options.c(a_2.i),
                decodeFormat, downsampleStrategy,
                options.c(a_2.g)
        );
        // Throws ClassCastException before any decoding unless this decoder is also a v2.c_2.
        v2.c_2 decoder = (v2.c_2) this;
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, headerListener);
        // Level 2 is VERBOSE, the level used by Log.v below.
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            Log.v("BitmapImageDecoder", "Decoded [" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] for [" + requestedMaxDimension + "x" + preferredMaxDimension + "]");
        }
        return new d_2(bitmap, decoder.b);
    }
}
