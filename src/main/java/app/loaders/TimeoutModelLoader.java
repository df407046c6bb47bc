/*
 * Accepts every url model and can replace it with the instance already cached under its key, so
 * repeated urls share one object. It then builds a UrlFetcher whose timeout is read from the load
 * options.
 */
package app.loaders;

import drm.license.KeyCache;

import java.util.ArrayDeque;

import load.LoadOption;
import load.LoadOptions;

import app.adapter.MultiAdapter;

import fetch.UrlFetcher;

import model.CacheKey;
import model.LoadData;
import model.MemoryCache;
import model.ModelLoader;
import model.UrlModel;

public final class TimeoutModelLoader implements ModelLoader {
   public static final LoadOption TIMEOUT;
   public final MultiAdapter cache;

   static {
      TIMEOUT = LoadOption.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
   }

   public TimeoutModelLoader(MultiAdapter cache) {
      this.cache = cache;
   }

   @Override
   public final boolean handles(Object source) {
      UrlModel url = (UrlModel) source;
      // Every source is claimed, but a source that is not a UrlModel fails the cast and throws
      // first.
      return true;
   }

   @Override
   public final LoadData buildLoadData(Object source, int width, int height, LoadOptions options) {
      UrlModel url = (UrlModel) source;
      MultiAdapter cache = this.cache;
      if (cache != null) {
         CacheKey key = CacheKey.of(url);
         KeyCache lruCache = (MemoryCache) cache.delegate;
         // The lookup key goes back to the pool straight after the get, so the put below builds a
         // fresh key. On a url's first visit it is stored; later calls receive that stored
         // instance.
         Object cached = lruCache.get(key);
         // Return the lookup key to the shared pool
         ArrayDeque pool = CacheKey.pool;
         synchronized (pool) {
            pool.offer(key);
         }

         UrlModel cachedUrl = (UrlModel) cached;
         if (cachedUrl == null) {
            lruCache.put(CacheKey.of(url), url);
         } else {
            url = cachedUrl;
         }
      }

      // The option must yield an Integer; a null value would throw on unboxing.
      int timeout = (Integer) options.get(TIMEOUT);
      return new LoadData(url, new UrlFetcher(url, timeout));
   }
}
