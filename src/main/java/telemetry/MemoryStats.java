/*
 * Snapshot of memory figures and thread count, written to JSON under snake_case keys. toJson
 * swallows exceptions and returns whatever it filled.
 */
package telemetry;

import org.json.JSONObject;

public final class MemoryStats {
    public long memoryMax;
    public long memoryUsed;
    public long memoryNative;
    public long threadCount;

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("memory_max", this.memoryMax);
            json.put("memory_used", this.memoryUsed);
            json.put("memory_native", this.memoryNative);
            json.put("thread_count", this.threadCount);
        } catch (Exception ignored) {}
        return json;
    }
}
