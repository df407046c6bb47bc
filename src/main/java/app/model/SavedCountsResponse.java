/*
 * Immutable set of four integer counts, vod, shortContent, genericCollection and series,
 * serialized with SavedCountsResponseSerializer. The mask constructor keeps a passed value only
 * when its bit is set and leaves the others at zero, the same result the no-argument constructor
 * gives for all four. equals and hashCode both walk the fields in that order.
 */
package app.model;

import hash.HashUtils;
import kotlinx.serialization.Serializable;
import text.ApiUrls;

@Serializable(with = SavedCountsResponseSerializer.class)
public final class SavedCountsResponse {
   /**
    * A RatingSerializerHolder, whose serializer() returns SavedCountsResponseSerializer.INSTANCE.
    */
   public static final RatingSerializerHolder Companion = new RatingSerializerHolder();
   public final int genericCollection;
   public final int shortContent;
   public final int series;
   public final int vod;

   public SavedCountsResponse() {
      this.vod = 0;
      this.shortContent = 0;
      this.genericCollection = 0;
      this.series = 0;
   }

   // fields missing from the mask fall back to 0
   public SavedCountsResponse(int seenMask, int vod, int shortContent, int genericCollection, int series) {
      // Bits 1, 2, 4 and 8 guard vod, shortContent, genericCollection and series: seenMask 9 with
      // (3, 4, 5, 6) gives vod 3, shortContent 0, genericCollection 0, series 6.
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

      if ((seenMask & 4) == 0) {
         this.genericCollection = 0;
      } else {
         this.genericCollection = genericCollection;
      }

      if ((seenMask & 8) == 0) {
         this.series = 0;
      } else {
         this.series = series;
      }

   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SavedCountsResponse)) {
         return false;
      } else {
         SavedCountsResponse counts = (SavedCountsResponse) other;
         // Checks the fields in declaration order and returns false at the first mismatch; series
         // decides only when the other three agree.
         if (this.vod != counts.vod) {
            return false;
         } else if (this.shortContent != counts.shortContent) {
            return false;
         } else if (this.genericCollection != counts.genericCollection) {
            return false;
         } else {
            return this.series == counts.series;
         }
      }
   }

   @Override
   public int hashCode() {
      // Starts from vod * 31, folds in shortContent and then genericCollection through
      // HashUtils.combine with factor 31, and adds series last, so a change in any one field can
      // change the result.
      return Integer.hashCode(this.series) + HashUtils.combine(this.genericCollection, HashUtils.combine(this.shortContent, Integer.hashCode(this.vod) * 31, 31), 31);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("SavedCountsResponse(vod=");
      builder.append(this.vod);
      builder.append(", short=");
      builder.append(this.shortContent);
      builder.append(", genericCollection=");
      builder.append(this.genericCollection);
      builder.append(", series=");
      // ApiUrls.appendAndBuild receives the builder, series and the closing parenthesis to finish
      // the text.
      return ApiUrls.appendAndBuild(builder, this.series, ")");
   }
}
