/*
 * Holds one entry's byte counts, key, connection and several integer and flag fields, and orders
 * entries by the rank of their PlaybackPosition, highest first.
 */
package app.storage;

import app.binding2.WebRtcPeer;

public final class CacheEntry implements Comparable<CacheEntry> {
   public long totalBytes;
   public long downloadedBytes;
   public long timestamp;
   public WebRtcPeer connection;
   public String key;
   public int priority;
   public int order;
   public int attempts;
   public int index;
   public boolean pinned;
   public PlaybackPosition position;
   public boolean complete;
   public boolean connected;
   public boolean disconnecting;
   public boolean active;
   public int rank;

   public final long getDownloadedBytes() {
      return this.downloadedBytes;
   }

   public final long getTotalBytes() {
      return this.totalBytes;
   }

   public final String getKey() {
      return this.key;
   }

   /**
    * Returns 1 when the other entry's rank is larger, so sorting puts higher ranks first. For
    * example, own 2.0 against other 5.0 gives 5.0 − 2.0 = 3.0 > 0, hence 1. Both entries need a
    * non-null position.
    */
   @Override
   public final int compareTo(CacheEntry other) {
      double otherRank = other.position.rank;
      double ownRank = this.position.rank;
      if (otherRank == ownRank) {
         return 0;
      } else {
         otherRank -= ownRank;
         return otherRank > 0.0D ? 1 : -1;
      }
   }

   public final void setDownloadedBytes(long downloadedBytes) {
      this.downloadedBytes = downloadedBytes;
   }

   public final String uuid() {
      return this.key;
   }

   /**
    * These match getters return plain int fields as stored: index, priority, rank and order, in
    * that order.
    */
   public final int getIpMatch() {
      return this.index;
   }

   public final int getCountryMatch() {
      return this.priority;
   }

   public final int getRegionMatch() {
      return this.rank;
   }

   public final int getCityMatch() {
      return this.order;
   }
}
