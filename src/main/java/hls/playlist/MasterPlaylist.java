/*
 * Immutable master playlist: it holds variant and rendition lists and builds urls, the distinct
 * URIs of variants, audios, videos, subtitles and closed captions in that order, keeping the first
 * position of each. The constructor wraps every input in an unmodifiable view, and EMPTY is a
 * shared instance with all lists empty.
 */
package hls.playlist;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MasterPlaylist extends Playlist2 {
    /**
     * Built with empty lists and map and independent segments off; muxedVariants is an empty list
     * here, not null.
     */
    public static final MasterPlaylist EMPTY;
    public final List audios;
    public final List closedCaptions;
    public final List muxedVariants;
    public final List sessionKeys;
    public final List subtitles;
    public final List urls;
    public final Map variantVariables;
    public final List variants;
    public final List videos;

    static {
        List emptyList = Collections.emptyList();
        EMPTY = new MasterPlaylist("", emptyList, emptyList, emptyList, emptyList, emptyList,
                emptyList, emptyList, false, Collections.emptyMap(), emptyList);
    }

    public MasterPlaylist(String baseUri, List items, List variants, List audios, List videos,
            List subtitles, List closedCaptions,
                          List muxedVariants, boolean hasIndependentSegments, Map variantVariables, List sessionKeys) {
        super(baseUri, items, hasIndependentSegments);
        ArrayList uris = new ArrayList();

        // Variant URIs come first; contains uses Uri equality, so variants at a, b, a give [a, b].
        // Each element must be a VariantRef or the cast throws ClassCastException.
        for (int i = 0; i < variants.size(); ++i) {
            Uri uri = ((VariantRef) variants.get(i)).url;
            if (!uris.contains(uri)) {
                uris.add(uri);
            }
        }

        // Rendition URIs are appended after the variants in this order; an audio at a URI a
        // variant already uses is not added again.
        addUniqueUris(uris, audios);
        addUniqueUris(uris, videos);
        addUniqueUris(uris, subtitles);
        addUniqueUris(uris, closedCaptions);

        // unmodifiableList returns a view, so later changes to the caller's lists still show
        // through these fields.
        this.urls = Collections.unmodifiableList(uris);
        this.variants = Collections.unmodifiableList(variants);
        this.audios = Collections.unmodifiableList(audios);
        this.videos = Collections.unmodifiableList(videos);
        this.subtitles = Collections.unmodifiableList(subtitles);
        this.closedCaptions = Collections.unmodifiableList(closedCaptions);
        // Only muxedVariants may be null and stays null; unmodifiableList and unmodifiableMap
        // throw NullPointerException on the other inputs if null.
        this.muxedVariants = muxedVariants != null ? Collections.unmodifiableList(muxedVariants) : null;
        this.variantVariables = Collections.unmodifiableMap(variantVariables);
        this.sessionKeys = Collections.unmodifiableList(sessionKeys);
    }

    /**
     * Appends each ref's url to uris unless already present, keeping first-seen order; elements
     * that are not RenditionRef throw ClassCastException.
     */
    public static void addUniqueUris(ArrayList uris, List refs) {
        for (int i = 0; i < refs.size(); ++i) {
            Uri uri = ((RenditionRef) refs.get(i)).url;
            if (!uris.contains(uri)) {
                uris.add(uri);
            }
        }
    }
}
