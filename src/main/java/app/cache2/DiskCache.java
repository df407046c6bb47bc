package app.cache2;

import app.load.CacheKey;
import app.webrtc.PeerConnectionManager;

import java.io.File;

/**
 * Interface for an on-disk cache.
 */
public interface DiskCache {

  /**
   * Writes data to the disk cache.
   *
   * @param cacheKey The key to write the data under.
   * @param writeTo The action that will write data to a cache file.
   */
  void write(CacheKey cacheKey, PeerConnectionManager writeTo);

  /**
   * Returns the {@link File} for the given key.
   *
   * @param cacheKey The key to read the disk cache value from.
   */
  File getFile(CacheKey cacheKey);
}
