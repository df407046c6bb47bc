/*
 * Wraps a resource so its recycling can be deferred. While isLocked is set, recycle only marks the
 * wrapper recycled, and unlock later performs the pending recycle. Wrappers are returned to a
 * shared thread-safe pool.
 */
package app.loader2;

import app.factory.ResourcePoolFactory;
import app.parcel.BundleHelper;
import app.pool.FactoryPools;
import app.pool.Poolable;
import app.pool.StateVerifier;

public final class LockedResource implements Resource, Poolable {

    public boolean recycled;
    public static final BundleHelper POOL = FactoryPools.threadSafe(20, new ResourcePoolFactory(18));
    public Resource resource;
    public boolean isLocked;
    public final StateVerifier stateVerifier = new StateVerifier();

    @Override
    public final StateVerifier getVerifier() {
        return this.stateVerifier;
    }

    @Override
    public final Class getResourceClass() {
        return this.resource.getResourceClass();
    }

    @Override
    public final synchronized void recycle() {
        this.stateVerifier.throwIfRecycled();
        this.recycled = true;
        // Unlocked, the wrapped resource is recycled, dropped, and the wrapper goes back to the
        // pool; locked, this waits for unlock.
        if (!this.isLocked) {
            this.resource.recycle();
            this.resource = null;
            POOL.release(this);
        }
    }

    public final synchronized void unlock() {
        this.stateVerifier.throwIfRecycled();
        if (this.isLocked) {
            this.isLocked = false;
            if (this.recycled) {
                this.recycle();
            }
        } else {
            // Unlocking a wrapper that is not locked throws.
            throw new IllegalStateException("Already unlocked");
        }
    }

    @Override
    public final Object get() {
        return this.resource.get();
    }

    @Override
    public final int getSize() {
        return this.resource.getSize();
    }
}
