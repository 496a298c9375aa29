/*
 * Turns a bitmap resource into its JPEG bytes at quality 100, recycles the bitmap resource and
 * wraps the bytes in a new DataFetcherSource.
 */
package transcoder;

import android.graphics.Bitmap;

import data.DataFetcherSource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

import resource.DataSource;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public final DataSource<byte[]> transcode(DataSource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(this.format, this.quality, os);
        // Recycled only after compress has written all bytes into the stream, so the bitmap is no
        // longer needed.
        toTranscode.recycle();
        return new DataFetcherSource(os.toByteArray());
    }
}
