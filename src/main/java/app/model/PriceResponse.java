/*
 * Immutable price made of a float value and a Currency, serialized with PriceResponseSerializer.
 * Its Companion is a TagSerializerHolder, whose serializer() returns that same serializer. Fields
 * absent from the mask become 0.0 and Currency.UNKNOWN, matching the no-argument constructor.
 */
package app.model;

import app.content.Currency;
import kotlinx.serialization.Serializable;

@Serializable(with = PriceResponseSerializer.class)
public final class PriceResponse {
   public static final TagSerializerHolder Companion = new TagSerializerHolder();
   public final Currency currency;
   public final float value;

   public PriceResponse() {
      this.value = 0.0F;
      this.currency = Currency.UNKNOWN;
   }

   // fields missing from the mask fall back to their defaults
   public PriceResponse(int seenMask, float value, Currency currency) {
      // Bit 1 guards value and bit 2 currency: seenMask 1 with (9.5, any currency) keeps 9.5 and
      // sets currency to UNKNOWN.
      if ((seenMask & 1) == 0) {
         this.value = 0.0F;
      } else {
         this.value = value;
      }

      if ((seenMask & 2) == 0) {
         this.currency = Currency.UNKNOWN;
      } else {
         this.currency = currency;
      }

   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PriceResponse)) {
         return false;
      } else {
         PriceResponse price = (PriceResponse) other;
         // Float.compare rather than == makes NaN equal to NaN and 0.0 differ from -0.0, which
         // matches Float.hashCode below.
         if (Float.compare(this.value, price.value) != 0) {
            return false;
         } else {
            // Identity comparison suffices because Currency constants are compared as single
            // instances.
            return this.currency == price.currency;
         }
      }
   }

   @Override
   public int hashCode() {
      // Needs a non-null currency; the enum hash comes from Object identity, so this value can
      // differ between runs of the program.
      return this.currency.hashCode() + Float.hashCode(this.value) * 31;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("PriceResponse(value=");
      builder.append(this.value);
      builder.append(", currency=");
      builder.append(this.currency);
      builder.append(")");
      return builder.toString();
   }
}
