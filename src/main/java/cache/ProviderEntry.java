package cache;

import java.util.concurrent.ConcurrentHashMap;

/** The stored media kinds of one content (tag). */
public final class ProviderEntry {
    public final ConcurrentHashMap<MediaKind, KindEntry> kinds = new ConcurrentHashMap<>();
}
