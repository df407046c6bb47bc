/*
 * Runs one download of a manifest, a data file or a media segment, using HTTP and peer loaders.
 * planRequests registers a progress record under sessionId in the controller's map and gets
 * candidate requests from a decision maker. launchRequests gives each request an id, a loader and
 * a progress entry, and runRequests runs them on the executor and waits for them.
 * onRequestProgress stores transfer stats per request id and can launch more requests.
 * handleRequestResult reads the progress map through selectDataForRequest, then returns bytes,
 * parses a manifest into the decision engine, stores a segment, restarts the download or gives up.
 * The progress record, the retry counts keyed by origin URL and the finished and aborted flags are
 * shared by these paths, and release cancels running work and clears all of them.
 */
package download2;

import app.core.RateLimiter;

import services.ServiceHolder;
import app.decision.DecisionMakerBase;
import app.decision.DefaultDecisionMaker;
import app.decision.DraribexDecisionMaker;

import download.DownloadController;

import app.download.ProgressDecider;

import app.download2.SegmentHttpFetcher;


import app.loader.P2pLoader;
import app.loader.TransferStats;

import app.media.DashManifestClock;

import cache.MediaKind;

import app.metrics.AnalyticsReporter;

import peerlist.PlaybackState;

import app.request.LoaderRequest;

import app.settings.GeneralSettings;

import app.storage.MediaStorage;

import app.tasks.PropertyStore;

import telemetry.ByteData;
import telemetry.CurrentRequestsProgress;
import telemetry.InputRequest;
import telemetry.MediaRequest;
import telemetry.RequestProgression;

import app.subscription3.ComposeHelpersKt;

import com.draribex.plugin.adapters.base.AdapterUtilsKt;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser;

import dash.DashManifest;
import dash.Representation;
import androidx.media3.exoplayer.dash.manifest.DashManifestParser;
import androidx.media3.exoplayer.dash.manifest.Representation.MultiSegmentRepresentation;

import factory.CoreFactory;
import factory.DownloadUtils;

