package app.settings;

import okhttp3.OkHttpClient;
import java.util.concurrent.ThreadPoolExecutor;


import app.subscription3.ComposeHelpersKt;

public final class VariableSettings {
   // ---------------------- PUBLIC PROPERTIES ----------------------
   public boolean pipEnabled;        // Mode Picture-in-Picture
   public double volume;             // Volume du média
   public boolean muted;             // Mode muet
   public boolean loopEnabled;       // Lecture en boucle
   public double speed;              // Vitesse de lecture
   public boolean adaptiveEnabled;   // Bitrate adaptatif
   public double startBitrate;       // Bitrate initial
   public double minBitrate;         // Bitrate minimum
   public double maxBitrate;         // Bitrate maximum
   public int retryCount;            // Nombre de tentatives
   public boolean preload;           // Préchargement initial du média
   public boolean offlineMode;       // Mode hors-ligne
   public boolean debugEnabled;      // Affichage des logs
   public boolean nativeEnabled;     // Player natif
   public boolean dvrEnabled;        // Lecture en DVR
   public boolean seekable;          // Autorisation de seek
   public double targetLatency;      // Latence cible
   public double maxLatency;         // Latence maximale
   public int bufferSize;            // Taille du buffer
   public String token;              // Token d'authentification
   public String cdnHost;            // Host CDN
   public long cacheDuration;        // Durée de cache
   public long cacheExpiry;          // Durée d'expiration du cache
   public int priority;              // Priorité du stream/player
   public boolean castEnabled;       // Lecture sur appareil Cast
   public OkHttpClient playerHandle;
   public boolean enabled;
   public boolean abonnementTested;
   public boolean adaptiveOverride;
   public boolean abrEnabled;
   public boolean bandwidthCheckEnabled;
   public double safetyFactor;
   public double minRatio;
   public double lowerBound;
   public boolean forceQuality;
   public boolean switchUpEnabled;
   public double downRatio;
   public double upRatio;
   public double minFactor;
   public double maxFactor;
   public boolean segmentIndexEnabled;
   public boolean strictMode;
   public String segmentIndexPattern;
   public String segmentNumberPattern;
   public int qualityStep;
   public boolean prefetchEnabled;
   public boolean cacheSegments;
   public long pollIntervalMs;
   public long minIntervalMs;
   public boolean verbose;
   public int timeoutMs;
   /** A regular expression removed from request URLs to give the key a segment is stored under. */
   public String urlFilter = "";
   /** The highest bitrate accepted per media type ("video", "audio"), from the manifest's segments. */
   public java.util.HashMap<String, Double> limits = new java.util.HashMap<>();
   /** The stream's URL without its query, set by the first request. */
   public String sourceUrl = "";
   /** Whether the statistics session starts on the first media segment. */
   public boolean autoStart = true;
   /** Whether segment numbers are checked against the ones stored for the same key. */
   public boolean fixSegmentNumbers;

   public void releaseResources(){
      try {
         ComposeHelpersKt.logVerbose("VARIABLE_SETTINGS", "Releasing VariableSettings resources");
         // token and cdnHost are cleared before the handle release, so they end up null even if a
         // later step throws.
         token = null;
         cdnHost = null;
         // Libération sur un thread séparé, attente de 10 s au plus
         if(playerHandle != null) {
            // The handle release runs on its own thread, so the caller waits at most for the join
            // below.
            final Thread thread = new Thread(this::shutdownClient);
            thread.start();
            // After 10 000 ms the caller moves on. interrupt() only stops the thread if its work
            // responds to interruption, so the release may still be running when this method
            // returns.
            thread.join(10000L);
            if (thread.isAlive()) {
               thread.interrupt();
            }
         }
         ComposeHelpersKt.logVerbose("VARIABLE_SETTINGS", "VariableSettings resources have been released");
      } catch (Exception e) {
         com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing VariableSettings resources: ", e,
                 "VARIABLE_SETTINGS");
      }
   }

   /** Shuts down the client's connections and drops the client. */
   private void shutdownClient() {
      try {
         ((ThreadPoolExecutor) playerHandle.dispatcher().executorService()).shutdown();
         playerHandle.connectionPool().evictAll();
      } catch (Exception e) {
         com.google.android.gms.internal.atv_ads_framework.a_2.v("Error evicting connections: ", e, "VARIABLE_SETTINGS");
      }
      playerHandle = null;
   }

   /** Partial segments are sent to subscribers while they download. */
   public boolean getPartialSendEnabled() {
      return prefetchEnabled;
   }
}
