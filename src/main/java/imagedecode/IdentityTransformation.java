/*
 * A no-op Glide transformation: it returns the resource unchanged at any size and writes nothing
 * into the disk cache key. It is shared through one raw INSTANCE.
 */
package imagedecode;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;
import android.content.Context;

public final class IdentityTransformation<T> implements Transformation<T> {
    public final static IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final Resource<T> transform(Context glideContext, Resource<T> resource, int width, int height) {
        return resource;
    }
}
