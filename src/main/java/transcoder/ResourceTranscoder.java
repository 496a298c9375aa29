/*
 * Converts a resource of type Z into one of type R, given Glide options.
 */
package transcoder;

import com.bumptech.glide.load.Options;

import resource.DataSource;

public interface ResourceTranscoder<Z, R> {
    DataSource<R> transcode(DataSource<Z> dataSource, Options options);
}
