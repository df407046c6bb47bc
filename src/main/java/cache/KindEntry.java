package cache;

import java.util.concurrent.ConcurrentHashMap;

/** The stored positions (in seconds) of one media kind. */
public final class KindEntry {
    public final ConcurrentHashMap<Double, TimeSlot> slots = new ConcurrentHashMap<>();
}
