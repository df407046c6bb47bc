/*
 * Keeps a deque of reusable PoolEntry objects. The constructor picks the deque's starting
 * capacity, and release wipes an entry's data and meta before queuing it, so a pooled entry never
 * keeps its old contents.
 */
package app.cache2;

import app.decoder.PoolEntry;
import app.text.CharTable;

import java.util.ArrayDeque;

/**
 * Pool of reusable {@link PoolEntry} objects.
 */
public final class BufferPool {
    public final ArrayDeque pool;
    
    /**
     * Variant 1 starts with an empty deque of initial capacity 0. Any other value gets the default
     * ArrayDeque capacity.
     */
    public BufferPool(int variant) {
        switch (variant) {
            case 1:
                {
                    // Reading the table forces CharTable to be initialized
                    char[] chars = CharTable.CHARS;
                    this.pool = new ArrayDeque(0);
                    return;
                }
            default:
                this.pool = new ArrayDeque();
                return;
        }
    }
    
    /**
     * Synchronized so that releases from several threads don't interleave on the non-thread-safe
     * ArrayDeque. A null entry fails with a NullPointerException before anything is queued.
     */
    public synchronized void release(final PoolEntry entry) {
        entry.data = null;
        entry.meta = null;
        this.pool.offer(entry);
    }
}
