/*
 * Mutable description of one media request. It records where the request points, whether it is a
 * manifest, data or segment, its index, quality, bitrate and timing, and how much progress has
 * been sent. release resets every field to its default so the object can be reused, and toString
 * lists the fields for logs.
 */
package telemetry;

import android.net.Uri;

import app.media2.Range;

import com.google.common.base.MoreObjects;

public final class InputRequest {
    public double index;
    public double realNumber;
    public int quality;
    /** The bitrate of the segment's representation or track. */
    public int bitrate;
    public String mediaType;
    public Uri url;
    public Uri originUrl;
    /**
     * These three flags are independent, and nothing here keeps them exclusive. isP2pEnabled
     * depends only on isSegment.
     */
    public boolean isManifest;
    public String manifestType;
    public boolean isData;
    public boolean isSegment;
    public double duration;
    public long period;
    public int adaptation;
    public String storageUrl;
    public long progressSent;
    public Range progressOutputStream;
    /**
     * Set by markBroadcast and set back to false by release, so a reused request starts unmarked.
     */
    public boolean released;
    /**
     * Set by markOver and reset to false by release.
     */
    public boolean isOver;

    public final double getDuration() {
        return this.duration;
    }

    public final double getIndex() {
        return this.index;
    }

    public final String getManifestType() {
        return this.manifestType;
    }

    public final String getMediaType() {
        return this.mediaType;
    }

    public final Uri getOriginUrl() {
        return this.originUrl;
    }

    public final int getQuality() {
        return this.quality;
    }

    public final String getStorageUrl() {
        return this.storageUrl;
    }

    public final boolean isOver() {
        return this.isOver;
    }

    public final boolean isSegment() {
        return this.isSegment;
    }

    public final void markOver() {
        this.isOver = true;
    }

    public final synchronized void onChunk(byte[] bytes, long offset) {
    }

    /**
     * Afterwards the URIs, type strings and storage URL are null and every number and flag is zero
     * or false. Until new values are assigned, getters such as isSegment, getMetadata and
     * isP2pEnabled return those defaults.
     */
    public final void release() {
        try {
            if (this.progressOutputStream != null) {
                this.progressOutputStream = null;
            }
            this.url = null;
            this.originUrl = null;
            this.mediaType = null;
            this.manifestType = null;
            this.storageUrl = null;
            this.index = 0.0;
            this.realNumber = 0.0;
            this.quality = 0;
            this.bitrate = 0;
            this.duration = 0.0;
            this.period = 0;
            this.adaptation = 0;
            this.progressSent = 0;
            this.isManifest = false;
            this.isData = false;
            this.isSegment = false;
            this.isOver = false;
            this.released = false;
        } catch (Exception ex) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error during InputRequest release: ", ex, "MODELS");
        }
    }

    @Override
    public final java.lang.String toString() {
        double d10 = this.index;
        double realNumber = this.realNumber;
        int quality = this.quality;
        String mediaType = this.mediaType;
        Uri url = this.url;
        Uri originUrl = this.originUrl;
        boolean isManifest = this.isManifest;
        String manifestType = this.manifestType;
        boolean isData = this.isData;
        boolean isSegment = this.isSegment;
        double duration = this.duration;
        long period = this.period;
        int adaptation = this.adaptation;
        String storageUrl = this.storageUrl;
        long progressSent = this.progressSent;
        // bitrate and released are not printed. name, responseType and progressOutputStream always
        // print null, and isInit always prints false, whatever the fields hold.
        return MoreObjects.toStringHelper((Object) this).add("index", d10).add("realNumber", realNumber).add("name", (Object) null).add("quality", quality).add("mediaType", mediaType).add("responseType", (Object) null).add("url", url).add("originUrl", originUrl).add("isManifest", isManifest).add("manifestType", (Object) manifestType).add("isInit", false).add("isData", isData).add("isSegment", isSegment).add("duration", duration).add("period", period).add("adaptation", adaptation).add("storageUrl", (Object) storageUrl).add("progressSent", progressSent).add("progressOutputStream", (Object) null).toString();
    }

    /** Segments are the data shared with peers. */
    public final boolean isP2pEnabled() {
        return isSegment;
    }

    /** The key peers know the segment by. */
    public final String getMetadata() {
        return storageUrl;
    }

    /** Marks the request as served through a broadcast answer. */
    public final void markBroadcast() {
        this.released = true;
    }
}
