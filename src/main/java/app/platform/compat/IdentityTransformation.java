/*
 * Pass-through transformation: transform returns the given resource at any width and height, and
 * updateDiskCacheKey adds no bytes to the cache key.
 */
package app.platform.compat;

import com.bumptech.glide.f;

import java.security.MessageDigest;

import resource.Resource;
import transform.ResourceTransformation;

public final class IdentityTransformation<T> implements ResourceTransformation<T> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final Resource transform(f context, Resource resource, int width, int height) {
        return resource;
    }
}
