/*
 * Accumulates playback statistics for one session in public fields and name-keyed maps, with a
 * nested HttpErrorCounts and DataTraffic. The constructor builds the final maps and DataTraffic,
 * then calls reset(), which zeroes counters and seeds each map with its expected keys at 0. The
 * add methods depend on that seeding, because they read the current total without a default, so
 * only keys that reset() put in may be used.
 */
package app.metrics;

import java.util.ArrayList;
import java.util.HashMap;

public final class PlayerStats {
    /**
     * Running totals keyed by the secKeys names; reset() clears it and puts each of those names
     * back at 0.
     */
    public final HashMap<String, Long> counters = new HashMap<>();
    /**
     * Keys seeded at 0 in the three device-time maps and in cellularBytes and wifiBytes.
     * addDeviceTime and addNetworkTime need their key to be one of these.
     */
    public final String[] mbKeys = { "MB_peer", "MB_server", "sec_peer", "sec_server", "isStalled", "nbrStalls", "nbrQualityChange", "bufferFactor" };
    /**
     * Names seeded at 0 in counters. "nbrStalls" appears both here and in mbKeys, but the two
     * lists fill different maps.
     */
    public final String[] secKeys = { "sec_rebuf_p2p", "sec_rebuf_http", "nbrStalls", "nbrStallsP2P", "nbrStallsHTTP", "nReq", "nReq_p2p", "nReq_server" };

    public String playerVersion, sdkName, lastError, contentId, userId, sessionId, streamType, streamMode, manifestUrl, caption;
    public String cdnName, networkName;
    public double lastBufferFactor, bufferFactor, lastPlaybackRate, playbackRate, averageBitrate, lastBitrate;
    public int bufferingCount, receivedCount, segmentCount, p2pPeerCount, serverErrorCount, joinCount;
    public int stateCount, seekCount, seekRequestCount, httpStallCount, p2pStallCount, serverStallCount;
    public long positionMs, totalBytes, sessionStartTime, startTimeMs, totalPlayTime;
    public int peerErrorCount, errorCount;
    public int widthPx, heightPx;
    public double totalMb;
    public String lastState;
    public int segmentErrorCount, segmentRetryCount;

    public long lastBufferTime, lastSeekTime, lastPauseTime, lastResumeTime, lastQualityTime, lastStallTime;
    public int startupCount, resumeCount, pauseCount, qualityChangeCount;
    public int stallCount, droppedFrameCount;
    public long rebufferTime;
    public int rebufferCount;
    public int sentCount, retryCount;
    public int timeoutCount, skipCount;
    public long p2pTimeMs, serverTimeMs, stallTimeMs;
    public int totalStallCount;
    public int frameCount;
    public int rebufferEventCount;
    public int pendingCount, errorStateCount;

    /**
     * Created once in the constructor. reset() never touches it, so HTTP error counts carry over
     * across a reset.
     */
    public final app.metrics.HttpErrorCounts httpErrors;
    /**
     * Keeps the same instance for the object's lifetime; reset() zeroes its scalar counters and
     * re-seeds its maps in place.
     */
    public final app.metrics.DataTraffic dataTraffic;
    public final HashMap<String, Long> phoneTimes, tabletTimes, desktopTimes;
    /**
     * reset() clears cellularCounts but seeds no keys into it, unlike cellularBytes and wifiBytes.
     */
    public final HashMap<String, Long> cellularBytes, wifiBytes, cellularCounts;
    /**
     * reset() replaces qualityCounts, httpRequestCounts and bitrateTimes with new maps, so
     * references taken earlier keep the old contents.
     */
    public HashMap<String, Integer> qualityCounts;
    public ArrayList<String> eventLog;
    public HashMap<String, Integer> httpRequestCounts;
    public HashMap<String, Long> bitrateTimes;

    public String decoderName, currentLevel;

    /**
     * Defaults and the final maps must exist before reset() runs, because reset() clears and fills
     * those maps and would throw on a null one.
     */
    public PlayerStats() {
        this.bufferFactor = 0.0; this.playbackRate = 0.0; this.lastError = "";
        this.p2pTimeMs = 0; this.serverTimeMs = 0; this.stallTimeMs = 0;
        this.streamType = "dash"; this.streamMode = "live"; this.networkName = ""; this.playerVersion = "1.8.16_Android";
        this.caption = ""; this.totalMb = 0.0; this.totalStallCount = 0; this.serverStallCount = 0; this.p2pStallCount = 0; this.httpStallCount = 0;
        this.lastPlaybackRate = 0.0; this.lastBitrate = 0.0; this.httpErrors = new HttpErrorCounts();
        // DataTraffic gets its own array holding the same eight names as mbKeys. reset() seeds its
        // five maps from it, so editing one list without the other makes the two sets of maps
        // diverge.
        DataTraffic dt = new DataTraffic(); dt.keys = new String[]{ "MB_peer", "MB_server", "sec_peer", "sec_server", "isStalled", "nbrStalls", "nbrQualityChange", "bufferFactor" };
        dt.cellularTraffic = new HashMap<>(); dt.wifiTraffic = new HashMap<>();
        dt.phoneTraffic = new HashMap<>(); dt.tabletTraffic = new HashMap<>(); dt.desktopTraffic = new HashMap<>(); this.dataTraffic = dt;
        this.cellularCounts = new HashMap<>(); this.cellularBytes = new HashMap<>(); this.wifiBytes = new HashMap<>();
        this.phoneTimes = new HashMap<>(); this.tabletTimes = new HashMap<>(); this.desktopTimes = new HashMap<>();
        reset();
    }

