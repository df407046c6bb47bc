/*
 * Pairs a rendition's Uri with its Format; MasterPlaylist reads url to collect distinct URIs.
 */
package hls.playlist;

import android.net.Uri;

import media.Format;

public final class RenditionRef {
    public final Format format;
    public final Uri url;

    public RenditionRef(Uri uri, Format format) {
        this.url = uri;
        this.format = format;
    }
}
