/*
 * Holds one client statistics report and turns it into JSON with org.json. countEvent bumps the
 * RuleCounters field that matches an event name. toJson writes the scalar fields, the nested
 * counters and memory objects, and three lists of SegmentAvailability, FailedLink and LinkStats
 * entries, each converted by its own toJson. Any exception inside toJson stops filling, so the
 * returned object holds only the keys put before it.
 */
package telemetry;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClientReport {
    public String id;
    public String uuid;
    public String sdk;
    public String group;
    public long joinDate;
    public long joinDuration;
    public long groupJoinDate;
    public long groupJoinDuration;
    public double segmentNumber;
    public double rate;
    public String networkType;
    public String deviceType;
    public String nav;
    public String version;
    public double buffer;
    public double latency;
    /**
     * Must be set before countEvent or toJson, because countEvent's getClass call throws
     * NullPointerException when this is null.
     */
    public RuleCounters ruleCounters;
    public long currentDataP2p;
    public long currentDataHttp;
    public long currentDataSent;
    public long totalDataP2p;
    public long totalDataHttp;
    public long totalDataSent;
    public MemoryStats memory;
    /**
     * toJson casts each element, so these three lists must hold only SegmentAvailability,
     * FailedLink and LinkStats instances respectively, and none may be null.
     */
    public List segmentsAvailable;
    public List linksFailed;
    public List links;

    /**
     * A name that matches no case changes nothing. The S codes and loop, quality, disco, before,
     * after, other and invalid equal their RuleCounters.toJson keys. The four rule events differ:
     * they are camel case here (guardDLRule) but snake case there (guard_dl_rule).
     */
    public final void countEvent(String eventName) {
        RuleCounters counters = this.ruleCounters;
        counters.getClass();
        switch (eventName) {
            case "S1O":
                counters.s1Out++;
                break;
            case "S1N":
                counters.s1New++;
                break;
            case "S2O":
                counters.s2Out++;
                break;
            case "S2N":
                counters.s2New++;
                break;
            case "S3O":
                counters.s3Out++;
                break;
            case "S3N":
                counters.s3New++;
                break;
            case "S4O+":
                counters.s4OPlus++;
                break;
            case "S4O-":
                counters.s4OMinus++;
                break;
            case "S4N":
                counters.s4New++;
                break;
            case "S5O":
                counters.s5Out++;
                break;
            case "S5N":
                counters.s5New++;
                break;
            case "S6O":
                counters.s6Out++;
                break;
            case "S6N":
                counters.s6New++;
                break;
            case "S7O":
                counters.s7Out++;
                break;
            case "S7N":
                counters.s7New++;
                break;
            case "S8O":
                counters.s8Out++;
                break;
            case "S8N":
                counters.s8New++;
                break;
            case "guardRule":
                counters.guardRule++;
                break;
            case "guardDLRule":
                counters.guardDlRule++;
                break;
            case "longRule":
                counters.longRule++;
                break;
            case "longDLRule":
                counters.longDlRule++;
                break;
            case "loop":
                counters.loop++;
                break;
            case "quality":
                counters.quality++;
                break;
            case "disco":
                counters.disco++;
                break;
            case "before":
                counters.before++;
                break;
            case "after":
                counters.after++;
                break;
            case "other":
                counters.other++;
                break;
            case "invalid":
                counters.invalid++;
                break;
        }
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.id);
            json.put("sdk", this.sdk);
            json.put("group", this.group);
            // Always written as an empty string, and the uuid field is never written at all.
            json.put("private_ip", "");
            json.put("join_date", this.joinDate);
            json.put("join_duration", this.joinDuration);
            json.put("group_join_date", this.groupJoinDate);
            json.put("group_join_duration", this.groupJoinDuration);
            // org.json rejects NaN and infinite doubles. A NaN here, or in rate, buffer or
            // latency, therefore throws and leaves out every later key.
            json.put("segment_number", this.segmentNumber);
            json.put("r", this.rate);
            json.put("network_type", this.networkType);
            json.put("device_type", this.deviceType);
            json.put("nav", this.nav);
            json.put("version", this.version);
            json.put("buffer", this.buffer);
            json.put("latency", this.latency);
            // The rule counters go under the key "help". A null ruleCounters or memory throws
            // here, and the catch then drops all remaining keys.
            json.put("help", this.ruleCounters.toJson());
            json.put("memory", this.memory.toJson());
            json.put("current_data_p2p", this.currentDataP2p);
            json.put("current_data_http", this.currentDataHttp);
            json.put("current_data_sent", this.currentDataSent);
            json.put("total_data_p2p", this.totalDataP2p);
            json.put("total_data_http", this.totalDataHttp);
            json.put("total_data_sent", this.totalDataSent);


            JSONArray availabilityArray = new JSONArray();
            // Each list's monitor is held while looping. This keeps out writers that lock the same
            // list, as Collections.synchronizedList wrappers do, so the list cannot change
            // mid-iteration.
            synchronized (this.segmentsAvailable) {
                for (SegmentAvailability availability : (List<SegmentAvailability>) this.segmentsAvailable) {
                    availabilityArray.put(availability.toJson());
                }
            }
            json.put("segments_available", availabilityArray);


            JSONArray failedLinksArray = new JSONArray();
            synchronized (this.linksFailed) {
                for (FailedLink failedLink : (List<FailedLink>) this.linksFailed) {
                    failedLinksArray.put(failedLink.toJson());
                }
            }
            json.put("links_failed", failedLinksArray);


            JSONArray linksArray = new JSONArray();
            synchronized (this.links) {
                for (LinkStats link : (List<LinkStats>) this.links) {
                    linksArray.put(link.toJson());
                }
            }
            json.put("links", linksArray);
        } catch (Exception ignored) {}
        return json;
    }
}
