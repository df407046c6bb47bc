/*
 * Builds track and segment lists from HLS playlists and DASH manifests and also serves as a media3
 * MediaClock. buildTracks merges new media-playlist segments into a matching track of an existing
 * HlsSource, or builds fresh tracks from a multivariant playlist, then trims tracks to a
 * configured limit. buildDashManifest resolves a UTC offset into baseUs, possibly through
 * fetchUtcTiming on a background thread, and polls started until it is set. It then turns each
 * representation into DashSegments, leaving the tail of long static lists to a SegmentFetcher on
 * the executor. The clock methods reuse baseUs, started and startRealtimeMs as position base,
 * running flag and start instant, and release resets them.
 */
package app.media;

import app.core.RateLimiter;
import app.segments.SegmentFetcher;
import app.settings.VariableSettings;
import app.sort.SegmentComparator;
import app.subscription3.ComposeHelpersKt;
import com.draribex.plugin.adapters.base.AdapterUtilsKt;
import dash.AdaptationSet;
import dash.DashManifest;
import dash.DashSegment;
import dash.Period;
import dash.Representation;
import androidx.media3.common.Format;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.dash.DashSegmentIndex;
import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.exoplayer.upstream.ParsingLoadable;
import factory.CoreFactory;
import factory.DownloadUtils;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;
import hls.source.HlsSegment;
import hls.HlsSource;
import hls.source.HlsTrack;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.MediaClock;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

/**
 * Turns HLS playlists and DASH manifests into track and segment lists. playbackParameters holds
 * the executor of the background segment fetches; baseUs the offset of the UTC clock from
 * elapsedRealtime, resolved once (started) from the manifest's UTC timing.
 */
public final class DashManifestClock implements MediaClock {

    /**
     * Cast to Clock and dereferenced before each elapsedRealtime read, so it must be a non-null
     * Clock once the clock methods run; the time itself comes from SystemClock.
     */
    public Object clock;
    /**
     * Holds the UTC offset in milliseconds (wall time minus elapsedRealtime) after manifest
     * parsing, and is also the position base that setPositionUs writes and getPositionUs adds to.
     */
    public long baseUs;
    /**
     * Volatile because the loader thread writes it while buildDashManifest polls it on the calling
     * thread.
     */
    public volatile boolean started;
    /**
     * The elapsedRealtime at the last start or position set; getPeriodDurationUs also reads it as
     * the end of the last period.
     */
    public long startRealtimeMs;
    /**
     * Cast to ExecutorService for segment fetches and release, and to a List of media3 periods in
     * getPeriodDurationUs.
     */
    public Object playbackParameters;
    private PlaybackParameters speedParameters = PlaybackParameters.DEFAULT;

