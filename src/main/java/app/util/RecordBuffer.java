/*
 * Keeps a growing list of items together with a flag that records a pending change.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public final class RecordBuffer {
    public boolean dirty;
    public final List items;

    public RecordBuffer() {
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        // A new buffer starts with an empty mutable list and the flag cleared.
        this.dirty = false;
    }
}
