/*
 * Passes a resource through unchanged, returning the very object it was given; the two instances
 * behave the same.
 */
package transcoder;

import com.bumptech.glide.load.Options;

import resource.DataSource;

public final class IdentityTranscoder implements ResourceTranscoder {
    public static final IdentityTranscoder FIRST_INSTANCE = new IdentityTranscoder();
    public static final IdentityTranscoder SECOND_INSTANCE = new IdentityTranscoder();

    @Override
    public DataSource transcode(DataSource toTranscode, Options options) {
        return toTranscode;
    }
}
