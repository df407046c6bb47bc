/*
 * Keeps nothing: load always answers Memo.UNSET, so Memo.getOrCompute always runs its factory, and
 * release only tears down CacheSlot values.
 */
package app.memo;

public final class CacheStoreNoop implements CacheStore {
    public static final CacheStoreNoop INSTANCE = new CacheStoreNoop();

    @Override // app.memo.CacheStore
    public Object load(CacheKey key) {
        return Memo.UNSET;
    }

    @Override // app.memo.CacheStore
    public void release(CacheKey key, Object value) {
        // Values that are not a CacheSlot, null included, are ignored. Clearing entry after
        // dispose makes a second release of the same slot do nothing.
        CacheSlot slot = (CacheSlot) (!(value instanceof CacheSlot) ? null : value);
        if (slot == null) {
            return;
        }
        Call entry = slot.entry;
        if (entry != null) {
            entry.dispose();
        }
        slot.entry = null;
    }
}
