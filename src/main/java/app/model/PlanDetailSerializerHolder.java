/*
 * Hands back the static ProgrammeResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class PlanDetailSerializerHolder {
   public final KSerializer serializer() {
      return ProgrammeResponseSerializer.INSTANCE;
   }
}
