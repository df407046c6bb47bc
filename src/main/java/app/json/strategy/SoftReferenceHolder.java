/*
 * Holds a volatile SoftReference, so a replaced reference is visible across threads.
 */
package app.json.strategy;

import java.lang.ref.SoftReference;

public final class SoftReferenceHolder {
    public volatile SoftReference ref;
}
