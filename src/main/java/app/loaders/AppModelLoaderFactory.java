/*
 * Passes a context and a data class straight to LoaderRequest and adds nothing of its own.
 */
package app.loaders;

import android.content.Context;

import request.LoaderRequest;

public final class AppModelLoaderFactory extends LoaderRequest {
   public AppModelLoaderFactory(Context context, Class dataClass) {
      super(context, dataClass);
   }
}