    /**
     * coreFactory may be null, in which case the trimming step at the end is skipped.
     */
    public static HlsSource buildTracks(HlsPlaylist playlist, RateLimiter bridgeController, CoreFactory coreFactory) {
        VariableSettings settings = coreFactory != null ? coreFactory.reporter : null;
        HlsSource source;

        // A media playlist is merged only when bridgeController already holds an HlsSource;
        // otherwise the else branch runs, and for a media playlist the cast to
        // HlsMultivariantPlaylist throws, which leads to the fallback.
        if (!(playlist instanceof HlsMultivariantPlaylist) && bridgeController.manifest instanceof HlsSource) {
            source = (HlsSource) bridgeController.manifest;
            HlsMediaPlaylist mp = (HlsMediaPlaylist) playlist;
            // Takes the first track whose URL equals the playlist's base URI; if none matches,
            // nothing is added and the existing source is only trimmed and returned.
            Iterator it = source.tracks.iterator();
            HlsTrack track = null;
            while (it.hasNext()) {
                HlsTrack t = (HlsTrack) it.next();
                if (t.url.equals(mp.baseUri)) { track = t; break; }
            }
            if (track != null) {
                List segs = mp.segments;
                // Playlists without an end tag only take their last 30 segments
                int offset = (!mp.hasEndTag && segs.size() >= 30) ? segs.size() - 30 : 0;
                // With 45 segments and no end tag the offset is 15, so indices 15 to 44 are added;
                // an ended playlist, or one with fewer than 30 segments, adds all of them.
                for (int i = offset; i < segs.size(); i++) {
                    HlsMediaPlaylist.Segment seg = (HlsMediaPlaylist.Segment) segs.get(i);
                    // The sequence is the playlist's media sequence plus the index, truncated to int.
                    int mediaSequence = (int) (mp.mediaSequence + i);
                    // Microseconds to seconds, e.g. 6,000,000 becomes 6.0.
                    double durationSec = seg.durationUs * 1e-6d;
                    // Resolving against the base URI makes the duplicate check compare absolute
                    // URLs, so a refreshed playlist adds only segments not already in the track.
                    String resolvedUrl = Uri.parse(AdapterUtilsKt.resolveUrl(mp.baseUri, seg.url)).toString();
                    if (track.findSegmentByUrl(resolvedUrl) == null) {
                        HlsSegment hlsSegment = new HlsSegment(track.index, mediaSequence, durationSec, resolvedUrl, track.bandwidth);
                        // Appends happen under the track's own lock because its segment list is
                        // shared with other readers of the track.
                        track.lock.lock();
                        try { track.segments.add(hlsSegment); } finally { track.lock.unlock(); }
                    }
                }
            }
        } else {
            try {
                source = new HlsSource();
                HlsMultivariantPlaylist master = (HlsMultivariantPlaylist) playlist;
                // The local names do not follow the fields: master.audios feeds the first loop,
                // master.videos the second and master.variants the third.
                List videoVariants = master.audios;
                List masterSegs = master.variants;
                List audioRenditions = master.videos;
                int streamIndex = 0;
                for (Object o : videoVariants) {
                    HlsMultivariantPlaylist.Rendition s = (HlsMultivariantPlaylist.Rendition) o;
                    // A rendition whose URL is null throws on toString; the catch leaves the key
                    // empty and the track is still added.
                    String key = "";
                    try {
                        key = s.url.toString();
                    } catch (Exception e) {
                    }
                    // Entries of master.audios are numbered in list order and labelled "audio".
                    source.tracks.add(new HlsTrack(streamIndex, s.format.bitrate, 0, "audio", key));
                    streamIndex++;
                }
                // Bitrates of master.videos are sorted ascending so each rendition's index is its
                // rank; equal bitrates share the first rank, e.g. 800000, 300000, 800000 give
                // indices 1, 0, 1.
                ArrayList sortedAudioBandwidths = new ArrayList();
                Iterator it4 = audioRenditions.iterator();
                while (it4.hasNext()) {
                    HlsMultivariantPlaylist.Rendition next = (HlsMultivariantPlaylist.Rendition) it4.next();
                    sortedAudioBandwidths.add(Integer.valueOf(next.format.bitrate));
                }
                Collections.sort(sortedAudioBandwidths);
                // key2 is set to empty only when toString throws; otherwise each pass overwrites
                // it with the rendition's URL.
                String key2 = "";
                Iterator it5 = audioRenditions.iterator();
                while (it5.hasNext()) {
                    HlsMultivariantPlaylist.Rendition next2 = (HlsMultivariantPlaylist.Rendition) it5.next();
                    Uri uri = next2.url;
                    Format mpdFormat = next2.format;
                    int groupIndex = sortedAudioBandwidths.indexOf(mpdFormat.bitrate);
                    try {
                        key2 = uri.toString();
                    } catch (Exception e2) {
                        key2 = "";
                    }
                    Format mpdFormat2 = next2.format;
                    source.tracks.add(new HlsTrack(groupIndex, mpdFormat2.bitrate, mpdFormat2.height, "video", key2));
                }
                // Variants are ranked by their own sorted bitrates, independently of the rendition
                // ranks, so a variant and a rendition can share an index.
                ArrayList sortedVideoBandwidths = new ArrayList();
                Iterator it6 = masterSegs.iterator();
                while (it6.hasNext()) {
                    HlsMultivariantPlaylist.Variant next3 = (HlsMultivariantPlaylist.Variant) it6.next();
                    sortedVideoBandwidths.add(Integer.valueOf(next3.format.bitrate));
                }
                Collections.sort(sortedVideoBandwidths);
                Iterator it7 = masterSegs.iterator();
                while (it7.hasNext()) {
                    HlsMultivariantPlaylist.Variant next4 = (HlsMultivariantPlaylist.Variant) it7.next();
                    int index = sortedVideoBandwidths.indexOf(Integer.valueOf(next4.format.bitrate));
                    // Here toString is not guarded, so an exception goes to the outer catch and
                    // the tracks built so far are replaced by the fallback source.
                    String key3 = next4.url.toString();
                    int i = next4.format.bitrate;
                    source.tracks.add(new HlsTrack(index, i, next4.format.height, "video", key3));
                }
            } catch (Exception e) {
                // Fall back to a single default video track holding the playlist's own segments
                source = new HlsSource();
                // The fallback adds one video track at 3,000,000 bps and height 720 keyed by the
                // base URI, so the search below finds that track.
                HlsMediaPlaylist mp = (HlsMediaPlaylist) playlist;
                source.tracks.add(new HlsTrack(0, 3000000, 720, "video", mp.baseUri));
                Iterator it = source.tracks.iterator();
                HlsTrack track = null;
                while (it.hasNext()) {
                    HlsTrack t = (HlsTrack) it.next();
                    if (t.url.equals(mp.baseUri)) { track = t; break; }
                }
                if (track != null) {
                    // Unlike the merge path, every segment is kept with no 30-segment window and
                    // segment URLs are stored as given, unresolved.
                    Iterator segIt = mp.segments.iterator();
                    int i = 0;
                    while (segIt.hasNext()) {
                        HlsMediaPlaylist.Segment seg = (HlsMediaPlaylist.Segment) segIt.next();
                        int mediaSequence = (int) (mp.mediaSequence + i);
                        double durationSec = seg.durationUs * 1e-6d;
                        String segmentUrl = seg.url;
                        if (track.findSegmentByUrl(segmentUrl) == null) {
                            HlsSegment hlsSegment = new HlsSegment(track.index, mediaSequence, durationSec, segmentUrl, track.bandwidth);
                            track.lock.lock();
                            try { track.segments.add(hlsSegment); } finally { track.lock.unlock(); }
                        }
                        i++;
                    }
                }
            }
        }

        // Drop the oldest segments beyond the configured limit
        if (settings != null) {
            try {
                // The limit comes from settings.retryCount; e.g. 50 segments with a limit of 40
                // drops the first 10, the oldest, and tracks at or under the limit stay unchanged.
                int capacity = settings.retryCount;
                Iterator it8 = source.tracks.iterator();
                while (it8.hasNext()) {
                    HlsTrack hlsTrack = (HlsTrack) it8.next();
                    if (hlsTrack.segments.size() > capacity) {
                        int removeCount = hlsTrack.segments.size() - capacity;
                        if (removeCount > 0) {
                            hlsTrack.segments.subList(0, removeCount).clear();
                        }
                    }
                }
            } catch (Exception e3) {
                // A failure while trimming is only logged, and the source is still returned.
                com.google.android.gms.internal.atv_ads_framework.a_2.v("removeOldSegments error: ", e3, "ManifestParser");
            }
        }
        return source;
    }

