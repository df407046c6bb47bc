package app.tasks;

import java.util.HashMap;

/** Named values the decision rules keep between segments (last peer, counters, dates...). */
public final class PropertyStore {
    public final int kind;
    public HashMap entries = new HashMap();

    public PropertyStore(int kind) {
        this.kind = kind;
    }

    public final Object get(String key) {
        return entries == null ? null : entries.get(key);
    }

    public final void put(Object value, String key) {
        if (entries != null) {
            entries.put(key, value);
        }
    }

    public final void putDate(java.util.Date date, String key) {
        put(date, key);
    }

    /** The segment number stored for a segment key, or null. */
    public final Double findSegmentNumber(String key) {
        Object value = get(key);
        return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : null;
    }
}
