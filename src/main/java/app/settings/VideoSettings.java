package app.settings;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;

public final class VideoSettings {
   public ArrayList cdnUrls;
   public ArrayList<String> segments;

   public VideoSettings() {

   }

   @Override
   public final String toString() {
      // Only videoID, draribexKey and cdnUrls come from the object; every other entry is a fixed
      // literal, and segments is not printed.
      return MoreObjects.toStringHelper(this).add("videoID", videoID).add("draribexKey", draribexKey).add("analyticsURL", "").add("analyticsVideoID", "").add("activated", true).add("withCredentials", false).add("externalLive", false).add("p2pActivated", true).add("maxUploadPercent", 0.5).add("controller", "").add("checkUrls", false).add("ignoreTokenInUrls", "").add("sendingActivated", true).add("cellularActivated", true).add("logLevel", 2).add("lowLatency", false).add("lowLatencyMode", "default").add("cmsdBitrate", false).add("maxMemoryAllocation", 64).add("numberOfSegmentsToKeep", 20).add("logPrefix", "").add("cdnUrls", this.cdnUrls).toString();
   }


   // ---------------------- PUBLIC PROPERTIES ----------------------
   public String videoID;         // Identifiant de la vidéo
   
   public String draribexKey;     // Clé du service Draribex
}