    /**
     * BigDecimal.valueOf works from the double's shortest decimal string, so 1.005 rounds half up
     * to 1.01 and 2.344 to 2.34.
     */
    public static double roundToTwoDecimals(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Reads the periods of the parsed media3 manifest. Blocks the calling thread until the time
     * offset is resolved.
     */
    public DashManifest buildDashManifest(androidx.media3.exoplayer.dash.manifest.DashManifest clock, CoreFactory coreFactory) {
        DashManifest manifest = new DashManifest();
        manifest.periods = new ArrayList<>();
        manifest.initialized = false;
        manifest.source = null;
        // coreFactory must be non-null here, unlike in buildTracks, because its reporter is read
        // at once and its retryCount later bounds every representation.
        VariableSettings settings = coreFactory.reporter;

        manifest.source = clock;

        int periodCount = clock.getPeriodCount();
        // The offset is resolved once: only when the manifest has UTC timing and baseUs still
        // holds the unset sentinel (Long.MIN_VALUE + 1). Clearing started makes the wait below
        // hold until a branch or the background load sets it.
        if (clock.utcTiming != null && this.baseUs == -9223372036854775807L) {
            this.started = false;
            UtcTimingElement utcTiming = clock.utcTiming;
            Pattern datePattern = DownloadUtils.DATE_PATTERN;
            // Each scheme is matched in both its 2014 and 2012 forms; direct, http-iso and
            // http-xsdate schemes yield a time, while ntp and any other scheme fall back to the
            // device clock.
            boolean isDirect = Objects.equals(utcTiming.schemeIdUri, "urn:mpeg:dash:utc:direct:2014")
                    || Objects.equals(utcTiming.schemeIdUri, "urn:mpeg:dash:utc:direct:2012");
            if (!isDirect) {
                boolean isHttpIso = Objects.equals(utcTiming.schemeIdUri, "urn:mpeg:dash:utc:http-iso:2014")
                        || Objects.equals(utcTiming.schemeIdUri, "urn:mpeg:dash:utc:http-iso:2012");
                if (!isHttpIso) {
                    boolean isHttpXsDate = Objects.equals(utcTiming.schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2014")
                            || Objects.equals(utcTiming.schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2012");
                    if (isHttpXsDate) {
                        // fetchUtcTiming returns at once; this parser reads the first response
                        // line as an xs:dateTime, and started is set later from the loader
                        // callback.
                        fetchUtcTiming((loadedUri, stream) -> Util.parseXsDateTime(new BufferedReader(new InputStreamReader(stream)).readLine()));
                    } else {
                        boolean isNtp = Objects.equals(utcTiming.schemeIdUri, "urn:mpeg:dash:utc:ntp:2014")
                                || Objects.equals(utcTiming.schemeIdUri, "urn:mpeg:dash:utc:ntp:2012");
                        if (isNtp) {
                            ComposeHelpersKt.logError("[MANIFEST]",
                                    "NtpTime is not currently available dor low latency");
                            // Device-clock fallback: wall-clock ms minus elapsedRealtime, e.g.
                            // 1,000,500 minus 500 gives 1,000,000, so adding elapsedRealtime later
                            // recovers the wall clock.
                            this.baseUs = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                            this.started = true;
                        } else {
                            // The exception is created only to be logged with the message; it is
                            // not thrown.
                            IOException cause = new IOException("Unsupported UTC timing scheme");
                            Log.e("PARSER", "Failed to resolve time offset.", cause);
                            this.baseUs = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                            this.started = true;
                        }
                    }
                } else {
                    // This parser reads the first response line as an ISO time in milliseconds.
                    fetchUtcTiming((loadedUri, stream) -> DownloadUtils.parseIsoTimeMs(new BufferedReader(new InputStreamReader(stream)).readLine()));
                }
            } else {
                try {
                    // The direct scheme carries the time in the element's value, so the offset is
                    // computed at once with no network load; a parse failure uses the device-clock
                    // offset.
                    this.baseUs = DownloadUtils.parseIsoTimeMs(utcTiming.value)
                            - SystemClock.elapsedRealtime();
                    this.started = true;
                } catch (ParserException e) {
                    Log.e("PARSER", "Failed to resolve time offset.", e);
                    this.baseUs = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                    this.started = true;
                }
            }
        }

        // Wait until the time offset has been resolved
        while (!this.started) {
            try {
                // Interrupts are swallowed, so the loop ends only when started turns true, set by
                // a branch above, the loader callback or release.
                Thread.sleep(50L);
            } catch (InterruptedException e2) {
            }
        }
        // Each media3 period becomes a Period at the same index, with its start stored as given in
        // milliseconds.
        for (int i = 0; i < periodCount; i++) {
            androidx.media3.exoplayer.dash.manifest.Period mdb = clock.getPeriod(i);
            // This period's length bounds the segment count and the duration of its last segment.
            long periodDurationUs = clock.getPeriodDurationUs(i);
            long mdbStartMs = mdb.startMs;
            Period period = new Period();
            period.adaptationSets = new ArrayList<>();
            period.startTimeUs = mdbStartMs;
            manifest.periods.add(i, period);
            // Counts every adaptation set, even one whose representations are all skipped, so it
            // matches the position in period.adaptationSets.
            int adaptationSetIndex = 0;
            for (androidx.media3.exoplayer.dash.manifest.AdaptationSet mdAdaptationSet : mdb.adaptationSets) {
                int contentType = mdAdaptationSet.type;
                AdaptationSet adaptationSet = new AdaptationSet();
                adaptationSet.representations = new ArrayList<>();
                period.adaptationSets.add(adaptationSetIndex, adaptationSet);
                int representationIndex = 0;

                for (androidx.media3.exoplayer.dash.manifest.Representation mdRepresentation : mdAdaptationSet.representations) {
                    // Representations without a url or a segment list are skipped and do not advance
                    // representationIndex. Only the first base URL is used.
                    if (mdRepresentation.getInitializationUri() == null || !(mdRepresentation instanceof androidx.media3.exoplayer.dash.manifest.Representation.MultiSegmentRepresentation)) continue;
                    String baseUrl = mdRepresentation.baseUrls.get(0).url;
                    // The representation id is the initialization URI resolved against the first
                    // base URL.
                    String representationUrl = mdRepresentation.getInitializationUri().resolveUriString(baseUrl);
                    int bandwidth = mdRepresentation.format.bitrate;
                    int width = mdRepresentation.format.width;
                    int height = mdRepresentation.format.height;
                    Representation representation = new Representation();
                    representation.segments = new ArrayList<>();
                    representation.baseUrl = baseUrl;
                    representation.id = representationUrl;
                    representation.bandwidth = bandwidth;
                    representation.width = width;
                    representation.height = height;
                    adaptationSet.representations.add(representation);
                    // Only representations with a segment list get here, so this cast holds.
                    androidx.media3.exoplayer.dash.manifest.Representation.MultiSegmentRepresentation templated = (androidx.media3.exoplayer.dash.manifest.Representation.MultiSegmentRepresentation) mdRepresentation;
                    representation.drmInfo = templated;
                    // A negative count marks an index with no fixed count, handled by the live
                    // branch below.
                    long segmentCount = templated.getSegmentCount(periodDurationUs);
                    String representationBaseUrl = mdRepresentation.baseUrls.get(0).url;
                    if (segmentCount >= 0) {
                        // Started: build the last 30 segments. Otherwise build the first 30
                        // and fetch the remaining ones in the background.
                        long loopStart;
                        long fetchA;
                        long fetchB;
                        Integer fetchMode;
                        // For a dynamic manifest with 100 segments the loop runs 70 to 99, the
                        // newest 30; with 10 it runs all. fetchMode stays 0, so no background
                        // fetch starts.
                        if (clock.dynamic) {
                            fetchMode = 0;
                            if (segmentCount >= 30) {
                                loopStart = segmentCount - 30;
                            } else {
                                loopStart = 0;
                            }
                            fetchB = segmentCount - 30;
                            fetchA = 0;
                        } else if (segmentCount > 30) {
                            fetchMode = 1;
                            fetchA = 30;
                            fetchB = segmentCount;
                            segmentCount = 30;
                            loopStart = 0;
                        } else {
                            fetchMode = 0;
                            fetchA = 0;
                            fetchB = 0;
                            loopStart = 0;
                        }
                        // Loop indices are offsets from the first segment number, e.g. first
                        // number 1 and index 5 give segment number 6.
                        long startNum = templated.getFirstSegmentNum();
                        System.currentTimeMillis();
                        long currentTime = System.currentTimeMillis();
                        for (long iterIdx = loopStart; iterIdx < segmentCount; iterIdx++) {
                            long beforeNs = System.nanoTime();
                            long segNum = iterIdx + startNum;
                            System.nanoTime();
                            RangedUri info = templated.getSegmentUrl(segNum);
                            System.nanoTime();
                            // The segment time is relative to the period, converted here to
                            // seconds.
                            double segTimeUs = templated.getTimeUs(segNum) * 1.0E-6d;
                            double startTime = roundToTwoDecimals(segTimeUs);
                            System.nanoTime();
                            // A positive period start is added, e.g. 5000 ms with a segment time
                            // of 2.0 s gives 7.0; a positive presentation time offset is added
                            // only when the period start is not positive.
                            if (mdb.startMs > 0) {
                                startTime = roundToTwoDecimals(mdb.startMs * 0.001d + segTimeUs);
                            } else if (templated.presentationTimeOffsetUs > 0) {
                                startTime = roundToTwoDecimals(templated.presentationTimeOffsetUs * 1.0E-6d + segTimeUs);
                            }
                            System.nanoTime();
                            long durationUs = templated.getDurationUs(segNum, periodDurationUs);
                            double durationVal = durationUs * 1.0E-6d;
                            System.nanoTime();
                            // Type 2 is labelled video and any other type audio; the last argument
                            // is startTime truncated, e.g. 7.48 gives 7, while the live branch
                            // passes segNum instead.
                            DashSegment seg = new DashSegment(mdb.startMs, adaptationSetIndex, representationIndex,
                                    startTime, durationVal, info.resolveUriString(representationBaseUrl),
                                    mdAdaptationSet.type == 2 ? "video" : "audio", (long) startTime);
                            System.nanoTime();
                            representation.addSegment(seg);
                            System.nanoTime();
                        }
                        if (fetchMode != 0) {
                            // The fetcher runs on the executor held in playbackParameters with
                            // this representation and settings, so the remaining segments can
                            // arrive while or after this method returns.
                            SegmentFetcher fetcher = new SegmentFetcher(fetchA, fetchB, startNum, templated,
                                    templated, mdb, adaptationSetIndex, representationIndex, mdAdaptationSet,
                                    representation, settings);
                            ((ExecutorService) this.playbackParameters).execute(fetcher);
                        }
                        System.currentTimeMillis();
                    } else {
                        // Live index: the manifest is marked initialized, and the current time is
                        // the resolved offset plus elapsedRealtime, or the device wall clock if
                        // the offset is still unset.
                        manifest.initialized = true;
                        long nowMs = this.baseUs;
                        long currentTimeUs = DownloadUtils.msToUs(nowMs == -9223372036854775807L
                                ? System.currentTimeMillis() : nowMs + SystemClock.elapsedRealtime());
                        DashSegmentIndex index = templated;
                        long liveSegmentCount = index.getSegmentCount(periodDurationUs);
                        if (liveSegmentCount == -1L) {
                            // With no count available, the count is the number of segments
                            // available in the time-shift buffer at the current time.
                            liveSegmentCount = index.getAvailableSegmentCount(periodDurationUs, currentTimeUs);
                        }
                        // Starts at 0, so the first available segment itself is included.
                        for (long liveIdx = 0L; liveIdx < liveSegmentCount; liveIdx++) {
                            // The first available number is recomputed each pass with the same
                            // time, so numbers run consecutively, e.g. first 120 and count 3 give
                            // 120, 121, 122.
                            long segNum = index.getFirstAvailableSegmentNum(periodDurationUs, currentTimeUs) + liveIdx;
                            RangedUri segInfo = templated.getSegmentUrl(segNum);
                            String resolvedLiveUrl = segInfo.resolveUriString(baseUrl);
                            // Live segment times stay period-relative, with neither period start
                            // nor offset added.
                            double liveTimeUs = templated.getTimeUs(segNum) * 1.0E-6d;
                            liveTimeUs = roundToTwoDecimals(liveTimeUs);
                            long liveDurationUs = templated.getDurationUs(segNum, periodDurationUs);
                            double liveDuration = liveDurationUs * 1.0E-6d;
                            DashSegment liveSeg = new DashSegment(mdb.startMs, adaptationSetIndex,
                                    representationIndex, liveTimeUs, liveDuration, resolvedLiveUrl,
                                    mdAdaptationSet.type == 2 ? "video" : "audio", segNum);
                            representation.addSegment(liveSeg);
                        }
                    }
                    // Both the static and live paths cut each representation to the limit in
                    // settings.retryCount.
                    representation.trimSegments(settings.retryCount);
                    // Advanced only for kept representations, so indices stay contiguous within
                    // the adaptation set.
                    representationIndex++;
                }

                if (mdAdaptationSet.type == 2) {
                    // Sort the video representations and re-index their segments
                    Collections.sort(adaptationSet.representations, new SegmentComparator(5));
                    // After sorting, each segment's representationIndex is rewritten to its
                    // representation's new list position, since the index set while building was
                    // the position before sorting.
                    for (int repIdx = 0; repIdx < adaptationSet.representations.size(); repIdx++) {
                        Representation repObj = adaptationSet.representations.get(repIdx);
                        repObj.getClass();
                        try {
                            List segList = repObj.segments;
                            if (segList != null) {
                                // The segment list is locked while indices are rewritten; any
                                // exception here is swallowed and the next representation is
                                // processed.
                                synchronized (segList) {
                                    if (repObj.segments != null) {
                                        for (int segIdx = 0; segIdx < repObj.segments.size(); segIdx++) {
                                            DashSegment segObj = repObj.segments.get(segIdx);
                                            segObj.representationIndex = repIdx;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e3) {
                        }
                    }
                }
                adaptationSetIndex++;
            }
        }
        return manifest;
    }

    /**
     * Shuts down the fetch executor and waits up to 5 seconds, then forces it and waits 5 more; an
     * interrupt forces shutdown and restores the thread's interrupt flag.
     */
    public final void release() {
        try {
            ComposeHelpersKt.logVerbose("DRARIBEX_MANIFEST_PARSER",
                    "Releasing DraribexManifestParser resources");
            if (this.playbackParameters != null && !((ExecutorService) this.playbackParameters).isShutdown()) {
                ((ExecutorService) this.playbackParameters).shutdown();
                try {
                    if (!((ExecutorService) this.playbackParameters).awaitTermination(5, TimeUnit.SECONDS)) {
                        ComposeHelpersKt.logVerbose("DRARIBEX_MANIFEST_PARSER",
                                "Forcing executor shutdown");
                        ((ExecutorService) this.playbackParameters).shutdownNow();
                        if (!((ExecutorService) this.playbackParameters).awaitTermination(5, TimeUnit.SECONDS)) {
                            ComposeHelpersKt.logError("DRARIBEX_MANIFEST_PARSER",
                                    "Executor did not terminate gracefully");
                        }
                    }
                } catch (InterruptedException e) {
                    ((ExecutorService) this.playbackParameters).shutdownNow();
                    Thread.currentThread().interrupt();
                }
                // Cleared only when an executor was actually shut down in this call.
                this.playbackParameters = null;
            }
            // Resetting baseUs to the unset sentinel makes the next buildDashManifest resolve the
            // offset again, and setting started true lets any polling loop there finish.
            this.baseUs = -9223372036854775807L;
            this.startRealtimeMs = -9223372036854775807L;
            this.started = true;
            this.clock = null;
            ComposeHelpersKt.logVerbose("DRARIBEX_MANIFEST_PARSER",
                    "DraribexManifestParser resources have been released");
        } catch (Exception e2) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing DraribexManifestParser resources: ",
                    e2, "DRARIBEX_MANIFEST_PARSER");
        }
    }

    /**
     * Loads the current UTC time from the time server in the background and returns without
     * waiting. When it arrives, baseUs becomes its offset from elapsedRealtime; if the load fails,
     * the device clock is used. Either way the offset is then resolved (started).
     */
    public void fetchUtcTiming(ParsingLoadable.Parser<Long> parser) {
        // The time always comes from this fixed URL; the parser passed in decides how the first
        // response line is read.
        Uri uri = Uri.parse("https://time.akamai.com/?iso");
        // Each call starts its own thread, which the success or error callback quits.
        HandlerThread loaderThread = new HandlerThread("DraribexUtcTiming");
        loaderThread.start();
        Loader loader = new Loader("DraribexUtcTiming");
        ParsingLoadable<Long> loadable = new ParsingLoadable<>(
                new DefaultHttpDataSource.Factory().createDataSource(), uri, 5, parser);
        // Loading is started on the new thread's looper, so the callbacks write baseUs and started
        // from that thread; started being volatile lets the polling loop see the write.
        new Handler(loaderThread.getLooper()).post(() -> loader.startLoading(loadable, new Loader.Callback<ParsingLoadable<Long>>() {
            @Override
            public void onLoadCompleted(ParsingLoadable<Long> done, long elapsedRealtimeMs, long loadDurationMs) {
                // The offset is the loaded UTC time minus the callback's elapsedRealtime, e.g.
                // 1,000,500 at elapsed 500 gives 1,000,000.
                baseUs = done.getResult() - elapsedRealtimeMs;
                started = true;
                loader.release();
                loaderThread.quitSafely();
            }

            // A cancelled load changes neither baseUs nor started.
            @Override
            public void onLoadCanceled(ParsingLoadable<Long> done, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
            }

            @Override
            public Loader.LoadErrorAction onLoadError(ParsingLoadable<Long> done, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
                Log.e("PARSER", "Failed to resolve time offset.", error);
                baseUs = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                started = true;
                loader.release();
                loaderThread.quitSafely();
                // DONT_RETRY ends the load after the first error, once the device-clock offset is
                // in place.
                return Loader.DONT_RETRY;
            }
        }, 1));
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters pp) {
        // While running, the position is rebased at the old speed first, so time already played is
        // folded into baseUs before the new speed covers later time.
        if (this.started) {
            this.setPositionUs(this.getPositionUs());
        }
        this.speedParameters = pp;
    }

    /**
     * A period lasts until the next one starts, e.g. starts 0 and 60000 ms give 60000 ms for the
     * first, returned as 60,000,000 us; the last ends at startRealtimeMs, or takes the unset
     * sentinel if that is unset.
     */
    public final long getPeriodDurationUs(int i) {
        long durationMs;
        List mdbs = (List) this.playbackParameters;
        if (i == mdbs.size() - 1) {
            long windowMs = this.startRealtimeMs;
            if (windowMs == -9223372036854775807L) {
                durationMs = -9223372036854775807L;
            } else {
                durationMs = windowMs - ((androidx.media3.exoplayer.dash.manifest.Period) mdbs.get(i)).startMs;
            }
        } else {
            durationMs = ((androidx.media3.exoplayer.dash.manifest.Period) mdbs.get(i + 1)).startMs
                    - ((androidx.media3.exoplayer.dash.manifest.Period) mdbs.get(i)).startMs;
        }
        return DownloadUtils.msToUs(durationMs);
    }

    public final void setPositionUs(long positionUs) {
        // When running, the reference instant moves to now, so elapsed time counts from the new
        // position; when stopped, getPositionUs returns this base as is.
        this.baseUs = positionUs;
        if (this.started) {
            ((Clock) this.clock).getClass();
            this.startRealtimeMs = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        return this.speedParameters;
    }

    @Override
    public final long getPositionUs() {
        // Before start, the position is just baseUs.
        long currentPositionUs = this.baseUs;
        if (!this.started) {
            return currentPositionUs;
        }
        ((Clock) this.clock).getClass();
        // Milliseconds since the last start or position set; at speed 1 they convert directly,
        // e.g. 500 ms adds 500,000 us, while at speed 2 the media-time conversion makes that
        // 1,000,000 us.
        long elapsedRealtimeDeltaMs = SystemClock.elapsedRealtime() - this.startRealtimeMs;
        PlaybackParameters playbackParameters = this.speedParameters;
        // At normal speed the elapsed ms go through AppConfig.scaleDuration. Otherwise they are
        // scaled by the playback speed.
        currentPositionUs += playbackParameters.speed == 1.0f
                ? Util.msToUs(elapsedRealtimeDeltaMs)
                : playbackParameters.getMediaTimeUsForPlayoutTimeMs(elapsedRealtimeDeltaMs);
        return currentPositionUs;
    }

    public final void start() {
        // Only the first call records the start instant; if started is already true, for example
        // from offset resolution, startRealtimeMs is left unchanged.
        if (!this.started) {
            ((Clock) this.clock).getClass();
            this.startRealtimeMs = SystemClock.elapsedRealtime();
            this.started = true;
        }
        return;
    }
}
