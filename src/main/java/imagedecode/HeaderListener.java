/*
 * Built for each decode with the request's settings and handed to ImageDecoder. ImageDecoder calls
 * onHeaderDecoded after reading the header and before decoding pixels, so every setting here has
 * to be made in that callback. Of the decoder, only hardwareConfigState is read.
 */
package imagedecode;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.Target;

/**
 * Configures ImageDecoder once the header is read: allocator, memory policy, target size and colour space
 * from the request (Glide's header listener of ImageDecoderResourceDecoder).
 */
public final class HeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final BitmapImageDecoder decoder;
    public final int requestedWidth;
    public final int requestedHeight;
    public final boolean isHardwareConfigAllowed;
    public final DecodeFormat decodeFormat;
    public final DownsampleStrategy strategy;
    public final PreferredColorSpace preferredColorSpace;

    public HeaderListener(BitmapImageDecoder decoder, int requestedWidth, int requestedHeight,
            boolean isHardwareConfigAllowed, DecodeFormat decodeFormat, DownsampleStrategy strategy,
            PreferredColorSpace preferredColorSpace) {
        this.decoder = decoder;
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.isHardwareConfigAllowed = isHardwareConfigAllowed;
        this.decodeFormat = decodeFormat;
        this.strategy = strategy;
        this.preferredColorSpace = preferredColorSpace;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // The last argument is passed as false. The state object decides from the requested size
        // and the flag whether a hardware bitmap may be used.
        boolean hardware = decoder.hardwareConfigState.isHardwareConfigAllowed(requestedWidth, requestedHeight, isHardwareConfigAllowed, false);
        // Hardware bitmaps live in graphics memory and cannot be changed afterwards; software
        // allocation is the fallback.
        imageDecoder.setAllocator(hardware ? ImageDecoder.ALLOCATOR_HARDWARE : ImageDecoder.ALLOCATOR_SOFTWARE);
        // Only PREFER_RGB_565 changes the memory policy. Every other format keeps ImageDecoder's
        // default.
        if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
            imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }
        Size size = info.getSize();
        // SIZE_ORIGINAL means the image's own dimension is kept on that axis.
        int targetWidth = requestedWidth == Target.SIZE_ORIGINAL ? size.getWidth() : requestedWidth;
        int targetHeight = requestedHeight == Target.SIZE_ORIGINAL ? size.getHeight() : requestedHeight;
        // Example: for a 4000 by 3000 image with target 1000 by 1000, a strategy factor of 0.25
        // decodes the image at 1000 by 750.
        float scaleFactor = strategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
        // Each side is rounded to the nearest pixel, so a factor of 0.3333 on 1000 gives 333.
        imageDecoder.setTargetSize(Math.round(scaleFactor * size.getWidth()), Math.round(scaleFactor * size.getHeight()));
        // P3 is used only when it was asked for and the source's colour space is known and wide
        // gamut. A null colour space falls back to sRGB.
        boolean p3 = preferredColorSpace == PreferredColorSpace.DISPLAY_P3
                && info.getColorSpace() != null && info.getColorSpace().isWideGamut();
        imageDecoder.setTargetColorSpace(ColorSpace.get(p3 ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
    }
}
