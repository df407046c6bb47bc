/*
 * Accepts http and https Uris, wraps each one's full string in a UrlModel, and hands it to the
 * wrapped loader, which builds the actual load data.
 */
package app.loaders;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import load.LoadOptions;

import model.LoadData;
import model.ModelLoader;
import model.UrlModel;

public final class HttpUrlModelLoader implements ModelLoader {
   public static final Set ALLOWED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList("http", "https")));
   public final ModelLoader urlLoader;

   public HttpUrlModelLoader(ModelLoader urlLoader) {
      this.urlLoader = urlLoader;
   }

   @Override
   public final boolean handles(Object source) {
      Uri uri = (Uri) source;
      // The match is exact and case-sensitive, so "HTTP" is refused. A Uri with no scheme gives
      // null, which the set does not contain.
      return ALLOWED_SCHEMES.contains(uri.getScheme());
   }

   @Override
   public final LoadData buildLoadData(Object source, int width, int height, LoadOptions options) {
      Uri uri = (Uri) source;
      UrlModel url = new UrlModel(uri.toString());
      return this.urlLoader.buildLoadData(url, width, height, options);
   }
}
