package blacklist;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Peers or request keys put aside, with the date they were added; entries expire after 60 s. */
public final class Blacklist {
    public static final long EXPIRY_MS = 60000L;
    public ConcurrentHashMap entries;

    /** Drops the entries older than the expiry. */
    public final void refresh() {
        if (entries == null) {
            return;
        }
        long now = new Date().getTime();
        Iterator iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object added = entry.getValue();
            if (added instanceof Date && now - ((Date) added).getTime() > EXPIRY_MS) {
                iterator.remove();
            }
        }
    }
}
