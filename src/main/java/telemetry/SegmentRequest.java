/*
 * Per-segment request entry listed in LinkStats. toJson writes number, quality, media type and
 * status, and returns whatever it filled if a put throws.
 */
package telemetry;

import org.json.JSONObject;

public final class SegmentRequest {
    public int quality;
    public double segmentNumber;
    public String mediaType;
    public String status;

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("segment_number", this.segmentNumber);
            json.put("quality", this.quality);
            json.put("media_type", this.mediaType);
            json.put("status", this.status);
        } catch (Exception ignored) {}
        return json;
    }
}
