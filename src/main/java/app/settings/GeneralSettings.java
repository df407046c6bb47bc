/*
 * Holds a player's sending and analytics settings as public mutable fields, none of them
 * synchronized, and decides whether a heartbeat may be sent. shouldSend refreshes wifiOnly from
 * the active network and then checks the switches. isAllowed tests a heartbeat against the rules
 * that parseExclusionRules stored in blockedRanges. reset restores defaults and nulls the
 * collections, so blockedRanges must be assigned again before either rule method runs.
 */
package app.settings;

import telemetry.ReportEntry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.subscription3.ComposeHelpersKt;

import factory.CoreFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GeneralSettings {
   public boolean retryEnabled;
   public double timeoutSeconds;
   /**
    * Only compared with zero here; any nonzero value passes shouldSend's check, with no random
    * sampling.
    */
   public double sampleRate;
   public boolean adsEnabled;

   public boolean cacheEnabled;
   // Information du compte et de l'environnement
   public String accountId;
   public String sessionId;
   public Boolean autoplayAllowed;
   public String appVersion;
   public String appName;
   public String region;
   public String deviceId;
   public String environment;
   public String userAgent;
   public String locale;
   public Boolean consentGiven;  // Par défaut : null
   /**
    * Filled by parseExclusionRules and read by isAllowed; both dereference it, so it must be
    * non-null when they run.
    */
   public ArrayList<ReportEntry> blockedRanges;
   public boolean sendingEnabled;
   /**
    * updateWifiState overwrites it: true on a mobile network, false on Wi-Fi.
    */
   public boolean wifiOnly;
   public boolean logEnabled;
   public boolean analyticsEnabled;
   public int maxRetries;
   public int maxBufferSize;
   public ArrayList exclusionRules;
   public HashMap<String,String> headers;
   public boolean fullscreenAllowed;
   public String analyticsUrl;
   public boolean cellularEnabled;
   public boolean cmsdBitrateEnabled;
   public String customData;
   public ArrayList extraEntries;
   public String logPrefix;
   public boolean lowLatency;
   public double maxDelay;
   public HashMap mediaTypeRatios;
   public boolean useDefaults;
   /** Whether a segment number differing from the stored one is corrected. */
   public boolean checkSegmentNumbers;
   /** Set by the first segment number compared, so only later mismatches are corrected. */
   public boolean segmentNumbersChecked;

   /**
    * The network refresh runs before the checks, so the wifiOnly test reflects the current
    * connection. Example: sending on, rate 1.0 and analytics off gives false on mobile and true on
    * Wi-Fi.
    */
   public boolean shouldSend(CoreFactory core) {
      updateWifiState(core);
      if (!sendingEnabled) return false;       // Envoi désactivé globalement
      if (sampleRate == 0) return false;       // Échantillonnage désactivé
      if (wifiOnly && !analyticsEnabled) return false; // WiFi seulement et analytics désactivé
      return true;
   }

   public void setAnalyticsEnabled(boolean update) { analyticsEnabled = update; }

   public boolean isAnalyticsEnabled() { return analyticsEnabled; }

   public void setConsentGiven(Boolean updt) {
      consentGiven = updt;
   }

   /**
    * Leaves wifiOnly unchanged when the service is missing, nothing is connected, or the network
    * is neither Wi-Fi nor mobile. It returns the field after any update.
    */
   public boolean updateWifiState(CoreFactory core) {
        ConnectivityManager cm = (ConnectivityManager) core.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifiOnly = false; // WiFi
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    wifiOnly = true; // Réseau mobile
                }
            }
        }
        return wifiOnly;
    }

   public void setTimeoutSeconds(double updt) {
      timeoutSeconds = updt;
   }

   public boolean isFullscreenAllowed() {
      return fullscreenAllowed;
   }

   public String getSessionId() {
      return sessionId;
   }

   public HashMap<String, String> getHeaders() { return headers; }

   public void setSampleRate(double updt) {
      this.sampleRate = updt;
   }  

   public void setDeviceId(String updt) {
      deviceId = updt; 
   }

   public void setAdsEnabled(boolean bole) {
     adsEnabled = bole;
   }

   public double getSampleRate() {
      return sampleRate;
   }

   /**
    * A failure part-way is logged and swallowed, and every field after the failing step keeps its
    * old value.
    */
   public void reset() {
      try {
          ComposeHelpersKt.logVerbose("GENERAL_SETTINGS", "Releasing GeneralSettings resources");
          // The collections are emptied before being nulled, so any code still holding a reference
          // sees them empty.
          if (headers != null) {
              headers.clear();
              headers = null;
          }
          if (blockedRanges != null) {
              blockedRanges.clear();
              blockedRanges = null;
          }
          if (exclusionRules != null) {
              exclusionRules.clear();
              exclusionRules = null;
          }
        
          // Strings become empty rather than null, so getSessionId returns "" after a reset.
          sessionId = "";
          accountId = "";
          appVersion = "";
          appName = "";
          region = "";
          deviceId = "";
          environment = "";
          userAgent = "";
          locale = "";
          consentGiven = false;
          autoplayAllowed = false;
          retryEnabled = true;
          cacheEnabled = true;
          sendingEnabled = true;
          analyticsEnabled = true;
          sampleRate = 1.0;
          wifiOnly = false;
          logEnabled = true;
          maxBufferSize = 64;
          maxRetries = 20;
          timeoutSeconds = 200;
          adsEnabled = false;
          fullscreenAllowed = true;
          ComposeHelpersKt.logVerbose("GENERAL_SETTINGS", "GeneralSettings resources have been released");
      } catch (Exception e) {
          com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing GeneralSettings resources: ", e,
                  "GENERAL_SETTINGS");
      }
  }

   /**
    * Replaces the stored rules. The list is cleared first, so afterwards it holds only this
    * array's valid rules, in array order. Elements that are not objects, or that lack any of the
    * five keys, are skipped.
    */
   public void parseExclusionRules(JSONArray rules) {
      blockedRanges.clear();
      for (int i = 0; i < rules.length(); i++) {
          JSONObject rule = rules.optJSONObject(i);
          if (rule != null && rule.has("start") && rule.has("end") && rule.has("type") && rule.has("urlTemplate") && rule.has("isExclude")) {
              String start = rule.optString("start");
              String end = rule.optString("end");
              String ruleType = rule.optString("type");
              // Falls back to true when isExclude is neither a boolean nor a "true"/"false"
              // string.
              boolean ruleIsExclude = rule.optBoolean("isExclude", true);
              String ruleUrlTemplate = rule.optString("urlTemplate");

              ReportEntry entry = new ReportEntry();
              entry.name = start;
              entry.label = end;
              entry.category = ruleType;
              entry.flagged = ruleIsExclude;
              entry.note = ruleUrlTemplate;

              // Validation
              boolean validRule = false;
              // A urlTemplate rule needs a non-empty template; isAllowed never reads its start and
              // end.
              if (ruleType.equals("urlTemplate") && !ruleUrlTemplate.equals("")) {
                  validRule = true;
              } else if (ruleType.equals("segment") || ruleType.equals("timestamp")) {
                  try {
                      entry.startValue = Long.parseLong(start);
                      entry.endValue = Long.parseLong(end);
                      validRule = true;
                  } catch (NumberFormatException ignored) {}
              } else if (ruleType.equals("time")) {
                  // Each end must be a full UTC date with milliseconds or a bare HH:mm:ss. Rules
                  // of any other type never become valid.
                  if (start.matches("^(?:\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}Z|\\d{2}:\\d{2}:\\d{2})$") &&
                      end.matches("^(?:\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}Z|\\d{2}:\\d{2}:\\d{2})$")) {
                      validRule = true;
                  }
              }

              if (validRule) {
                  blockedRanges.add(entry);
              }
          }
      }
  }

  
   /**
    * Returns false at the first rule that blocks the heartbeat and true if none does.
    */
   public boolean isAllowed(JSONObject heartbeat) {
      // Only Error is caught, so runtime exceptions, such as a null blockedRanges, reach the
      // caller.
      try {
         for (int i = 0; i < blockedRanges.size(); i++) {
             ReportEntry entry = blockedRanges.get(i);
             String ruleType = entry.category;
             String start = entry.name;
             String end = entry.label;
             // Bounds are inclusive: with 100 to 200, segments 100 and 200 are blocked and 201 is
             // not. A heartbeat without the key skips the rule.
             if (ruleType.equals("segment") && heartbeat.has("segment")) {
                 if (entry.startValue <= heartbeat.optLong("segment") && heartbeat.optLong("segment") <= entry.endValue) {
                     return false;
                 }
             } else if (ruleType.equals("timestamp") && heartbeat.has("timestamp")) {
                 if (entry.startValue <= heartbeat.optLong("timestamp") && heartbeat.optLong("timestamp") <= entry.endValue) {
                     return false;
                 }
             } else if (ruleType.equals("urlTemplate") && heartbeat.has("url")) {
                 // Échappe les caractères spéciaux, puis '*' devient un joker
                 String pattern = "^" + entry.note.replaceAll("[-/\\^$+?.()|\\[\\]{}\\\\]", "\\\\$0")
                         .replaceAll("\\*", ".*") + "$";
                 boolean matches = heartbeat.optString("url").matches(pattern);
                 boolean isExclude = entry.flagged;
                 // An exclude rule blocks matching URLs. An include rule blocks every URL that
                 // does not match, so with several include rules a URL must match all of them to
                 // be sent.
                 if ((matches && isExclude) || (!heartbeat.optString("url").matches(pattern) && !isExclude)) {
                     return false;
                 }
             } else if (ruleType.equals("time")) {
                 try {
                     Date currentTime = new Date();
                     SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("HH:mm:ss");
                     timeOnlyFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                     SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                     fullFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                     Date startTime, endTime;
                     // A bare time goes on 1970-01-01 UTC next to the current UTC time of day, so
                     // only times of day are compared. A window such as 22:00:00 to 02:00:00 has
                     // its start after its end and never blocks.
                     if (start.matches("^(\\d{2}:\\d{2}:\\d{2})$")) {
                         String currentTimeStr = timeOnlyFormat.format(currentTime);
                         startTime = fullFormat.parse("1970-01-01T" + start + "Z");
                         endTime = fullFormat.parse("1970-01-01T" + end + "Z");
                         currentTime = fullFormat.parse("1970-01-01T" + currentTimeStr + "Z");
                     } else {
                         // Les dates complètes validées portent des millisecondes
                         SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                         isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                         startTime = isoFormat.parse(start);
                         endTime = isoFormat.parse(end);
                     }

                     // Both comparisons are strict, so a heartbeat exactly at the start or end is
                     // still sent.
                     if (startTime.compareTo(currentTime) < 0 && endTime.compareTo(currentTime) > 0) {
                         return false;
                     }
                 } catch (ParseException ignored) {
                     // Règle ignorée si une date est invalide
                 }
             }
         }
      } catch (Error e) {
         // En cas d'erreur, l'envoi reste autorisé
      }
      return true;
      }

   public HashMap getRatios() { return mediaTypeRatios; }

   /** P2P is active. */
   public boolean getEnabled() { return cacheEnabled; }

   /** The custom configuration sent to the tracker. */
   public String getConfig() { return customData; }

   /** The video id reported to analytics. */
   public String getAnalyticsVideoId() { return appVersion == null ? "" : appVersion; }

   /** "Check Urls": a peer's segment must come from the same storage URL. */
   public boolean getCheckStorageUrl() { return consentGiven != null && consentGiven; }
}