import hls.HlsSource;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class StreamDownloader {
    /**
     * Controller whose sparseIndex, also reached through getTasks, maps a session id to its
     * CurrentRequestsProgress. Methods look the record up again by sessionId each time instead of
     * keeping a reference, so a removal is seen at once.
     */
    public DownloadController sessionStore;
    public InputRequest request;
    /**
     * Set to the request's hashCode by planRequests and used as the key into the controller's map;
     * release resets it to 0.
     */
    public int sessionId;
    /**
     * Source of ids for launched requests. planRequests resets it to 0 and launchRequests assigns
     * and then increments it, so ids within one plan do not repeat and can key the progress map.
     */
    public int requestCounter;
    public int pendingCount;
    public int maxParallelRequests;
    /**
     * A failed request is restarted only while its recorded retry count is below this value;
     * release sets it to 3.
     */
    public int maxRetries;
    /**
     * When set, handleRequestResult skips result handling, clears the flag and restarts the
     * download with the server flag true.
     */
    public boolean needsReinit;
    /**
     * When true, launchRequests sends every request to the HTTP fetcher whatever its serverType
     * is.
     */
    public boolean peerDisabled;
    public ExecutorService executor;
    /**
     * Key passed to the controller's restartDownload.
     */
    public String sessionKey;
    /**
     * Request kind set by planRequests: 1 segment, 2 manifest, 3 data. It selects the decision
     * maker, the progress decider and the name used in decision logs.
     */
    public int streamType;
    public CoreFactory services;
    /**
     * Futures of the batch most recently run by runRequests; release cancels the unfinished ones.
     */
    public List futures;
    public boolean finished;
    /**
     * Restart count per origin URL string. It is put at 0 on the first restart, incremented on
     * each later one, and removed on success or abort.
     */
    public ConcurrentHashMap retryCounts;
    /**
     * Set by an interrupted run or by release; handleRequestResult then returns an aborted result.
     */
    public boolean aborted;


    public StreamDownloader() {
    }

    // True when no request of the map goes to the server.
    public static boolean noServerSource(HashMap progressMap) {
        Iterator iterator = progressMap.entrySet().iterator();

        Map.Entry entry;
        // An empty map ends at the first hasNext check and yields true. The scan stops at the
        // first entry whose request has serverType "server".
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            entry = (Map.Entry)iterator.next();
        } while(!((RequestProgression)entry.getValue()).request.serverType.equals("server"));

        return false;
    }

    /**
     * Condenses the session's progress map into a DownloadState. finished becomes false when any
     * scanned entry is unreleased. The first finished entry supplies the response, bytes, quality
     * as statusCode, serverType as errorMessage and peer id. Released entries contribute their
     * error and listener, so the last one scanned wins. requireNonNull throws when no record is
     * registered under sessionId.
     */
    public final DownloadState selectDataForRequest() {
        ComposeHelpersKt.logVerbose("DOWNLOADER", "Starting data selection");
        DownloadState res = new DownloadState();
        // Defaults are no data, status -1 and "server" as the source label. They come back
        // unchanged when no entry has finished.
        res.finished = true;
        res.cancelled = false;
        res.hasData = false;
        res.data = null;
        res.statusCode = -1;
        res.errorMessage = "server";

        CurrentRequestsProgress tasks = (CurrentRequestsProgress)((ConcurrentHashMap)this.sessionStore.sparseIndex).get(sessionId);
        Objects.requireNonNull(tasks);
        Iterator iterator = tasks.progressMap.entrySet().iterator();
        HashMap requests;

        // This first pass sets only finished, for the early return below.
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (!((RequestProgression)entry.getValue()).released) {
                res.finished = false;
            }
        }

        tasks = (CurrentRequestsProgress)((ConcurrentHashMap)this.sessionStore.sparseIndex).get(sessionId);
        Objects.requireNonNull(tasks);
        // A request that is none of manifest, data or segment returns here with hasData false. If
        // finished is set, handleRequestResult then takes its failure path.
        if (!tasks.request.isManifest) {
            tasks = (CurrentRequestsProgress)((ConcurrentHashMap)this.sessionStore.sparseIndex).get(sessionId);
            Objects.requireNonNull(tasks);
            if (!tasks.request.isData) {
                tasks = (CurrentRequestsProgress)((ConcurrentHashMap)this.sessionStore.sparseIndex).get(sessionId);
                Objects.requireNonNull(tasks);
                if (!tasks.request.isSegment) {
                    ComposeHelpersKt.logDebug("DOWNLOADER", "Request is not a manifest, init, data or segment");
                    return res;
                }
            }
        }

        // Reset because the second pass computes finished again. That pass stops at the first
        // finished entry, so entries after it are not checked for release.
        res.finished = true;
        tasks = (CurrentRequestsProgress)((ConcurrentHashMap)this.sessionStore.sparseIndex).get(sessionId);
        Objects.requireNonNull(tasks);
        requests = tasks.progressMap;
        Iterator iterator2 = requests.entrySet().iterator();

        while(iterator2.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator2.next();
            RequestProgression requestProgression = (RequestProgression)entry.getValue();
            if (!requestProgression.released) {
                res.finished = false;
            }

            // A finished entry ends the scan, and its result becomes the response.
            if (requestProgression.finished) {
                res.hasData = true;
                res.response = requestProgression.result;
                res.data = res.response.data;
                res.statusCode = requestProgression.request.quality;
                res.errorMessage = requestProgression.request.serverType;
                res.peerId = requestProgression.request.peerId;
                break;
            }

            // Error details are kept only from released entries and are read by
            // handleRequestResult when nothing finished.
            if (requestProgression.released) {
                res.exception = requestProgression.error;
                res.loader = requestProgression.listener;
            }
        }

        return res;
    }

    /**
     * Each task's future is recorded as it is submitted, then the call blocks until every task
     * completes. An interruption cancels the unfinished tasks and marks the download aborted and
     * finished. Any other failure is only logged.
     */
    public final void runRequests(ArrayList requests) {
        List submitted = new CopyOnWriteArrayList();
        try {
            // The list is published before any submit, so release can cancel tasks while this call
            // is still submitting or waiting. The copy-on-write list lets release iterate it while
            // entries are added.
            this.futures = submitted;
            for (Object task : requests) {
                submitted.add(this.executor.submit((Callable) task));
            }
            // Waits on a snapshot of the list. A task's own failure or cancellation is swallowed
            // so that waiting goes on with the remaining tasks.
            for (Object future : submitted.toArray()) {
                try {
                    ((Future) future).get();
                } catch (ExecutionException | CancellationException ignored) {
                }
            }
        } catch (InterruptedException e) {
            // Cancels every submitted future with interruption; for futures that are already done,
            // cancel has no effect.
            for (Object future : submitted) {
                ((Future) future).cancel(true);
            }
            ComposeHelpersKt.logVerbose("DOWNLOADER", "Download has been interrupted for " + this.request.mediaType + " " + this.request.index);
            ComposeHelpersKt.logVerbose("DOWNLOADER", "Download interrupted infos: " + e + ": " + DownloadUtils.formatStackTrace(e));
            this.aborted = true;
            this.finished = true;
        } catch (Throwable e) {
            e.printStackTrace();
            ComposeHelpersKt.logError("DOWNLOADER", "Error while executing new request : " + e.getMessage());
        }
    }

    /**
     * Starts a fresh session for the request and returns the decision maker's candidate requests,
     * blocking until the decision completes. The progress record is registered before deciding, so
     * it exists when launchRequests and the other methods look it up by sessionId.
     */
    public final ArrayList planRequests(InputRequest request) {
        ArrayList candidateRequests;
        ComposeHelpersKt.logInfo("DOWNLOADER", "Initiating Download " + request.originUrl);

        ServiceHolder decisions = this.services.decisionManager;
        // The working URL is reset to the origin URL, replacing any URL left from earlier
        // handling.
        request.url = request.originUrl;
        // Because the key is the request's hashCode, a later plan for a request with the same hash
        // replaces the map entry.
        sessionId = request.hashCode();
        requestCounter = 0;
        // If none of the three flags is set, streamType keeps its previous value, which is 0 after
        // release.
        if (request.isManifest) {
            ComposeHelpersKt.logVerbose("DOWNLOADER", "Initiate Downloader Manifest");
            streamType = 2;
        } else if (request.isSegment) {
            ComposeHelpersKt.logVerbose("DOWNLOADER", "Initiate Downloader Segment");
            streamType = 1;
        } else if (request.isData) {
            ComposeHelpersKt.logVerbose("DOWNLOADER", "Initiate Downloader Data");
            streamType = 3;
        }

        CurrentRequestsProgress progress = new CurrentRequestsProgress(request);
        ((ConcurrentHashMap)this.sessionStore.sparseIndex).put(this.sessionId, progress);
        int typeOfRequest = streamType;
        // getClass throws NullPointerException here if the decision manager is missing.
        decisions.getClass();
        ComposeHelpersKt.logDebug("DECISION", "Beginning Start Decision for ".concat(typeName(typeOfRequest)));

        DecisionMakerBase decisionMaker;
        // Only type 1, a segment, gets DraribexDecisionMaker. Every other value, including 4 and
        // 0, gets the default one, which matches decisionMakerFor.
        if (typeOfRequest == 2) {
            decisionMaker = new DefaultDecisionMaker();
        } else if (typeOfRequest == 4) {
            decisionMaker = new DefaultDecisionMaker();
        } else if (typeOfRequest == 3) {
            decisionMaker = new DefaultDecisionMaker();
        } else if (typeOfRequest == 1) {
            decisionMaker = new DraribexDecisionMaker();
        } else {
            decisionMaker = new DefaultDecisionMaker();
        }

        try {
            // decide returns a Future, and get blocks the caller. An interruption or a failed
            // decision comes out as an unchecked RuntimeException wrapping the cause.
            candidateRequests = (ArrayList) decisionMaker.decide(request, decisions.service).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }

        ComposeHelpersKt.logDebug("DECISION", "Ending Start Decision for ".concat(typeName(typeOfRequest)));
        // At log level 4, each candidate is logged on its own line.
        if (ComposeHelpersKt.getLogLevel() == 4) {
            for (Object o : candidateRequests) {
                ComposeHelpersKt.logVerbose("DECISION", o.toString());
            }
        }

        return candidateRequests;

    }

    /**
     * Synchronized, so result handling for one downloader runs one call at a time. It returns
     * bytes with their source label on success and empty bytes with "aborted" when cancelled. It
     * returns null data with "abort" when giving up. It returns null when no record exists, when
     * requests are still running, after starting a retry, or after a reinit.
     */
    public final synchronized ByteData handleRequestResult() {
        AnalyticsReporter uiManager;
        PlaybackState p2pLoader;
        GeneralSettings settings;

        ComposeHelpersKt.logVerbose("DOWNLOADER", "Starting request result managment");
        settings = this.services.getPlaybackSession();
        uiManager = this.services.getMediaCache();
        p2pLoader = this.services.getP2pService();
        CurrentRequestsProgress progress = (CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId);
        // Without a record for sessionId, neither branch runs and null is returned.
        if (progress != null && !this.needsReinit) {
            DownloadState state = this.selectDataForRequest();
            // Checked before anything else, so after an abort or release no status update, storage
            // or analytics happens.
            if (state.cancelled || this.aborted) {
                return new ByteData(new byte[0], "aborted");
            }

            // A finished scan that copied a throwable from a released entry rethrows it unchanged.
            // sneakyThrow lets a checked exception pass without a throws clause, and the throw
            // statement ends the branch for flow analysis.
            if (state.finished && state.loader != null) {
                throw sneakyThrow(state.loader);
            }

            if (state.finished) {
                ServiceHolder decisions = this.services.getDecisionManager();
                int typeOfRequest = this.streamType;
                CurrentRequestsProgress tasks = (CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId);
                CoreFactory services = this.services;
                decisions.getClass();
                // The decision maker of the same family as in planRequests updates its status with
                // the final state before the result is used.
                decisionMakerFor(typeOfRequest).updateStatus(tasks, state, services);
                double segmentNumber = ((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId)).getRequest().getIndex();
                String media = ((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId)).getRequest().getMediaType();
                String mediaSuppliedForEvents = "";
                // Only "video" and "audio" record the index on the peer manager and set a media
                // label. Other types leave the label empty and so skip segment storage below.
                if (media.equals("video")) {
                    mediaSuppliedForEvents = "video";
                    this.services.getP2pService().p2pFactory.peerManager.videoSegmentIndex = segmentNumber;
                } else if (media.equals("audio")) {
                    mediaSuppliedForEvents = "audio";
                    this.services.getP2pService().p2pFactory.peerManager.audioSegmentIndex = segmentNumber;
                }

                if (state.hasData) {
                    settings.getClass();
                    // Manifest bytes are parsed for the decision engine and analytics, while other
                    // payloads go to segment storage.
                    if (((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId)).getRequest().isManifest) {
                        DashManifestClock clock = services.eventDispatcher;
                        Uri sourceUrl = ((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId)).getRequest().url;

                        if (((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId)).getRequest().getManifestType().equals("MPD")) {
                            DashManifestParser parser = new DashManifestParser();
                            try {
                                DashManifest source = clock.buildDashManifest(parser.parse(((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId)).getRequest().url, new ByteArrayInputStream(state.data)), this.services);
                                this.services.getDecisionEngine().manifest = source;
                                long currentTime = new Date().getTime();
                                // Chooses the period with the latest absolute start, availability
                                // start plus period start, that lies before now. For example,
                                // starts at now minus 100 s and now minus 10 s give differences of
                                // 100 s and 10 s, so index 1 wins. If no period has started yet,
                                // index 0 is kept.
                                int closestPeriod = 0;
                                long bestDiff = Long.MAX_VALUE;

                                int periodCount = source.source.getPeriodCount();

                                for(int i1 = 0; i1 < periodCount; ++i1) {
                                    long period = source.source.getPeriod(i1).startMs + source.source.availabilityStartTimeMs;
                                    if (period < currentTime) {
                                        long diff = currentTime - period;
                                        if (diff < bestDiff) {
                                            bestDiff = diff;
                                            closestPeriod = i1;
                                        }
                                    }
                                }
                                uiManager.protocol = "dash";
                                uiManager.playbackType = source.source.dynamic ? "live" : "vod";

                                // The analytics extraction has its own catch, so a failure here is
                                // only logged and the parsed manifest stays installed.
                                try {
                                    uiManager.segmentCount = source.getAvailableSegments().size();
                                    // The segment index is queried with the time elapsed since
                                    // the chosen period's start, in microseconds.
                                    MultiSegmentRepresentation index = ((Representation)source.getPeriodSegments(closestPeriod).get(0)).drmInfo;
                                    long segmentNum = index.getSegmentNum((currentTime - (source.source.getPeriod(closestPeriod).startMs + source.source.availabilityStartTimeMs)) * 1000L, source.source.getPeriodDurationUs(closestPeriod));
                                    long targetDurationInMicro = index.getDurationUs(segmentNum, source.source.getPeriodDurationUs(closestPeriod));
                                    // Microseconds divided by 1,000,000 give seconds, which are
                                    // then rounded: 5,980,000 µs becomes 5.98 and then 6.
                                    float targetDurationMeasuredInMilli = (float)targetDurationInMicro / 1000000.0F;
                                    uiManager.targetDuration = Math.round(targetDurationMeasuredInMilli);
                                    // segmentDuration receives the period's segment count.
                                    uiManager.segmentDuration = (int) index.getSegmentCount(source.source.getPeriodDurationUs(closestPeriod));
                                    // Resolves the current segment's URL against the first base
                                    // URL and keeps only its file name for analytics.
                                    String segmentUrl = index.getSegmentUrl(segmentNum).resolveUriString(index.baseUrls.get(0).url);
                                    uiManager.fileName = AdapterUtilsKt.getFileNameFromUrl(segmentUrl);
                                } catch (Exception e) {
                                    ComposeHelpersKt.logError("DOWNLOADER", "Error getting Segment information for analytics");
                                }

                            } catch (Exception e) {
                                ComposeHelpersKt.logError("DOWNLOADER", "Error parsing DASH manifest");
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // The decision engine's isMedia choice picks between the media
                                // path and the multivariant path; both parse the same bytes.
                                if (this.services.getDecisionEngine().isMedia()) {
                                    ComposeHelpersKt.logDebug("DOWNLOADER", "Parsing HLS Media manifest");
                                    HlsPlaylist hlsParser = new HlsPlaylistParser().parse(sourceUrl, new ByteArrayInputStream(state.data));
                                    CoreFactory uri = this.services;
                                    DashManifestClock mpdSchema = uri.eventDispatcher;
                                    RateLimiter source = uri.getDecisionEngine();
                                    CoreFactory url = this.services;

                                    mpdSchema.getClass();
                                    HlsSource parser = DashManifestClock.buildTracks(hlsParser, source, url);
                                    this.services.getDecisionEngine().manifest = parser;
                                    this.services.getMediaCache().protocol = "hls";

                                    if (hlsParser instanceof HlsMediaPlaylist) {
                                        HlsMediaPlaylist duration = (HlsMediaPlaylist) hlsParser;
                                        // A playlist with an end tag is reported as VOD, otherwise
                                        // as live.
                                        if (duration.hasEndTag) {
                                            this.services.getMediaCache().playbackType = "vod";
                                        } else {
                                            this.services.getMediaCache().playbackType = "live";
                                        }

                                        this.services.getMediaCache().segmentDuration = duration.segments.size();
                                        // An empty segment list makes get(0) throw; the outer
                                        // catch logs this as an HLS parse error after the manifest
                                        // has already been set.
                                        this.services.getMediaCache().targetDuration = Math.round((float)duration.segments.get(0).durationUs / 1000000.0F);
                                        this.services.getMediaCache().fileName = AdapterUtilsKt.getFileNameFromUrl(duration.segments.get(0).url);
                                    }

                                    ComposeHelpersKt.logDebug("DOWNLOADER", "HLS Media manifest parsed");
                                } else {
                                    ComposeHelpersKt.logDebug("DOWNLOADER", "Parsing HLS Master manifest");
                                    HlsPlaylist hlsParser = new HlsPlaylistParser().parse(sourceUrl, new ByteArrayInputStream(state.data));
                                    CoreFactory uri = this.services;
                                    DashManifestClock mpdSchema = uri.eventDispatcher;
                                    RateLimiter duration = uri.getDecisionEngine();
                                    CoreFactory source = this.services;

                                    mpdSchema.getClass();
                                    HlsSource parser = DashManifestClock.buildTracks(hlsParser, duration, source);
                                    this.services.getDecisionEngine().manifest = parser;
                                    // Only the multivariant path calls refresh on the engine after
                                    // installing the manifest.
                                    this.services.getDecisionEngine().refresh();
                                    this.services.getMediaCache().protocol = "hls";

                                    if (hlsParser instanceof HlsMultivariantPlaylist) {
                                        long numberOfIframePlaylist = 0L;

                                        for (Object url : ((HlsMultivariantPlaylist) hlsParser).variants) {
                                            HlsMultivariantPlaylist.Variant variant = (HlsMultivariantPlaylist.Variant) url;

                                            // Counts variants whose bitrate is known, since
                                            // Media3's Format uses -1 for an unset value. The
                                            // total goes to segmentCount.
                                            boolean isIframe = variant.format.bitrate > -1;

                                            if (isIframe) {
                                                ++numberOfIframePlaylist;
                                            }
                                        }

                                        this.services.getMediaCache().segmentCount = (int) numberOfIframePlaylist;
                                    }

                                    ComposeHelpersKt.logDebug("DOWNLOADER", "HLS Master manifest parsed");
                                }
                            } catch (Exception e) {
                                ComposeHelpersKt.logError("DOWNLOADER", "Error parsing HLS manifest");
                                e.printStackTrace();
                            }
                        }

                        // Manifest bytes are counted even when parsing failed, because the catch
                        // blocks above do not return.
                        uiManager.recordBytes(state.data.length);
                    } else {
                        // Video and audio payloads are stored under the playback session id, the
                        // request index and the winning entry's quality, tagged with the serving
                        // peer id.
                        if (media.equals("video") || media.equals("audio")) {
                            MediaStorage binaryStore = this.services.getP2pService().p2pFactory.sessionTracker;
                            MediaKind mimeType = DownloadUtils.mediaKindOf(mediaSuppliedForEvents);
                            String mySessionId = settings.getSessionId();
                            double segmentIndex = this.request.getIndex();
                            int quality = state.statusCode;
                            byte[] bytes = state.data;
                            String peerIdOfDataSource = state.peerId;

                            binaryStore.putData(mimeType, mySessionId, segmentIndex, quality, bytes, peerIdOfDataSource);
                        }
                    }

                    // Only segment requests of type video or audio add their progress record to
                    // the analytics reporter.
                    if (((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId)).getRequest().isSegment()) {
                        if (((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId)).getRequest().getMediaType().equals("video")) {
                            uiManager.addProgress((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId));
                        } else if (((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId)).getRequest().getMediaType().equals("audio")) {
                            uiManager.addProgress((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId));
                        }
                    }

                    if (p2pLoader.p2pFactory.peerManager.estimatedBitrate > 0.0) {
                        state.response.endDate = new Date();
                        // Estimates transfer time from the peer manager's bitrate, with the factor
                        // 8 turning bytes into bits. For 1,000,000 bytes at 4,000,000 that is 2 s,
                        // and the cast truncates, so 1.9 becomes 1. The step is skipped when no
                        // estimate above 0 exists.
                        long downloadTimeInSeconds = (long)((double)(8L * (long)state.data.length) / p2pLoader.p2pFactory.peerManager.estimatedBitrate);
                        // The start time is placed that many seconds, as milliseconds, before the
                        // response's end time.
                        state.response.startDate = new Date(state.response.endDate.getTime() - downloadTimeInSeconds * 1000L);
                    }

                    // A successful segment removes the "lastFailed" entry for its media type from
                    // the custom-decision store.
                    if (this.request.isSegment()) {
                        PropertyStore storage = this.services.getStorageCustomDecision();
                        String lastFailed = "lastFailed" + this.request.getMediaType();
                        storage.entries.remove(lastFailed);
                    }

                    // Success clears the URL's retry count, marks the download finished and drops
                    // the progress record, so a later call returns null.
                    String url = this.request.getOriginUrl().toString();
                    this.retryCounts.remove(url);
                    this.finished = true;
                    this.sessionStore.getTasks().remove(this.sessionId);

                    return new ByteData(state.data, state.errorMessage);
                } else {
                    ComposeHelpersKt.logDebug("DOWNLOADER", state.errorMessage + " request failed");
                    ComposeHelpersKt.logDebug("DOWNLOADER", "Error while downloading : " + state.exception);
                    boolean shouldAbort = true;
                    // A restart happens only if the setting allows it, the retry count is absent
                    // or below maxRetries, a progress map exists, and either one request was made
                    // or none used the server. Otherwise the download aborts. With maxRetries 3,
                    // the count goes absent, 0, 1, 2, 3 over the first four failures, and the
                    // fifth aborts.
                    if (settings.isFullscreenAllowed() && (!this.retryCounts.containsKey(this.request.getOriginUrl().toString()) || this.retryCounts.get(this.request.getOriginUrl().toString()) != null && (Integer)this.retryCounts.get(this.request.getOriginUrl().toString()) < this.maxRetries) && this.sessionStore.getTasks().get(this.sessionId) != null && ((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId)).getProgressMap() != null && (((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId)).getProgressMap().size() == 1 || noServerSource(((CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId)).getProgressMap()))) {
                        shouldAbort = false;
                    }

                    if (shouldAbort) {
                        try {
                            // A failing removal is ignored, so the abort still clears the count
                            // and returns.
                            this.sessionStore.getTasks().remove(this.sessionId);
                        } catch (Throwable ignored) {
                        }

                        String url = this.request.getOriginUrl().toString();
                        this.retryCounts.remove(url);
                        this.finished = true;
                        return new ByteData(null, "abort");
                    }

                    ComposeHelpersKt.logInfo("DOWNLOADER", "Back to beginning in request " + this.request.getIndex() + " " + this.request.getMediaType() + " " + this.request.getQuality());
                    // On the fourth failure and later, when the count is 2 or more, the restart is
                    // requested with the server flag true.
                    boolean server = this.retryCounts.get(this.request.getOriginUrl().toString()) != null && (Integer)this.retryCounts.get(this.request.getOriginUrl().toString()) >= 2;
                    MediaStorage localStorage = this.services.getP2pService().p2pFactory.sessionTracker;
                    String mySessionId = settings.getSessionId();
                    // Matches "video" in any letter case, also accepting é or É as the fourth
                    // letter; anything else is treated as audio.
                    MediaKind mimeType = this.request.getMediaType().matches("^(v|V)(i|I)(d|D)(e|E|é|É)(o|O)$") ? MediaKind.VIDEO : MediaKind.AUDIO;
                    int clearCode = this.request.getQuality();
                    // Stored data for this index and quality is removed before the restart.
                    localStorage.clearSegment(this.request.getIndex(), clearCode, mySessionId, mimeType);
                    progress = (CurrentRequestsProgress)this.sessionStore.getTasks().get(this.sessionId);
                    if (progress != null) {
                        uiManager.addProgress(progress);
                    }

                    // The record is removed before restartDownload, and this call then returns
                    // null.
                    this.sessionStore.getTasks().remove(this.sessionId);
                    this.sessionStore.restartDownload(this.sessionKey, server);
                    // The first restart records 0 and each later one adds 1, which is what the
                    // checks above compare.
                    if (!this.retryCounts.containsKey(this.request.getOriginUrl().toString())) {
                        this.retryCounts.put(this.request.getOriginUrl().toString(), 0);
                    } else {
                        int number = (Integer)this.retryCounts.get(this.request.getOriginUrl().toString());
                        this.retryCounts.put(this.request.getOriginUrl().toString(), number + 1);
                    }
                }
            }
        } else if (progress != null && this.needsReinit) {
            ComposeHelpersKt.logError("DOWNLOADER", "Download must be reinit for " + progress.getRequest().toString());
            ComposeHelpersKt.logError("DOWNLOADER", "Download crashed and requests are missing, we must reinit download");
            // The flag is cleared first, so the next call handles results normally; the restart
            // asks for the server.
            this.needsReinit = false;
            this.sessionStore.restartDownload(this.sessionKey, true);
        }

        return null;
    }

    /**
     * Cancels unfinished futures, marks the download aborted and finished, and releases each
     * progress entry and then the record. It also drops the retry counts and the request, resets
     * the counters, and sets executor, services and store to null. Each step is null-checked, so a
     * second call passes through, and any exception is logged instead of thrown.
     */
    public final void release() {
        try {
            ComposeHelpersKt.logVerbose("DOWNLOADER", "Releasing DraribexDownloader: " + this.sessionKey);
            Iterator iterator;
            Map.Entry entry;
            if (this.futures != null) {
                iterator = this.futures.iterator();

                while(iterator.hasNext()) {
                    Object futureobj = iterator.next();
                    Future future = (Future)futureobj;
                    // Only futures that are not done are cancelled, with interruption.
                    if (future != null && !future.isDone()) {
                        future.cancel(true);
                    }
                }

                this.futures.clear();
                this.futures = null;
            }


            // Set before the records are released, so handleRequestResult reports an abort instead
            // of using partial state.
            this.aborted = true;
            this.finished = true;
            if (this.sessionStore != null) {
                if (this.sessionStore.sparseIndex != null) {
                    CurrentRequestsProgress tasks = (CurrentRequestsProgress)((ConcurrentHashMap)this.sessionStore.sparseIndex).get(this.sessionId);
                    if (tasks != null) {
                        if (tasks.progressMap != null) {
                            iterator = tasks.progressMap.entrySet().iterator();
                            while(iterator.hasNext()) {
                                entry = (Map.Entry)iterator.next();
                                RequestProgression requestProgression = (RequestProgression)entry.getValue();
                                if (requestProgression != null) {
                                    requestProgression.release();
                                }
                            }
                        }

                        tasks.release();
                        ((ConcurrentHashMap)this.sessionStore.sparseIndex).remove(this.sessionId);
                    }
                }
            }

            if (this.retryCounts != null) {
                this.retryCounts.clear();
                this.retryCounts = null;
            }

            if (this.request != null) {
                this.request.release();
                this.request = null;
            }

            this.sessionId = 0;
            this.requestCounter = 0;
            this.pendingCount = 0;
            // Limits go back to 5 parallel requests and 3 retries, and the other counters go to 0.
            this.maxParallelRequests = 5;
            this.maxRetries = 3;
            this.needsReinit = false;
            this.peerDisabled = false;
            this.sessionKey = null;
            this.streamType = 0;
            this.executor = null;
            this.services = null;
            this.sessionStore = null;
            ComposeHelpersKt.logVerbose("DOWNLOADER", "DraribexDownloader successfully released");
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error during DraribexDownloader release: ", e, "DOWNLOADER");
        }

    }
    /**
     * Stores transfer stats for request id requestIndex and lets a progress decider add requests.
     * It returns false when the controller, its map, the session record or that id is missing, and
     * true otherwise.
     */
    public final boolean onRequestProgress(int requestIndex, TransferStats stats) {
        if (this.sessionStore != null && this.sessionStore.sparseIndex != null && ((ConcurrentHashMap)this.sessionStore.sparseIndex).containsKey(this.sessionId)) {
            CurrentRequestsProgress tasks = (CurrentRequestsProgress)((ConcurrentHashMap)this.sessionStore.sparseIndex).get(this.sessionId);
            Objects.requireNonNull(tasks);
            if (tasks.progressMap.containsKey(requestIndex)) {
                tasks = (CurrentRequestsProgress)((ConcurrentHashMap)this.sessionStore.sparseIndex).get(this.sessionId);
                Objects.requireNonNull(tasks);
                RequestProgression requestProgression = (RequestProgression)tasks.progressMap.get(requestIndex);
                requestProgression.progress = stats;

                try {
                    tasks = (CurrentRequestsProgress)((ConcurrentHashMap)this.sessionStore.sparseIndex).get(this.sessionId);
                    // A count above 1 marks the record active. Since counts start at 0 on the
                    // first restart, that means three or more failures. Errors here, such as a
                    // retry map cleared by release, are only logged.
                    Integer count = (Integer)this.retryCounts.get(tasks.request.originUrl.toString());
                    if (count != null && count > 1) {
                        tasks.active = true;
                    }
                } catch (Throwable e) {
                    ComposeHelpersKt.logError("DOWNLOADER", "Error while checking in retry : " + e.getMessage());
                }

                ServiceHolder decisions = this.services.decisionManager;
                int typeOfRequest = this.streamType;
                tasks = (CurrentRequestsProgress)((ConcurrentHashMap)this.sessionStore.sparseIndex).get(this.sessionId);
                decisions.getClass();
                ProgressDecider decisionMaker;

                // Segments, type 1, use ProgressDecider(1); every other type uses
                // ProgressDecider(0).
                if (typeOfRequest == 2) {
                    decisionMaker = new ProgressDecider(0);
                } else if (typeOfRequest == 4) {
                    decisionMaker = new ProgressDecider(0);
                } else if (typeOfRequest == 3) {
                    decisionMaker = new ProgressDecider(0);
                } else if (typeOfRequest == 1) {
                    decisionMaker = new ProgressDecider(1);
                } else {
                    decisionMaker = new ProgressDecider(0);
                }

                ProgressDecider progressMaker = decisionMaker;
                ArrayList segments = progressMaker.getSegments(tasks, requestIndex, decisions.service);
                if (segments.size() > 0) {
                    ComposeHelpersKt.logDebug("DECISION", "Progress decision trigger change for ".concat(typeName(typeOfRequest)));
                    Iterator requests = segments.iterator();
                    while(requests.hasNext()) {
                        Object o = requests.next();
                        ComposeHelpersKt.logVerbose("DECISION", o.toString());
                    }
                }

                // New requests run through launchRequests, which blocks until they finish, so this
                // call does not return before they do.
                if (segments.size() > 0) {
                    ComposeHelpersKt.logVerbose("DOWNLOADER", "Launching new requests after progress");
                    this.launchRequests(segments);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Turns each MediaRequest into a progress entry and a SegmentDownloadTask, then runs them all
     * through runRequests and waits. Any exception, including a missing record, is logged. If it
     * happens before runRequests, no task of the batch runs, though entries already added stay in
     * the map.
     */
    public final void launchRequests(ArrayList requests) {
        ComposeHelpersKt.logVerbose("DOWNLOADER", "Starting Streamora requests");
        ArrayList tasks = new ArrayList();

        try {
            Iterator iterator = requests.iterator();

            while(iterator.hasNext()) {
                MediaRequest request = (MediaRequest)iterator.next();
                CurrentRequestsProgress requestProgression = (CurrentRequestsProgress)((ConcurrentHashMap)this.sessionStore.sparseIndex).get(this.sessionId);
                Objects.requireNonNull(requestProgression);
                // Each new request clears the record's completed flag.
                requestProgression.completed = false;
                LoaderRequest httpObject;

                // "peer" requests go to P2pLoader unless peerDisabled is set. "server" requests,
                // and all requests when peerDisabled is set, use SegmentHttpFetcher. Any other
                // serverType gets a null loader but still gets an entry and a task.
                if (!request.serverType.equals("server") && !this.peerDisabled) {
                    if (request.serverType.equals("peer")) {
                        ComposeHelpersKt.logVerbose("DOWNLOADER", "Initiating P2P loader for " + request.mediaType + " segment " + request.index);
                        CoreFactory factory = this.services;
                        httpObject = new P2pLoader(factory, this);
                    } else {
                        httpObject = null;
                    }
                } else {
                    LoaderRequest httpLoader;
                    ComposeHelpersKt.logVerbose("DOWNLOADER", "Initiating HTTP loader for " + request.mediaType + " segment " + request.index);
                    if (!Objects.equals(request.mediaType, "video") && !Objects.equals(request.mediaType, "audio")) {
                        CoreFactory factory = this.services;
                        httpLoader = new SegmentHttpFetcher(factory);
                    } else {
                        CoreFactory factory = this.services;
                        httpLoader = new SegmentHttpFetcher(factory);
                    }

                    httpObject = httpLoader;
                }

                // The id ties the progress map entry to onRequestProgress callbacks and to the
                // result scan.
                request.id = this.requestCounter;
                this.requestCounter++;
                CurrentRequestsProgress progressBlock = (CurrentRequestsProgress)((ConcurrentHashMap)this.sessionStore.sparseIndex).get(this.sessionId);
                Objects.requireNonNull(progressBlock);
                HashMap hashMap = progressBlock.progressMap;
                int idx = request.id;
                RequestProgression step = new RequestProgression();
                step.released = false;
                step.finished = false;
                step.request = request;
                step.loader = httpObject;
                hashMap.put(idx, step);
                DownloadController controller = this.sessionStore;
                // The task receives this downloader, the controller, the chosen loader and the
                // request.
                SegmentDownloadTask loader = new SegmentDownloadTask();
                loader.request = this;
                loader.requestTable = controller;
                loader.cache = httpObject;
                loader.segment = request;
                // This renames the thread calling launchRequests, not the executor's threads.
                Thread.currentThread().setName("Downloader Thread");
                tasks.add(loader);
            }
            this.runRequests(tasks);
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error while starting requests : ", e, "DOWNLOADER");
        }

    }

    // The decision maker of a request type, as planRequests picks it: segments use the P2P one.
    private static DecisionMakerBase decisionMakerFor(int typeOfRequest) {
        return typeOfRequest == 1 ? new DraribexDecisionMaker() : new DefaultDecisionMaker();
    }

    // The request type's name in the decision logs.
    private static String typeName(int typeOfRequest) {
        switch (typeOfRequest) {
            case 1: return "SEGMENT";
            case 2: return "MANIFEST";
            case 3: return "DATA";
            default: return "OTHER";
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as it is, and callers
        // write throw sneakyThrow(...) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
