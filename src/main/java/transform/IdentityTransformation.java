/*
 * A shared Transformation that returns the resource unchanged whatever size is requested, and adds
 * nothing to the digest.
 */
package transform;

import android.content.Context;

import java.security.MessageDigest;

import imaging.Transformation;

import app.loader2.Resource;

public final class IdentityTransformation implements Transformation {
    public static final IdentityTransformation instance = new IdentityTransformation();

    @Override
    public final void updateDigest(MessageDigest digest) {
    }

    @Override
    public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }
}
