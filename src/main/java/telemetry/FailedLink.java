/*
 * Record of one link's failures, holding its id, last failure time, count and reason, turned into
 * JSON with org.json. toJson swallows exceptions and returns the object as far as it got.
 */
package telemetry;

import org.json.JSONObject;

public final class FailedLink {
    public String linkId;
    public long dateLastFail;
    public int failCount;
    public String reason;

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id_link", this.linkId);
            json.put("date_last_fail", this.dateLastFail);
            json.put("nbr_fails", this.failCount);
            json.put("reason", this.reason);
        } catch (Exception ignored) {
        }
        return json;
    }
}
