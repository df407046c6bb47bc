/*
 * Wraps a Provider so its value is computed once and then reused. get() reads the volatile cache
 * without locking, and takes the lock only while the sentinel is still there, checking again
 * inside before it calls the delegate.
 */
package app.inject;

public final class ScopedProvider implements Provider {
    // Sentinel meaning the value has not been computed yet.
    public static final Object UNINITIALIZED = new Object();
    public volatile Object cachedValue;
    public volatile Provider delegate;

    public static Provider of(Provider delegate) {
        // getClass() throws NullPointerException for a null delegate. An existing ScopedProvider
        // is returned as is, so wrapping twice adds no second cache.
        delegate.getClass();
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider provider = new ScopedProvider();
        provider.cachedValue = UNINITIALIZED;
        provider.delegate = delegate;
        return provider;
    }

    @Override public Object get() {
        Object result = cachedValue;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = cachedValue;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    Object existing = cachedValue;
                    // The lock is reentrant, so delegate.get() may re-enter this method on the
                    // same thread and store a value first. A different result there signals a
                    // dependency cycle; an identical one is accepted.
                    if (existing != UNINITIALIZED && existing != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + existing + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    cachedValue = result;
                    // Dropping the delegate lets it be collected. It is never read again once
                    // cachedValue holds a real value.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
