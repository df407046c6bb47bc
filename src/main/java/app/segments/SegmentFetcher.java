/*
 * Walks a range of segment numbers on a Media3 multi-segment video and audio representation pair.
 * For each number it builds a DashSegment with its URL, a start time in seconds shifted by the
 * period or audio offset, a duration, and a video or audio label. Each segment is added to the
 * sink, which is trimmed after every add. It runs once as a Runnable and stops at the first
 * exception.
 */
package app.segments;

import dash.Representation;
import dash.DashSegment;
import androidx.media3.exoplayer.dash.manifest.AdaptationSet;
import androidx.media3.exoplayer.dash.manifest.Period;
import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.Representation.MultiSegmentRepresentation;
import app.settings.VariableSettings;
import app.media.DashManifestClock;

public final class SegmentFetcher implements Runnable {
    /**
     * Loop bounds: run covers startUs up to but excluding endUs, and does nothing when startUs is
     * not below endUs.
     */
    public final long startUs;
    public final long endUs;
    /**
     * Constant added to every loop value to form the number passed to the representation lookups.
     */
    public final long stepUs;
    public final MultiSegmentRepresentation videoSource;
    public final MultiSegmentRepresentation audioSource;
    public final Period trackInfo;
    public final int trackIndex;
    public final int segmentCount;
    public final AdaptationSet mediaType;
    public final Representation segmentSink;
    public final VariableSettings session;

    public SegmentFetcher(long startUs, long endUs, long stepUs,
                          MultiSegmentRepresentation videoSource, MultiSegmentRepresentation audioSource,
                          Period trackInfo, int trackIndex, int segmentCount,
                          AdaptationSet mediaType, Representation segmentSink,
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
        MultiSegmentRepresentation video = this.videoSource;
        MultiSegmentRepresentation audio = this.audioSource;
        Period trackSpec = this.trackInfo;
        int trackIdx = this.trackIndex;
        int count = this.segmentCount;
        AdaptationSet kind = this.mediaType;
        Representation sink = this.segmentSink;
        VariableSettings settings = this.session;

        long cursorUs = this.startUs;
        // Each pass advances the counter by one. With startUs 10, endUs 13 and stepUs 5, it
        // queries numbers 15, 16 and 17.
        while (cursorUs < this.endUs) {
            try {
                System.nanoTime();
                long sampleUs = cursorUs + this.stepUs;
                
                System.nanoTime();
                RangedUri sample = video.getSegmentUrl(sampleUs);
                
                System.nanoTime();
                // Converts microseconds to seconds; for example, 4,000,000 becomes 4.0.
                double audioTimeSec = audio.getTimeUs(sampleUs) * 0.000001;
                double roundedSec = DashManifestClock.roundToTwoDecimals(audioTimeSec);
                
                System.nanoTime();
                long offsetUs = trackSpec.startMs;
                // A positive period start wins. Only when it is zero or negative is the audio
                // presentation offset used, and with both non-positive the unshifted time stays.
                // Example: 4.0 s plus startMs 2500 gives 6.5.
                if (offsetUs > 0) {
                    double millisOffset = offsetUs * 0.001;
                    roundedSec = DashManifestClock.roundToTwoDecimals(audioTimeSec + millisOffset);
                } else {
                    long audioOffset = audio.presentationTimeOffsetUs;
                    if (audioOffset > 0) {
                        double secOffset = audioOffset * 0.000001;
                        roundedSec = DashManifestClock.roundToTwoDecimals(audioTimeSec + secOffset);
                    }
                }
                
                System.nanoTime();
                double videoTimeSec = video.getDurationUs(sampleUs, -9223372036854775807L) * 0.000001;
                
                System.nanoTime();
                // Only the first base URL is used; an empty list throws, and the catch ends the
                // run. Adaptation type 2 is labeled video and every other type audio. The final
                // argument truncates 6.5 to 6.
                DashSegment entry = new DashSegment(
                        trackSpec.startMs, trackIdx, count,
                        roundedSec, videoTimeSec, sample.resolveUriString(video.baseUrls.get(0).url),
                        kind.type == 2 ? "video" : "audio",
                        (long) roundedSec);
                
                System.nanoTime();
                sink.addSegment(entry);
                
                System.nanoTime();
                sink.trimSegments(settings.retryCount);
                cursorUs++;
            } catch (Exception e) {
                // A failure on any one segment ends the whole loop after the message, the
                // exception and "ManifestParser" are passed to a_2.v.
                com.google.android.gms.internal.atv_ads_framework.a_2.v(
                        "Error in segment executor: ", e, "ManifestParser");
                return;
            }
        }
    }
}
