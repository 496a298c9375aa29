/*
 * Decodes an ImageDecoder.Source into a Glide BitmapResource. decode is the ResourceDecoder entry
 * point and casts the source before delegating to decodeSource. decodeSource reads the decode
 * format, downsample strategy, hardware-config flag and preferred color space from Glide Options.
 * It passes them, with the two requested dimensions, to a HeaderListener that ImageDecoder calls
 * once the image header is read.
 */
package imagedecode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

public abstract class BitmapImageDecoder<T> implements ResourceDecoder {
    public final HardwareConfigState hardwareConfigState;

    public BitmapImageDecoder() {
        // Lazily creates the shared instance.
        hardwareConfigState = HardwareConfigState.getInstance();
    }

    @Override
    public final boolean handles(Object source, Options options) {
        // Accepts every source and option set, so this decoder is never skipped. A source that is
        // not an ImageDecoder.Source only fails later, with a ClassCastException in decode.
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        return decodeSource((ImageDecoder.Source) source, width, height, options);
    }

    public final BitmapResource decodeSource(
            ImageDecoder.Source source, int requestedMaxDimension,
            int preferredMaxDimension, Options options
    ) throws IOException {
        DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
        DownsampleStrategy downsampleStrategy = options.get(DownsampleStrategy.OPTION);
        HeaderListener headerListener = new HeaderListener(
                this,
                requestedMaxDimension,
                preferredMaxDimension,
                options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null
                && options.get(Downsampler.ALLOW_HARDWARE_CONFIG),
                decodeFormat, downsampleStrategy,
                options.get(Downsampler.PREFERRED_COLOR_SPACE)
        );
        // The listener sees the header before pixels are decoded, so its settings shape this
        // bitmap. A decode failure surfaces as an IOException from this call.
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, headerListener);
        // Priority 2 is Log.VERBOSE, which matches the Log.v call below.
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            Log.v("BitmapImageDecoder", "Decoded [" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] for [" + requestedMaxDimension + "x" + preferredMaxDimension + "]");
        }
        // Each decoded bitmap is wrapped with its own new BitmapPoolAdapter.
        return new BitmapResource(bitmap, new BitmapPoolAdapter());
    }
}
