/*
 * Describes one media fetch aimed at either a server URL or a peer, with its segment index,
 * quality, optional byte range and start time. Neither constructor sets id, so it reads 0 until
 * assigned. getTag, getType and getSegmentNumber derive log and report values from the same
 * fields.
 */
package telemetry;

import com.google.common.base.MoreObjects;

import app.media2.Range;

import java.util.Date;

public final class MediaRequest {
    public String mediaType;
    public String serverType;
    public double index;
    public int quality;
    public String url;
    public String peerId;
    public int id;
    public Date startDate;
    public Range range;

    public MediaRequest(String mediaType, String serverType, double index, int quality, String url, String peerId) {
        this.mediaType = mediaType;
        this.serverType = serverType;
        this.index = index;
        this.quality = quality;

        // serverType must be non-null. "server" keeps only url, "peer" keeps only peerId, and any
        // other value keeps neither, so ("video", "cdn", …) stores no target.
        if (serverType.equals("server")) {
            this.url = url;
        } else if (serverType.equals("peer")) {
            this.peerId = peerId;
        }

        this.startDate = new Date();
    }

    /**
     * Always targets a server, and the peerId argument is not stored.
     */
    public MediaRequest(String mediaType, double index, int quality, String url, String peerId, Range range) {
        this.mediaType = mediaType;
        this.serverType = "server";
        this.index = index;
        this.quality = quality;
        this.url = url;
        this.startDate = new Date();
        this.range = range;
    }

    public final int getId() {
        return id;
    }

    public final double getIndex() {
        return index;
    }

    public final String getMediaType() {
        return mediaType;
    }

    public final String getPeerId() {
        return peerId;
    }

    public final Range getRange() {
        return range;
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public final java.lang.String toString() {
        String str = this.mediaType;
        String str2 = this.serverType;
        double d10 = this.index;
        int quality = this.quality;
        String url = this.url;
        // The leading "" forces the helper's toString. server and responseType always print null,
        // and isOver always prints false.
        return "" + MoreObjects.toStringHelper((Object) this).add("mediaType", (Object) str).add("serverType", (Object) str2).add("index", d10).add("quality", quality).add("url", (Object) url).add("server", (Object) null).add("responseType", (Object) null).add("ID", id).add("isOver", false).add("peerID", (Object) this.peerId).add("range", (Object) this.range).add("startDate", (Object) this.startDate);
    }

    public final String getType() {
        return mediaType;
    }

    public final double getSegmentNumber() {
        return index;
    }

    /** Label of the request in the logs: its id and where it goes. */
    public final String getTag() {
        // For id 7 and serverType "peer", this gives "[7|peer]".
        return "[" + id + "|" + serverType + "]";
    }
}
