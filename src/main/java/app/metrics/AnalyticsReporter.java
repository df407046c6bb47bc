package app.metrics;

import telemetry.CurrentRequestsProgress;
import telemetry.RequestProgression;

import app.subscription3.ComposeHelpersKt;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import telemetry.ClientInfo;
import telemetry.ClientReport;
import telemetry.MemoryStats;
import telemetry.RuleCounters;

/**
 * The SDK's analytics data handler: counts the decision rules taken per segment (S1O, S2N, ...),
 * keeps values and percents, the HTTP figures of the CDN downloads and the received/sent traffic,
 * and queues the log entries that the tracker sends when remote logs are on.
 */
public final class AnalyticsReporter {
    /** The core it reports for. */
    public final Object coreFactory;
    public final ClientReport clientReport = new ClientReport();
    public final PlayerStats stats = new PlayerStats();
    public final HttpErrorCounts httpErrors = new HttpErrorCounts();
    public final HashMap<String, Integer> counters = new HashMap<>();
    public final HashMap<String, Integer> values = new HashMap<>();
    public final TrafficStats received = new TrafficStats();
    public final TrafficStats sent = new TrafficStats();
    public final LinkedList listeners = new LinkedList();
    public final List<ClientInfo> pendingLogs = new ArrayList<>();
    /** Set when a group request was sent / a report was made; cleared after intervalSeconds. */
    public boolean paused;
    public boolean active;
    public Date lastSendTime = new Date(0);
    public Date lastReportTime = new Date(0);
    public int intervalSeconds = 30;
    public String protocol;
    public String playbackType;
    public int segmentDuration;
    public long targetDuration;
    public String fileName;
    public int segmentCount;
    public int sharePercent;
    public String lastUrl;
    public long firstByteDelay;
    /** The stream's URL without its query. */
    public String baseUrl;

    public AnalyticsReporter(Object coreFactory) {
        this.coreFactory = coreFactory;
        clientReport.ruleCounters = new RuleCounters();
        clientReport.memory = new MemoryStats();
        clientReport.segmentsAvailable = new ArrayList();
        clientReport.linksFailed = new ArrayList();
        clientReport.links = new ArrayList();
    }

    /** Starts the statistics session: reports are counted from now. */
    public final synchronized void start() {
        active = true;
        lastReportTime = new Date();
    }

    /** Counts bytes received from the server outside the segment requests (manifests). */
    public final synchronized void recordBytes(int bytes) {
        received.cdnBytes += bytes;
    }

    /** Counts the bytes of a finished download, by the source that served each of its requests. */
    public final synchronized void addProgress(CurrentRequestsProgress progress) {
        for (Object value : progress.getProgressMap().values()) {
            RequestProgression step = (RequestProgression) value;
            if (step == null || !step.finished || step.result == null || step.request == null) {
                continue;
            }
            if ("peer".equals(step.request.serverType)) {
                received.peerBytes += step.result.byteCount;
            } else {
                received.cdnBytes += step.result.byteCount;
            }
        }
    }

    /** Counts one taken rule or event; the rule counters of the client report follow it. */
    public final synchronized void track(String event) {
        Integer count = counters.get(event);
        counters.put(event, count == null ? 1 : count + 1);
        clientReport.countEvent(event);
    }

    public final void increment(String event) {
        track(event);
    }

    public final void report(String event) {
        track(event);
    }

    public final void recordEvent(String event) {
        track(event);
    }

    public final void recordStep(String event) {
        track(event);
    }

    public final synchronized void trackValue(int value, String key) {
        values.put(key, value);
    }

    public final void setValue(int value, String key) {
        trackValue(value, key);
    }

    public final void recordValue(int value, String key) {
        trackValue(value, key);
    }

    /** Share of the segments taken over HTTP without enough buffer, for the last segment URL. */
    public final synchronized void trackPercent(int percent, String url) {
        this.sharePercent = percent;
        this.lastUrl = url;
    }

    public final synchronized void onFirstByte(long delayMs, String url) {
        this.firstByteDelay = delayMs;
        this.lastUrl = url;
    }

    public final synchronized void onHttpError(int statusCode, String url) {
        if (statusCode == 401) {
            httpErrors.status401Count++;
        } else if (statusCode == 403) {
            httpErrors.status403Count++;
        } else if (statusCode == 404) {
            httpErrors.status404Count++;
        } else if (statusCode >= 400 && statusCode < 500) {
            httpErrors.status4xxCount++;
        } else if (statusCode == 500) {
            httpErrors.status500Count++;
        } else if (statusCode > 500) {
            httpErrors.status5xxCount++;
        }
        ComposeHelpersKt.logDebug("ANALYTICS", "HTTP error " + statusCode + " for " + url);
    }

    /** Energy saved by the peer traffic, in Wh (received and sent). */
    public final double computeEnergyWh() {
        return energy(received) + energy(sent);
    }

    private static double energy(TrafficStats stats) {
        double peerBytes = stats.peerBytes;
        double consumed = stats.signalingBytes * 2.43e-08 + stats.relayBytes * 5.35e-08;
        return 7.2e-08 * peerBytes / 20.0 + peerBytes * 5.35e-08 - (stats.overheadBytes * 4.3e-09 + consumed);
    }

    /** Queues a log entry for the tracker. */
    public final synchronized void report(ClientInfo entry) {
        pendingLogs.add(entry);
    }

    public final synchronized List<ClientInfo> drainLogs() {
        List<ClientInfo> logs = new ArrayList<>(pendingLogs);
        pendingLogs.clear();
        return logs;
    }

    public final synchronized void release() {
        try {
            ComposeHelpersKt.logVerbose("ANALYTICS", "Releasing AnalyticsDataHandler resources");
            counters.clear();
            values.clear();
            listeners.clear();
            pendingLogs.clear();
            received.reset();
            sent.reset();
            clientReport.ruleCounters.reset();
            ComposeHelpersKt.logVerbose("ANALYTICS", "AnalyticsDataHandler resources have been released");
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing AnalyticsDataHandler resources: ", e, "ANALYTICS");
        }
    }

    /** The playback stats of the stream the URL belongs to. */
    public final PlayerStats findStats(String url) {
        return stats;
    }

    /** Payload bytes sent to a peer. */
    public final synchronized void addBytesSent(int bytes, String peerId) {
        sent.peerBytes += bytes;
        sent.frames++;
    }

    /** Per-proximity traffic of one send (bytesSent, ip, city, region, country). */
    public final synchronized void report(java.util.Map<String, Object> data) {
        for (java.util.Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getValue() instanceof Integer) {
                values.put(entry.getKey(), (values.containsKey(entry.getKey()) ? values.get(entry.getKey()) : 0) + (Integer) entry.getValue());
            }
        }
    }

    public final Date getLastSentAt() {
        return lastSendTime;
    }

    public final void setLastSentAt(Date date) {
        lastSendTime = date;
    }
}
