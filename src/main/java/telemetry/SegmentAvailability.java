/*
 * One segment's availability entry: number, quality, media type and completeness. A NaN segment
 * number makes the first put throw, and the catch then returns an empty object.
 */
package telemetry;

import org.json.JSONObject;

public final class SegmentAvailability {
    public int quality;
    public double segmentNumber;
    public String mediaType;
    public boolean complete;

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("segment_number", this.segmentNumber);
            json.put("quality", this.quality);
            json.put("media_type", this.mediaType);
            json.put("complete", this.complete);
        } catch (Exception ignored) {}
        return json;
    }
}
