/*
 * Immutable holder of a Uri, its last-modified timestamp and a variant index, with no behaviour
 * beyond keeping the three values.
 */
package hls.playlist;

import android.net.Uri;

public final class UrlEntry {
    public final Uri url;
    public final long lastModifiedTimestamp;
    public final int variantIndex;

    public UrlEntry(Uri uri, long lastModifiedTimestamp, int variantIndex) {
        this.url = uri;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
        this.variantIndex = variantIndex;
    }
}
