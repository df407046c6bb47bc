/*
 * Returns the static FamilyMemberResponseSerializer.INSTANCE; the holder keeps no state.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ScheduleSerializerHolder {
   public final KSerializer serializer() {
      return FamilyMemberResponseSerializer.INSTANCE;
   }
}
