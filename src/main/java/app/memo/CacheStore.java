/*
 * Lets Memo look up a value by CacheKey and hand values back through release; load answers
 * Memo.UNSET when it holds nothing.
 */
package app.memo;

public interface CacheStore {
    Object load(CacheKey key);

    void release(CacheKey key, Object value);
}
