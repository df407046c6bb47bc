/*
 * Statistics for one peer link, turned into JSON for a report: scalar counters and flags plus two
 * lists of per-segment entries. The constructor wraps both lists with
 * Collections.synchronizedList. toJson locks each list while iterating, which that wrapper
 * requires for iteration.
 */
package telemetry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LinkStats {

    /**
     * Every scalar starts empty or zero, so a fresh instance serializes with id "" and zero
     * counters.
     */
    public String linkId = "";
    public long pingMs = 0;
    public long dataSentKb = 0;
    public long dataReceivedKb = 0;
    public boolean isIp = false;
    public boolean isCountry = false;
    public boolean isRegion = false;
    public boolean isCity = false;
    public long segmentsRequested = 0;
    public long connectionDuration = 0;
    public long connectionDate = 0;
    public long scoreLast = 0;
    /**
     * Holds SegmentRequest entries, because toJson casts each element to that type.
     */
    public final List segments;
    /**
     * Holds SegmentStats entries, which are written under the key broadcast_answers.
     */
    public final List broadcasts;

    public LinkStats() {
        final List lis = new ArrayList();
        this.segments = Collections.synchronizedList(lis);
        final List lis1 = new ArrayList();
        this.broadcasts = Collections.synchronizedList(lis1);
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id_link", this.linkId);
            json.put("ping_ms", this.pingMs);
            json.put("data_sent_total_kB", this.dataSentKb);
            json.put("data_received_total_kB", this.dataReceivedKb);
            json.put("is_ip", this.isIp);
            json.put("is_country", this.isCountry);
            json.put("is_region", this.isRegion);
            json.put("is_city", this.isCity);
            // Always false, because no field backs it.
            json.put("is_isp", false);
            json.put("nbr_segments_requested", this.segmentsRequested);
            json.put("connection_duration", this.connectionDuration);
            json.put("connection_date", this.connectionDate);
            json.put("score_last", this.scoreLast);
            JSONArray segmentsArray = new JSONArray();
            // A wrong element type or a failing put here throws, and the catch then leaves out
            // broadcast_answers and anything after it.
            synchronized (this.segments) {
                for (SegmentRequest segment : (List<SegmentRequest>) this.segments) {
                    segmentsArray.put(segment.toJson());
                }
            }
            json.put("segments_requested", segmentsArray);
            JSONArray broadcastArray = new JSONArray();
            synchronized (this.broadcasts) {
                for (SegmentStats broadcast : (List<SegmentStats>) this.broadcasts) {
                    broadcastArray.put(broadcast.toJson());
                }
            }
            json.put("broadcast_answers", broadcastArray);
        } catch (Exception ignored) {
        }
        return json;
    }
}
