/*
 * Immutable subscription period made of an int amount and a DurationUnit, serialized with
 * SubscriptionPeriodResponseSerializer. Its Companion, a RegionSerializerHolder, returns that same
 * serializer. Fields absent from the mask become 0 and DurationUnit.UNKNOWN, matching the
 * no-argument constructor.
 */
package app.model;

import app.content.DurationUnit;
import kotlinx.serialization.Serializable;

@Serializable(with = SubscriptionPeriodResponseSerializer.class)
public final class SubscriptionPeriodResponse {
   public static final RegionSerializerHolder Companion = new RegionSerializerHolder();
   public final DurationUnit unit;
   public final int value;

   public SubscriptionPeriodResponse() {
      this.value = 0;
      this.unit = DurationUnit.UNKNOWN;
   }

   // fields missing from the mask fall back to their defaults
   public SubscriptionPeriodResponse(int seenMask, int value, DurationUnit unit) {
      // Bit 1 guards value and bit 2 unit: seenMask 3 with (12, some unit) keeps both, while
      // seenMask 2 gives value 0 with that unit.
      if ((seenMask & 1) == 0) {
         this.value = 0;
      } else {
         this.value = value;
      }

      if ((seenMask & 2) == 0) {
         this.unit = DurationUnit.UNKNOWN;
      } else {
         this.unit = unit;
      }

   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SubscriptionPeriodResponse)) {
         return false;
      } else {
         SubscriptionPeriodResponse period = (SubscriptionPeriodResponse) other;
         // Compares the amount first, and unit only when the amounts agree; enum constants compare
         // by identity.
         if (this.value != period.value) {
            return false;
         } else {
            return this.unit == period.unit;
         }
      }
   }

   @Override
   public int hashCode() {
      // Needs a non-null unit; the enum hash is identity-based, so the result can differ between
      // runs while staying consistent with equals.
      return this.unit.hashCode() + Integer.hashCode(this.value) * 31;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("SubscriptionPeriodResponse(value=");
      builder.append(this.value);
      builder.append(", unit=");
      builder.append(this.unit);
      builder.append(")");
      return builder.toString();
   }
}
