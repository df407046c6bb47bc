/*
 * Immutable pair of integer counts, vod and shortContent, serialized with
 * LikedCountsResponseSerializer. The mask constructor keeps only the values whose bits are set,
 * the no-argument constructor gives the all-zero instance, and equals and hashCode cover both
 * fields.
 */
package app.model;

import kotlinx.serialization.Serializable;
import text.ApiUrls;

@Serializable(with = LikedCountsResponseSerializer.class)
public final class LikedCountsResponse {
   /**
    * A ViewCountsSerializerHolder, whose serializer() returns the same
    * LikedCountsResponseSerializer.INSTANCE as the static serializer() below.
    */
   public static final ViewCountsSerializerHolder Companion = new ViewCountsSerializerHolder();
   public final int shortContent;
   public final int vod;

   /** The serializer, as Kotlin callers ask a model for it. */
   public static kotlinx.serialization.KSerializer<LikedCountsResponse> serializer() {
      return LikedCountsResponseSerializer.INSTANCE;
   }

   public LikedCountsResponse() {
      this.vod = 0;
      this.shortContent = 0;
   }

   // fields missing from the mask fall back to 0
   public LikedCountsResponse(int seenMask, int vod, int shortContent) {
      // Bit 1 guards vod and bit 2 shortContent: seenMask 2 with (5, 7) gives vod 0 and
      // shortContent 7.
      if ((seenMask & 1) == 0) {
         this.vod = 0;
      } else {
         this.vod = vod;
      }

      if ((seenMask & 2) == 0) {
         this.shortContent = 0;
      } else {
         this.shortContent = shortContent;
      }

   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LikedCountsResponse)) {
         return false;
      } else {
         LikedCountsResponse counts = (LikedCountsResponse) other;
         // Compares vod first and stops there on a mismatch; shortContent decides only when vod
         // agrees.
         if (this.vod != counts.vod) {
            return false;
         } else {
            return this.shortContent == counts.shortContent;
         }
      }
   }

   @Override
   public int hashCode() {
      // Equals 31 * vod + shortContent, since Integer.hashCode returns the value itself: vod 1,
      // shortContent 2 gives 33.
      return Integer.hashCode(this.shortContent) + Integer.hashCode(this.vod) * 31;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("LikedCountsResponse(vod=");
      builder.append(this.vod);
      builder.append(", short=");
      // ApiUrls.appendAndBuild receives the builder, shortContent and the closing parenthesis to
      // finish the text.
      return ApiUrls.appendAndBuild(builder, this.shortContent, ")");
   }
}
