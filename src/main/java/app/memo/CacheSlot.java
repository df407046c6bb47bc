/*
 * Pairs a factory with a nullable Call that CacheStoreNoop.release disposes and then clears.
 */
package app.memo;

public final class CacheSlot {
    public Call entry;
    public final X7.c_2 factory;

    public CacheSlot(X7.c_2 function1) {
        this.factory = function1;
    }
}
