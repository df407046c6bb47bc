package app.segments;

import dash.Representation;
import dash.SegmentEntry;
import cache.MediaKind;
import media.MediaStream;
import media.SegmentSample;
import media.TrackSpec;
import app.settings.VariableSettings;
import app.media.DashManifestClock;

/**
 * Walks positions from startUs up to, but not including, endUs. Each position yields one
 * SegmentEntry, which goes to segmentSink. If startUs >= endUs, nothing is emitted.
 */
public final class SegmentFetcher implements Runnable {
    public final long startUs;
    public final long endUs;
    public final long stepUs;
    public final MediaStream videoSource;
    public final MediaStream audioSource;
    public final TrackSpec trackInfo;
    public final int trackIndex;
    public final int segmentCount;
    public final MediaKind mediaType;
    public final Representation segmentSink;
    public final VariableSettings session;

    public SegmentFetcher(long startUs, long endUs, long stepUs,
                          MediaStream videoSource, MediaStream audioSource,
                          TrackSpec trackInfo, int trackIndex, int segmentCount,
                          MediaKind mediaType, Representation segmentSink,
                          VariableSettings session) {
        this.startUs = startUs;
        this.endUs = endUs;
        this.stepUs = stepUs;
        this.videoSource = videoSource;
        this.audioSource = audioSource;
        this.trackInfo = trackInfo;
        this.trackIndex = trackIndex;
        this.segmentCount = segmentCount;
        this.mediaType = mediaType;
        this.segmentSink = segmentSink;
        this.session = session;
    }

    @Override
    public final void run() {
        MediaStream video = this.videoSource;
        MediaStream audio = this.audioSource;
        TrackSpec trackSpec = this.trackInfo;
        int trackIdx = this.trackIndex;
        int count = this.segmentCount;
        MediaKind kind = this.mediaType;
        Representation sink = this.segmentSink;
        VariableSettings settings = this.session;

        long cursorUs = this.startUs;
        // The cursor advances by one per pass, not by stepUs; stepUs only shifts the sampled
        // position. With startUs 0, endUs 3 and stepUs 1000, samples are taken at 1000, 1001 and
        // 1002.
        while (cursorUs < this.endUs) {
            try {
                System.nanoTime();
                long sampleUs = cursorUs + this.stepUs;
                
                System.nanoTime();
                SegmentSample sample = video.timeline.sampleAt(video, sampleUs);
                
                System.nanoTime();
                // The timeline value is scaled by 0.000001, so 12,500,000 gives 12.5.
                double audioTimeSec = audio.timeline.timeAt(sampleUs) * 0.000001;
                double roundedSec = DashManifestClock.roundToTwoDecimals(audioTimeSec);
                
                System.nanoTime();
                long offsetUs = trackSpec.offset;
                // A positive track offset wins and is scaled by 0.001, so 250 adds 0.25. The
                // stream start offset applies only when the track offset is zero or negative, and
                // it is scaled by 0.000001.
                if (offsetUs > 0) {
                    double millisOffset = offsetUs * 0.001;
                    roundedSec = DashManifestClock.roundToTwoDecimals(audioTimeSec + millisOffset);
                } else {
                    long audioOffset = audio.startOffset;
                    if (audioOffset > 0) {
                        double secOffset = audioOffset * 0.000001;
                        roundedSec = DashManifestClock.roundToTwoDecimals(audioTimeSec + secOffset);
                    }
                }
                
                System.nanoTime();
                double videoTimeSec = video.presentationTime(sampleUs, -9223372036854775807L) * 0.000001;
                
                System.nanoTime();
                // kind.type 2 labels the entry video and any other value audio. The cast in the
                // last argument truncates toward zero, so 12.99 becomes 12.
                SegmentEntry entry = new SegmentEntry(
                        trackSpec.offset, trackIdx, count,
                        roundedSec, videoTimeSec, sample.data,
                        kind.type == 2 ? "video" : "audio",
                        (long) roundedSec);
                
                System.nanoTime();
                sink.addSegment(entry);
                
                System.nanoTime();
                sink.trimSegments(settings.retryCount);
                cursorUs++;
            } catch (Exception e) {
                com.google.android.gms.internal.atv_ads_framework.a_2.v(
                        "Error in segment executor: ", e, "ManifestParser");
                return;
            }
        }
    }
}
