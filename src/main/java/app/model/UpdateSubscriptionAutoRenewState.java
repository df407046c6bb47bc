/*
 * Holds one required boolean, autoRenewal, serialized with
 * UpdateSubscriptionAutoRenewStateSerializer; its Companion is a VideoThumbnailSerializerHolder
 * returning that serializer. The mask constructor refuses input that lacks the field instead of
 * filling in a default.
 */
package app.model;

import app.json.strategy.FieldChecks;
import kotlinx.serialization.Serializable;

@Serializable(with = UpdateSubscriptionAutoRenewStateSerializer.class)
public final class UpdateSubscriptionAutoRenewState {
   public static final VideoThumbnailSerializerHolder Companion = new VideoThumbnailSerializerHolder();
   public final boolean autoRenewal;

   // the mask tells which fields were present in the serialized input
   public UpdateSubscriptionAutoRenewState(int seenMask, boolean autoRenewal) {
      if ((seenMask & 1) == 0) {
         // Passes the mask, the required bit set 1 and the serializer's descriptor to FieldChecks;
         // if that call returns, throw null raises a NullPointerException, so the constructor
         // never completes without the field.
         FieldChecks.throwMissingFieldException(seenMask, 1, UpdateSubscriptionAutoRenewStateSerializer.INSTANCE.getDescriptor());
         throw null;
      } else {
         this.autoRenewal = autoRenewal;
      }
   }

   /**
    * Builds an instance with autoRenewal false directly, without a mask check.
    */
   public UpdateSubscriptionAutoRenewState() {
      this.autoRenewal = false;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UpdateSubscriptionAutoRenewState)) {
         return false;
      } else {
         UpdateSubscriptionAutoRenewState state = (UpdateSubscriptionAutoRenewState) other;
         return this.autoRenewal == state.autoRenewal;
      }
   }

   @Override
   public int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false.
      return Boolean.hashCode(this.autoRenewal);
   }

   @Override
   public String toString() {
      return "UpdateSubscriptionAutoRenewState(autoRenewal=" + this.autoRenewal + ")";
   }
}
