/*
 * Singleton companion whose serializer() returns DrmProviderResponseSerializer.instance, the
 * serializer PlanTypeSerializable names in its annotation.
 */
package app.model;

import app.serialization.DrmProviderResponseSerializer;
import kotlinx.serialization.KSerializer;

public final class PlanTypeCompanion {
   public static final PlanTypeCompanion INSTANCE = new PlanTypeCompanion();

   public final KSerializer serializer() {
      return DrmProviderResponseSerializer.instance;
   }
}
