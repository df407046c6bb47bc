package app.cache2;

import app.load.CacheKey;
import app.loader2.DrmTodayClient;
import app.loader2.Resource;

import drm.license.LruCache;

/**
 * {@link LruCache} that knows how to call a listener when evicting an item.
 *
 * <p>If the value being evicted is null, the listener isn't called.
 */
public final class SizedLruCache extends LruCache {
  public DrmTodayClient cache;

  public SizedLruCache(final long maxCacheSize) {
    super(maxCacheSize);
  }

  @Override
  public final int getSize(final Object item) {
    final Resource value = (Resource) item;
    // A null value counts as size 1, so every entry uses at least one unit.
    return value == null ? 1 : value.getSize();
  }

  @Override
  public final void onItemEvicted(final Object key, final Object oldValue) {
    final CacheKey cacheKey = (CacheKey) key;
    final Resource cacheResource = (Resource) oldValue;
    // The listener is not called while cache is unset or when the evicted value is null.
    if (this.cache != null && cacheResource != null) {
      this.cache.listener.onRemoved(cacheResource, true);
    }
  }
}
