/*
 * Singleton whose serializer comes from a lazy holder: the static field keeps what
 * SerializerFactory.lazy returns for a ServiceFactory(0) in PUBLICATION mode, and serializer()
 * casts it to kotlin.Lazy and reads getValue.
 */
package app.model;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import parcel.SerializerFactory;

@Serializable
public final class LazySerializerHolder {
   public static final LazySerializerHolder INSTANCE = new LazySerializerHolder();
   // serializer built on first use
   public static final Object serializerLazy;

   static {
      serializerLazy = SerializerFactory.lazy(LazyThreadSafetyMode.PUBLICATION, new ServiceFactory(0));
   }

   public final KSerializer serializer() {
      return (KSerializer) ((Lazy) serializerLazy).getValue();
   }
}
