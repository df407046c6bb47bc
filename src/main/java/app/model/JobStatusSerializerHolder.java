/*
 * Returns the static SearchResultContentResponseSerializer.INSTANCE; nothing is built per call.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class JobStatusSerializerHolder {
   public final KSerializer serializer() {
      return SearchResultContentResponseSerializer.INSTANCE;
   }
}
