/*
 * Per-segment playback statistics written under short JSON keys: buf is buffer, pos is position,
 * qa is quality adaptations, r is ratio, sr is switch rate, st is stalls and ste is stall time.
 * Exceptions are swallowed, so a NaN buffer, for instance, leaves out every key after media_type.
 */
package telemetry;

import org.json.JSONObject;

public final class SegmentStats {
    public double segmentNumber;
    public int quality;
    public String mediaType;
    public double buffer;
    public int position;
    public int qualityAdaptations;
    public double ratio;
    public int switchRate;
    public int stalls;
    public int stallTime;

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("segment_number", this.segmentNumber);
            json.put("quality", this.quality);
            json.put("media_type", this.mediaType);
            json.put("buf", this.buffer);
            json.put("pos", this.position);
            json.put("qa", this.qualityAdaptations);
            json.put("r", this.ratio);
            json.put("sr", this.switchRate);
            json.put("st", this.stalls);
            json.put("ste", this.stallTime);
        } catch (Exception ignored) {}
        return json;
    }
}