    /**
     * For a key absent from counters, get returns null and unboxing throws; the catch swallows
     * this, so the call changes nothing. Example: after reset(), addCounter(3, "nReq") makes
     * "nReq" 3, while addCounter(3, "other") leaves counters unchanged.
     */
    public final void addCounter(long val, String key) {
        if (this.counters != null) { try { this.counters.put(key, this.counters.get(key) + val); } catch (Exception ignored) {} }
    }

    /**
     * Unlike addCounter, there is no catch here. An unseeded key, a null value or a null
     * deviceType throws NullPointerException, and an unrecognised deviceType is ignored. Example:
     * after reset(), addDeviceTime("phone", "sec_peer", 5L) makes phoneTimes "sec_peer" 5.
     */
    public final void addDeviceTime(String deviceType, String key, Long value) {
        switch (deviceType) { case "desktop": desktopTimes.put(key, desktopTimes.get(key) + value); break;
            case "phone": phoneTimes.put(key, phoneTimes.get(key) + value); break;
            case "tablet": tabletTimes.put(key, tabletTimes.get(key) + value); break; }
    }
    /**
     * Same contract as addDeviceTime: the key must come from mbKeys, networkType must not be null,
     * and types other than "wifi" and "cellular" are ignored.
     */
    public final void addNetworkTime(String networkType, String key, Long value) {
        if (networkType.equals("wifi")) wifiBytes.put(key, wifiBytes.get(key) + value);
        else if (networkType.equals("cellular")) cellularBytes.put(key, cellularBytes.get(key) + value);
    }

    /**
     * Returns session state to its start values. Fields such as streamType, contentId, lastError,
     * totalMb and bufferFactor, and all of httpErrors, keep their values across a call.
     */
    public final void reset() {
        this.playerVersion = "1.8.16_Android"; this.userId = ""; this.cdnName = "";
        this.bufferingCount = 0; this.receivedCount = 0; this.seekRequestCount = 0;
        this.sentCount = 0; this.p2pPeerCount = 0; this.retryCount = 0;
        this.joinCount = 0; this.pauseCount = 0; this.droppedFrameCount = 0; this.averageBitrate = 0.0; this.stateCount = 0; this.lastState = ""; this.seekCount = 0;
        // "http" is the only key seeded here, at 0. The quality map that follows is seeded with
        // seven labels, each at 0.
        this.httpRequestCounts = new HashMap<>(); this.httpRequestCounts.put("http", 0); this.qualityCounts = new HashMap<>();
        this.qualityCounts.put("SD", 0); this.qualityCounts.put("HD", 0); this.qualityCounts.put("FullHD", 0);
        this.qualityCounts.put("2K", 0); this.qualityCounts.put("4K", 0); this.qualityCounts.put("8K", 0);
        this.qualityCounts.put("audio", 0); this.positionMs = 0; this.sessionId = ""; this.errorCount = 0; this.totalBytes = 0; this.sessionStartTime = 0;
        this.counters.clear(); this.frameCount = 0; this.heightPx = 0; this.segmentCount = 0; this.startupCount = 0; this.resumeCount = 0; this.rebufferCount = 0;
        this.networkName = ""; this.sdkName = "DraribexAndroid"; this.playerVersion = "1.8.16_Android";
        this.pendingCount = 0; this.errorStateCount = 0; this.bitrateTimes = new HashMap<>();
        this.p2pStallCount = 0; this.serverStallCount = 0; this.httpStallCount = 0;
        this.lastPlaybackRate = 0.0; this.lastBitrate = 0.0; this.lastBufferTime = 0; this.lastSeekTime = 0;
        // These clears must come before the mbKeys loop below; otherwise that loop's zeros would
        // be wiped and the add methods would throw.
        this.phoneTimes.clear(); this.tabletTimes.clear(); this.desktopTimes.clear();
        this.cellularBytes.clear(); this.wifiBytes.clear(); this.cellularCounts.clear();
        // DataTraffic is reset in place because dataTraffic is final. Its sessionCount and totalMb
        // are left unchanged.
        DataTraffic dt = dataTraffic; dt.bufferCount = 0; dt.stallCount = 0; dt.qualityChangeCount = 0; dt.segmentCount = 0;
        dt.requestCount = 0; dt.p2pRequestCount = 0; dt.serverRequestCount = 0; dt.peerCount = 0; dt.serverCount = 0;
        dt.durationMs = 0; dt.bufferFactor = 0.0; dt.bitrateIndex = 0; dt.errorCount = 0;
        // The five DataTraffic maps are not cleared first. Keys added through DataTraffic's add
        // methods that are not in dt.keys therefore keep their totals, while every listed key goes
        // back to 0.
        for (String key : dt.keys) { dt.phoneTraffic.put(key, 0L); dt.tabletTraffic.put(key, 0L); dt.desktopTraffic.put(key, 0L);
            dt.cellularTraffic.put(key, 0L); dt.wifiTraffic.put(key, 0L); }
        this.stallCount = 0; this.qualityChangeCount = 0; this.skipCount = 0; this.timeoutCount = 0;
        this.peerErrorCount = 0; this.serverErrorCount = 0;
        for (String key : mbKeys) { this.phoneTimes.put(key, 0L); this.tabletTimes.put(key, 0L); this.desktopTimes.put(key, 0L);
            this.cellularBytes.put(key, 0L); this.wifiBytes.put(key, 0L); }
        // counters was cleared earlier in this method, so after this loop it holds exactly the
        // secKeys names at 0.
        for (String key : secKeys) { this.counters.put(key, 0L); }
    }

}
