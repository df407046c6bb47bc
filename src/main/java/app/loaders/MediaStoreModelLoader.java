/*
 * Claims media store Uris only on API level 29 and above. For each claimed Uri it returns load
 * data keyed by a UriKey of that Uri. The fetcher in that load data is a ConfigRepository, which
 * gets both wrapped loaders, the application context, the requested size, the options and the data
 * class.
 */
package app.loaders;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.subscription3.AppUtils2;

import keys.UriKey;

import load.LoadOptions;

import model.LoadData;
import model.ModelLoader;

public final class MediaStoreModelLoader implements ModelLoader {
   public final ModelLoader uriLoader;
   public final Class dataClass;
   public final ModelLoader fileLoader;
   public final Context context;

   public MediaStoreModelLoader(Context context, ModelLoader uriLoader, ModelLoader fileLoader, Class dataClass) {
      // The application context is kept instead of the one passed in, so the loader does not
      // retain a shorter-lived context.
      this.context = context.getApplicationContext();
      this.uriLoader = uriLoader;
      this.fileLoader = fileLoader;
      this.dataClass = dataClass;
   }

   @Override
   public final boolean handles(Object source) {
      Uri uri = (Uri) source;
      boolean result;
      // Both conditions must hold; below API level 29 even media store Uris are refused.
      if (Build.VERSION.SDK_INT >= 29 && AppUtils2.isMediaStoreUri(uri)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final LoadData buildLoadData(Object source, int width, int height, LoadOptions options) {
      Uri uri = (Uri) source;
      UriKey key = new UriKey(uri);
      // Reads the fetcher's static field before the fetcher is created
      Object shared = ConfigRepository.SHARED;
      ConfigRepository fetcher = new ConfigRepository(this.context, this.uriLoader, this.fileLoader, uri, width, height, options, this.dataClass);
      return new LoadData(key, fetcher);
   }
}
