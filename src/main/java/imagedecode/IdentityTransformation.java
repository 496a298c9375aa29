package imagedecode;

import java.security.MessageDigest;

import l2.h_2;

import o2.l_2;

public final class IdentityTransformation<T> implements h_2<T> {
    /**
     * Stateless shared instance. It adds nothing to the digest and returns every resource
     * unchanged.
     */
    public final static IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public final void a(MessageDigest messageDigest) {
    }

    @Override
    public final l_2 b(com.bumptech.glide.c_2 glideContext, l_2 resource, int width, int height) {
        return resource;
    }
}
