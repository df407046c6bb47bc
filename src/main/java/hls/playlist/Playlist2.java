/*
 * Base for both playlist kinds, holding the base URI, an unmodifiable view of items and the
 * independent-segments flag.
 */
package hls.playlist;

import java.util.Collections;
import java.util.List;

public abstract class Playlist2 {
    public final String baseUri;
    public final List items;
    public final boolean hasIndependentSegments;

    public Playlist2(String baseUri, List items, boolean hasIndependentSegments) {
        this.baseUri = baseUri;
        // items must be non-null; the view reflects later changes to the caller's list.
        this.items = Collections.unmodifiableList(items);
        this.hasIndependentSegments = hasIndependentSegments;
    }
}
