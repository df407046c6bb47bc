/*
 * Builds and owns the object graph of a streaming plugin. The constructor fills a CoreFactory with
 * default settings, overlays the given VideoSettings, then wires a P2PFactory with tracker client,
 * peer storages, connection monitor, message codec and their scheduled executors. The load
 * overloads pass player requests to the factory's DownloadController and return null once
 * release() has set the RELEASE state. activateDraribex and activateP2P flip the retryEnabled and
 * cacheEnabled flags in the shared GeneralSettings and connect or tear down the tracker and peers.
 * The getters derive byte totals, P2P share and energy figures from the AnalyticsReporter
 * counters.
 */
package com.draribex.plugin.core;

import app.core.RateLimiter;

import download.DownloadController;

import cdn.ProgressRequest;

import app.media.DashManifestClock;

import app.tasks.PropertyStore;

import app.media.send.PeerVideoSender;

import okhttp3.OkHttpClient;

import telemetry.ByteData;
import telemetry.CDNStatListener;
import telemetry.Call;
import telemetry.EmptyInputStream;
import telemetry.PeerInfo;
import telemetry.ProgressHolder;
import telemetry.SegmentRecord;

import app.codec.FileDownloader;

import connection.ConnectionManager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.subscription3.ComposeHelpersKt;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.adapter.MultiAdapter;

import app.p2p.storage.P2pStorage;

import app.webrtc.PeerConnectionManager;

import p2p.DraribexP2P;

import app.media.MediaSession2;

import app.http.PeerMessageCodec;

import blacklist.Blacklist;

import app.listener.SelectionListener;

import errors.HttpStatusException;

import app.metrics.AnalyticsReporter;
import app.metrics.TrafficStats;


import app.tracker.TrackerClient;

import app.storage.MediaStorage;
import app.storage.CacheEntry;
import app.storage.PeerConfig;

import app.decision2.AbonnementService;

import factory.CoreFactory;
import factory.P2PFactory;

import app.settings.GeneralSettings;
import app.settings.VariableSettings;
import app.settings.VideoSettings;

import services.ServiceHolder;

import org.webrtc.PeerConnection;

public abstract class DraribexCore {
    public Context context;
    protected CoreFactory factory;
    /**
     * Five, the same count as the extra attempts the retrying load overloads make.
     */
    private final int maxRetryNumber = 5;
    /**
     * Set to ACTIVATING at the start of the constructor, ACTIVATE at its end and RELEASE in
     * release(); the load overloads check only for RELEASE.
     */
    private CoreState state;

    /**
     * Downloads the whole resource with no byte range (-1, -1), making at most six attempts in
     * all. Returns null when released or when every attempt returned null. An "aborted" result is
     * only logged and is still returned to the caller.
     */
    public ByteData load(Uri uri) throws HttpStatusException {
        if (this.state == CoreState.RELEASE) {
            ComposeHelpersKt.logError("C.CORE", "NOVASTREAM has been released but Exoplayer sent request to download. Does Exoplayer instance has been released BEFORE NOVASTREAM plugin ? ");
            return null;
        }
        ByteData download = this.factory.networkManager.download(uri, null, -1L, -1L);
        int i10 = 1;
        // Retry up to five more times while the download yields nothing
        while (download == null && i10 <= 5) {
            ComposeHelpersKt.logWarning("CORE", "NULL result after load uri, retrying to load");
            download = this.factory.networkManager.download(uri, null, -1L, -1L);
            i10++;
        }
        if (download == null) {
            ComposeHelpersKt.logError("CORE", "Download result always null after multiple try, is the URL correct ?");
        }
        // The null check comes first because the content type can only be read from a non-null
        // result.
        if (download != null && "aborted".equals(download.contentType)) {
            ComposeHelpersKt.logInfo("CORE", "Request has been aborted");
        }
        return download;
    }

    public CoreFactory getFactory() {
        return this.factory;
    }

    /**
     * Sets RELEASE before anything else, so a load call that arrives during or after teardown
     * returns null instead of reaching a factory that is being released.
     */
    public void release() {
        try {
            ComposeHelpersKt.logInfo("CORE", "Releasing NOVASTREAM Core resources");
            this.state = CoreState.RELEASE;
            CoreFactory coreFactory = this.factory;
            // activateP2P(false) only acts while retryEnabled is true, so this step tears down
            // peers only when both flags are set.
            if (coreFactory != null && coreFactory.playbackSession != null && this.factory.playbackSession.cacheEnabled) {
                ComposeHelpersKt.logDebug("CORE", "Deactivating P2P before release");
                activateP2P(false);
            }
            CoreFactory coreFactory2 = this.factory;
            if (coreFactory2 != null) {
                coreFactory2.release();
                // The factory is dropped here, so every method that dereferences factory cannot be
                // used after release.
                this.factory = null;
            }
            this.context = null;
            this.p2pSupported = false;
            ComposeHelpersKt.logInfo("CORE", "NOVASTREAM Core resources have been released");
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder("Error releasing NOVASTREAM Core resources: ");
            com.google.android.gms.internal.atv_ads_framework.a_2.u(e, builder, " Trace: ");
            CoreUtilsKt.appendStackTrace(e, builder, "CORE");
        }
    }

    /**
     * Same retry rules as the first overload, with j7 and j10 passed to the download controller
     * unchanged. Unlike that overload, this one does not log an "aborted" result.
     */
    public ByteData load(Uri uri, long j7, long j10) throws HttpStatusException {
        if (this.state == CoreState.RELEASE) {
            ComposeHelpersKt.logError("C.CORE", "NOVASTREAM has been released but Exoplayer sent request to download. Does Exoplayer instance has been released BEFORE NOVASTREAM plugin ? ");
            return null;
        }
        ByteData download = this.factory.networkManager.download(uri, null, j7, j10);
        int i10 = 1;
        // The loop runs while the result is null, for a total of up to six download calls.
        while (download == null && i10 <= 5) {
            ComposeHelpersKt.logWarning("CORE", "NULL result after load uri, retrying to load");
            download = this.factory.networkManager.download(uri, null, j7, j10);
            i10++;
        }
        if (download == null) {
            ComposeHelpersKt.logError("CORE", "Download result always null after multiple try, is the URL correct ?");
        }
        return download;
    }

    /**
     * Values outside 0..1 are ignored with no log. A valid value is stored in sampleRate. When the
     * peer manager has a positive maxUploadRate, uploadRate is set to 80% of that rate scaled by
     * the value. Example: maxUploadRate 1000 and d8 0.5 give 1000 * 0.8 * 0.5 = 400. The method
     * needs the P2P wiring from the constructor.
     */
    public void setMaxUploadPercent(double d8) {
        if (d8 >= 0.0d && d8 <= 1.0d) {
            GeneralSettings generalSettings = this.factory.playbackSession;
            generalSettings.sampleRate = d8;
            PeerConfig peerConfig = this.factory.p2pService.p2pFactory.peerManager;
            try {
                double d10 = peerConfig.maxUploadRate;
                if (d10 > 0.0d) {
                    peerConfig.uploadRate = d10 * 0.8d * d8;
                }
            } catch (Exception ignored) {
            }
            // Only an exact 0.0 clears minUploadRate. Any positive value leaves it as it was.
            if (d8 == 0.0d) {
                try {
                    peerConfig.minUploadRate = 0.0d;
                } catch (Exception ignored) {
                }
            }
            ComposeHelpersKt.logVerbose("CORE", "New max upload percent value : " + generalSettings.sampleRate);
        }
    }

    /**
     * Order matters here. The default settings and services are built first, then overwritten from
     * videoSettings, then the P2P graph is wired. videoSettings.segments and videoSettings.cdnUrls
     * must be non-null because isEmpty() is called on them.
     */
    public DraribexCore(Context context, VideoSettings videoSettings) {
        ComposeHelpersKt.logInfo("CORE", "Creating NOVASTREAM Core");
        this.state = CoreState.ACTIVATING;
        this.context = context;
        this.factory = new CoreFactory();
        this.factory.context = context;
        GeneralSettings defaultSettings = new GeneralSettings();
        defaultSettings.sessionId = "";
        defaultSettings.accountId = "";
        Boolean disabled = Boolean.FALSE;
        defaultSettings.autoplayAllowed = disabled;
        defaultSettings.consentGiven = disabled;
        defaultSettings.deviceId = "";
        defaultSettings.appVersion = "";
        defaultSettings.analyticsUrl = "";
        defaultSettings.retryEnabled = true;
        defaultSettings.cacheEnabled = true;
        // region holds the WebSocket URL that the TrackerClient below takes as its default and
        // only tracker.
        defaultSettings.region = "wss://controller-ws.example/";
        defaultSettings.sendingEnabled = true;
        defaultSettings.cellularEnabled = true;
        // Each of the four media types starts with a ratio of 1.0.
        HashMap typeRatios = new HashMap<>();
        Double fullRatio = 1.0;
        typeRatios.put("video", fullRatio);
        typeRatios.put("audio", fullRatio);
        typeRatios.put("text", fullRatio);
        typeRatios.put("other", fullRatio);
        defaultSettings.mediaTypeRatios = typeRatios;
        // Overwritten with 0.5 further down. setMaxUploadPercent later writes this same field.
        defaultSettings.sampleRate = 1.0;
        defaultSettings.extraEntries = new ArrayList<>();
        defaultSettings.lowLatency = false;
        defaultSettings.locale = "default";
        defaultSettings.cmsdBitrateEnabled = true;
        defaultSettings.maxBufferSize = 64;
        defaultSettings.maxRetries = 20;
        defaultSettings.maxDelay = 500.0;
        defaultSettings.customData = "";
        defaultSettings.exclusionRules = new ArrayList<>();
        defaultSettings.blockedRanges = new ArrayList<>();
        defaultSettings.adsEnabled = false;
        defaultSettings.useDefaults = true;
        defaultSettings.logPrefix = "";
        new ArrayList<>();
        this.factory.playbackSession = defaultSettings;
        // Every load overload goes through this controller.
        this.factory.networkManager = new DownloadController(this.factory);
        PropertyStore propertyStore = new PropertyStore(0);
        propertyStore.entries = new HashMap<>();
        this.factory.storageCustomDecision = propertyStore;
        ServiceHolder decisionManager = new ServiceHolder();
        decisionManager.service = this.factory;
        this.factory.decisionManager = decisionManager;
        // The limiter is built and then switched off, so it starts disabled.
        RateLimiter rateLimiter = new RateLimiter(7, false);
        rateLimiter.enabled = false;
        this.factory.decisionEngine = rateLimiter;
        this.factory.mediaCache = new AnalyticsReporter(this.factory);
        DashManifestClock manifestClock = new DashManifestClock();
        // Long.MIN_VALUE + 1 marks an unset time
        manifestClock.baseUs = -9223372036854775807L;
        // Both the start time and the base time begin at the same unset sentinel until the clock
        // is used.
        manifestClock.clock = new androidx.appcompat.view.menu.f_2(12);
        manifestClock.started = true;
        manifestClock.playbackParameters = Executors.newSingleThreadExecutor();
        manifestClock.startRealtimeMs = -9223372036854775807L;
        this.factory.eventDispatcher = manifestClock;
        VariableSettings variableSettings = new VariableSettings();
        variableSettings.adaptiveOverride = false;
        variableSettings.adaptiveEnabled = true;
        variableSettings.playerHandle = null;
        new Date();
        variableSettings.bufferSize = 0;
        variableSettings.abrEnabled = true;
        variableSettings.bandwidthCheckEnabled = true;
        variableSettings.safetyFactor = 0.8;
        variableSettings.minRatio = 0.01;
        variableSettings.lowerBound = -5.0;
        variableSettings.forceQuality = false;
        variableSettings.switchUpEnabled = true;
        variableSettings.downRatio = 0.5;
        variableSettings.upRatio = 0.7;
        variableSettings.minFactor = 1.0;
        variableSettings.maxFactor = 2.0;
        variableSettings.segmentIndexEnabled = true;
        variableSettings.strictMode = false;
        // The capture group takes the number after the last underscore when a number precedes it.
        // Example: "index_v_3_42.m4s" captures 42 and "m4s". The next pattern also matches
        // "index_v_42.ts", capturing 42 and "ts".
        variableSettings.segmentIndexPattern = "index_.*_\\d+_(\\d+)\\.(aac|ts|m4s|m4a|mp3|mp4)$";
        variableSettings.segmentNumberPattern = "index_.*_(\\d+)\\.(aac|ts|m4s|m4a|mp3|mp4)$";
        variableSettings.qualityStep = 1;
        variableSettings.prefetchEnabled = true;
        variableSettings.cacheSegments = true;
        variableSettings.pollIntervalMs = 400L;
        variableSettings.minIntervalMs = 10L;
        variableSettings.verbose = false;
        variableSettings.timeoutMs = 3000;
        // Segments kept per track until the tracker sends its own maxNumberOfSegmentsToKeepInManifest.
        variableSettings.retryCount = 5;
        // The client follows both HTTP and HTTP-to-HTTPS redirects. It replaces the null
        // playerHandle set above.
        OkHttpClient.Builder planSource = new OkHttpClient.Builder();
        planSource.followRedirects(true);
        planSource.followSslRedirects(true);
        variableSettings.playerHandle = planSource.build();
        this.factory.reporter = variableSettings;
        this.factory.verifyDataService = new FileDownloader(16);
        ServiceHolder utilsService = new ServiceHolder();
        utilsService.service = this.factory;
        this.factory.utilsService = utilsService;
        ProgressRequest loaderService = new ProgressRequest();
        loaderService.segments = new ArrayList<>();
        loaderService.cdnPeers = new ArrayList<>();
        loaderService.cdnStatListeners = new ArrayList<>();
        loaderService.cdnUrlListeners = new ArrayList<>();
        this.factory.loaderService = loaderService;
        // The holder wraps the same ProgressRequest as loaderService, so the CDN listener methods
        // and the CDN setup below all reach the lists created just above.
        ProgressHolder progressHolder = new ProgressHolder();
        progressHolder.progress = this.factory.loaderService;
        this.factory.dataHelper = progressHolder;
        this.factory.preferences = new ConnectionManager(this.factory);
        ComposeHelpersKt.logDebug("CORE", "NOVASTREAM Core initialized");
        // From here on, the defaults above are overwritten with the per-video configuration.
        GeneralSettings generalSettings = this.factory.playbackSession;
        generalSettings.accountId = videoSettings.draribexKey;
        String str = videoSettings.videoID;
        // A null or empty videoID gives an empty sessionId, which then becomes the tracker
        // videoId.
        if (str != null && !str.equals("")) {
            generalSettings.sessionId = str;
        } else {
            generalSettings.sessionId = "";
        }
        ArrayList<String> arrayList = videoSettings.segments;
        // An empty segment list keeps the default empty exclusionRules.
        if (!arrayList.isEmpty()) {
            generalSettings.exclusionRules = arrayList;
        }
        // appVersion receives the raw videoID, which may be null, and is printed as the analytics
        // video ID.
        generalSettings.appVersion = str;
        generalSettings.autoplayAllowed = false;
        generalSettings.sampleRate = 0.5d;
        generalSettings.retryEnabled = true;
        generalSettings.cacheEnabled = true;
        generalSettings.consentGiven = false;
        generalSettings.deviceId = "";
        if (!TextUtils.isEmpty("")) {
            generalSettings.analyticsUrl = "";
        }
        if (!TextUtils.isEmpty("")) {
            generalSettings.appVersion = "";
        }
        // An empty list leaves cdnPeers as the empty list and primaryPeer unset.
        List<PeerInfo> list = videoSettings.cdnUrls;
        if (!list.isEmpty()) {
            ProgressRequest progressRequest = this.factory.dataHelper.progress;
            progressRequest.cdnPeers = list;
            // Register a record for each CDN not yet known
            for (PeerInfo peerInfo : list) {
                // This is a linear scan by id. A peerId that is already present is skipped, so
                // duplicate CDN entries share a single SegmentRecord.
                Iterator it = ((ArrayList) progressRequest.segments).iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (((SegmentRecord) it.next()).id.equals(peerInfo.peerId)) {
                            break;
                        }
                    } else {
                        SegmentRecord segmentRecord = new SegmentRecord();
                        segmentRecord.requests = new ArrayList<>();
                        segmentRecord.failures = new ArrayList<>();
                        segmentRecord.peers = new ArrayList<>();
                        segmentRecord.id = peerInfo.peerId;
                        ((ArrayList) progressRequest.segments).add(segmentRecord);
                        break;
                    }
                }
                // Each entry flagged isPeer overwrites the previous choice, so the last flagged
                // entry wins. Example: with [A, B flagged, C flagged], C becomes primary.
                if (peerInfo.isPeer) {
                    progressRequest.primaryPeer = peerInfo;
                }
            }
            // When no entry is flagged, the first CDN in the list becomes primary.
            if (((PeerInfo) progressRequest.primaryPeer) == null && !list.isEmpty()) {
                progressRequest.primaryPeer = list.get(0);
            }
        }
        // Fixed at level 2, whatever the video settings contain.
        ComposeHelpersKt.setLogLevel(2);
        generalSettings.cellularEnabled = true;
        generalSettings.sendingEnabled = true;
        generalSettings.locale = "default";
        // Overrides the true default set earlier.
        generalSettings.cmsdBitrateEnabled = false;
        generalSettings.maxBufferSize = 64;
        generalSettings.maxRetries = 20;
        generalSettings.adsEnabled = false;
        generalSettings.logPrefix = "";
        ComposeHelpersKt.logDebug("CORE", "NOVASTREAM Configuration Loaded");
        // A multi-line dump of the effective settings at verbose level. It contains the account
        // key.
        StringBuilder sb2 = new StringBuilder();
        sb2.append("-------------------------------\n--------NOVASTREAM CONFIG--------\n-------------------------------\n");
        sb2.append("Activated : " + generalSettings.retryEnabled + "\n");
        sb2.append("Analytics URL : " + generalSettings.analyticsUrl + "\n");
        sb2.append("Analytics Video ID : " + generalSettings.appVersion + "\n");
        sb2.append("Cellular activated : " + generalSettings.cellularEnabled + "\n");
        sb2.append("Check Urls : " + generalSettings.consentGiven + "\n");
        sb2.append("CMSD Bitrate : " + generalSettings.cmsdBitrateEnabled + "\n");
        sb2.append("Ignore Token in URLs : " + generalSettings.deviceId + "\n");
        sb2.append("Log Level : " + 2 + "\n");
        sb2.append("Low Latency: " + false + "\n");
        sb2.append("Low Latency Mode : " + generalSettings.locale + "\n");
        sb2.append("Max Upload Percent : " + generalSettings.sampleRate + "\n");
        sb2.append("P2P activated : " + generalSettings.cacheEnabled + "\n");
        sb2.append("Sending activated : " + generalSettings.sendingEnabled + "\n");
        sb2.append("Novastream Activated : " + generalSettings.retryEnabled + "\n");
        sb2.append("NOVASTREAM Key: " + generalSettings.accountId + "\n");
        sb2.append("Tracker: " + generalSettings.region + "\n");
        sb2.append("Video ID: " + generalSettings.sessionId + "\n");
        sb2.append("With Credentials: " + generalSettings.autoplayAllowed + "\n");
        sb2.append("maxMemoryAllocation" + generalSettings.maxBufferSize + "\n");
        sb2.append("numberOfSegmentsToKeep" + generalSettings.maxRetries + "\n");
        sb2.append("logPrefix: " + generalSettings.logPrefix + "\n");
        ComposeHelpersKt.logVerbose("CORE", sb2.toString());
        ComposeHelpersKt.logDebug("CORE", "Initializing P2P");
        GeneralSettings generalSettings2 = this.factory.playbackSession;
        ComposeHelpersKt.logDebug("CORE", "Initializing P2P Settings");
        CoreFactory coreFactory = this.factory;
        // This instance becomes factory.p2pService; the separate draribexHandle created below is
        // the one stored in the P2P factory.
        DraribexP2P draribexP2P = new DraribexP2P();
        P2PFactory p2PFactory = new P2PFactory();
        draribexP2P.p2pFactory = p2PFactory;
        p2PFactory.coreFactory = coreFactory;
        GeneralSettings generalSettings3 = coreFactory.playbackSession;
        // Starts at tracker index 0 with the region URL as its only entry. The video ID and
        // account key identify this client to the tracker.
        TrackerClient trackerClient = new TrackerClient(p2PFactory);
        trackerClient.trackerIndex = 0;
        trackerClient.initSent = false;
        trackerClient.videoId = generalSettings3.sessionId;
        trackerClient.clientId = generalSettings3.accountId;
        String trackerUrl = trackerClient.defaultTrackerUrl = generalSettings3.region;
        trackerClient.trackerUrls = new ArrayList();
        trackerClient.trackerUrls.add(trackerUrl);
        // Both activate methods call connect() only while this flag is true.
        trackerClient.reconnecting = true;
        trackerClient.backoffDelay = 0.5;
        trackerClient.playbackManaged = false;
        p2PFactory.peerConnectionPool = trackerClient;
        PeerConfig peerConfig = new PeerConfig();
        peerConfig.token = "";
        peerConfig.id = "";
        // Called after token and id are cleared. activate*(false) clears the token again on
        // teardown.
        peerConfig.initialize();
        p2PFactory.peerManager = peerConfig;
        // This map of peers is what the teardown loops iterate, what getListPeerConnected reads
        // and what the message codec gets as peerStorage.
        P2pStorage signalingStorage = new P2pStorage(2);
        signalingStorage.peers = new ConcurrentHashMap<>();
        p2PFactory.signalingChannel = signalingStorage;
        PeerConnectionManager peerConnectionManager = new PeerConnectionManager(7, false);
        ArrayList arrayList2 = new ArrayList();
        peerConnectionManager.extra = arrayList2;
        peerConnectionManager.p2pFactory = p2PFactory;
        // If the first builder call throws, the second server is not added either. The error is
        // caught so construction carries on with whatever list was built.
        try {
            arrayList2.add(PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer());
            ((ArrayList) peerConnectionManager.extra).add(PeerConnection.IceServer.builder("stun:stun.example").createIceServer());
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder("Error creating default STUN server: ");
            com.google.android.gms.internal.atv_ads_framework.a_2.u(e, builder, " Trace: ");
            CoreUtilsKt.appendStackTrace(e, builder, "WEBRTC");
        }
        peerConnectionManager.payload = Executors.newSingleThreadScheduledExecutor();
        ((ScheduledExecutorService) peerConnectionManager.payload).scheduleWithFixedDelay(peerConnectionManager::checkConnections, 10L, 10L, TimeUnit.SECONDS);
        p2PFactory.connectionMonitor = peerConnectionManager;
        P2pStorage p2pStorage = new P2pStorage(1);
        p2pStorage.peers = new ConcurrentHashMap<>();
        // Two separate sub-maps, keyed "server" and "client", keep the two connection roles apart.
        p2pStorage.peers.put("server", new ConcurrentHashMap());
        p2pStorage.peers.put("client", new ConcurrentHashMap());
        p2PFactory.secondaryChannel = p2pStorage;
        AbonnementService abonnementService = new AbonnementService();
        abonnementService.totalWeight = 0.0;
        abonnementService.session = p2PFactory;
        abonnementService.peerWeights = new HashMap<>();
        abonnementService.subscribedPeers = new ArrayList<>();
        abonnementService.active = false;
        p2PFactory.messageQueue = abonnementService;
        p2PFactory.sessionTracker = new MediaStorage(p2PFactory);
        androidx.appcompat.view.menu.f_2 eventRegistry = new androidx.appcompat.view.menu.f_2();
        P2pStorage registryStorage = new P2pStorage(0);
        registryStorage.peers = new ConcurrentHashMap<>();
        eventRegistry.c = registryStorage;
        p2PFactory.eventRegistry = eventRegistry;
        PeerVideoSender peerVideoSender = new PeerVideoSender();
        peerVideoSender.subscriptions = Collections.synchronizedList(new ArrayList<>());
        peerVideoSender.bufferedAmount = 15900L;
        peerVideoSender.queue = new AtomicBoolean(false);
        peerVideoSender.context = p2PFactory;
        peerVideoSender.peerId = p2PFactory.eventRegistry;
        peerVideoSender.subscriptions = new ArrayList<>();
        p2PFactory.statsService = peerVideoSender;
        PeerMessageCodec peerMessageCodec = new PeerMessageCodec();
        peerMessageCodec.version = 1;
        peerMessageCodec.pending = new ConcurrentHashMap<>();
        // These labels are looked up by index, 0 ("before") through 6 ("invalid").
        peerMessageCodec.positionLabels = new String[]{"before", "after", "just before", "other", "quality", "loop", "invalid"};
        peerMessageCodec.p2pFactory = p2PFactory;
        peerMessageCodec.peerStorage = p2PFactory.signalingChannel;
        // Messages are handled on four worker threads, and a separate thread runs cleanup every 10
        // seconds after a 10-second initial delay.
        peerMessageCodec.workers = Executors.newFixedThreadPool(4);
        ScheduledExecutorService codecScheduler = Executors.newSingleThreadScheduledExecutor();
        peerMessageCodec.scheduler = codecScheduler;
        codecScheduler.scheduleWithFixedDelay(peerMessageCodec::cleanup, 10L, 10L, TimeUnit.SECONDS);
        p2PFactory.transportService = peerMessageCodec;
        MultiAdapter multiAdapter = new MultiAdapter(10, false);
        multiAdapter.p2pFactory = p2PFactory;
        p2PFactory.scoreService = multiAdapter;
        DraribexP2P draribexHandle = new DraribexP2P();
        draribexHandle.p2pFactory = p2PFactory;
        p2PFactory.peerListService = draribexHandle;
        MediaSession2 mediaSession2 = new MediaSession2();
        mediaSession2.executor = Executors.newFixedThreadPool(4);
        mediaSession2.busy = false;
        mediaSession2.factory = p2PFactory;
        mediaSession2.state = new HashMap();
        p2PFactory.blacklistService = mediaSession2;
        Blacklist blacklistStorage = new Blacklist();
        blacklistStorage.entries = new ConcurrentHashMap<>();
        p2PFactory.blacklistStorage = blacklistStorage;
        Blacklist blacklistCache = new Blacklist();
        blacklistCache.entries = new ConcurrentHashMap<>();
        p2PFactory.blacklistCache = blacklistCache;
        p2PFactory.lifecycleHandler = new ConnectionManager(p2PFactory);
        ComposeHelpersKt.logDebug("CORE", "Initializing P2P New DraribexP2P");
        // p2pService is only assigned here. The activate methods and setMaxUploadPercent
        // dereference it, so they depend on the constructor having completed.
        this.factory.p2pService = draribexP2P;
        ComposeHelpersKt.logDebug("CORE", "Initializing P2P Set P2P in Factory");
        this.p2pSupported = true;
        ComposeHelpersKt.logDebug("CORE", "Initializing P2P isSupported");
        if (!this.p2pSupported) {
            generalSettings2.cacheEnabled = false;
            ComposeHelpersKt.logDebug("CORE", "P2P not initialized : WEBRTC not supported on this device");
        } else {
            ComposeHelpersKt.logDebug("CORE", "P2P initialized");
        }
        ComposeHelpersKt.logInfo("CORE", "NOVASTREAM Core Created");
        // Only reached if nothing above threw, so a partially built core keeps the ACTIVATING
        // state.
        this.state = CoreState.ACTIVATE;
    }

    public ByteData load(Uri uri, EmptyInputStream emptyInputStream) throws HttpStatusException {
        if (this.state == CoreState.RELEASE) {
            ComposeHelpersKt.logError("C.CORE", "NOVASTREAM has been released but Exoplayer sent request to download.  Does Exoplayer instance has been released BEFORE NOVASTREAM plugin ?");
            return null;
        }
        return this.factory.networkManager.download(uri, emptyInputStream, -1L, -1L);
    }

    /**
     * Does nothing but log unless retryEnabled is already set, so after activateDraribex(false)
     * this cannot turn P2P back on.
     */
    public void activateP2P(boolean z10) {
        GeneralSettings generalSettings = this.factory.playbackSession;
        if (generalSettings.retryEnabled) {
            if (z10) {
                generalSettings.retryEnabled = true;
                generalSettings.cacheEnabled = true;
                TrackerClient trackerClient = this.factory.p2pService.p2pFactory.peerConnectionPool;
                // When reconnecting is false, P2P is flagged on but no tracker connection is
                // started.
                if (trackerClient.reconnecting) {
                    trackerClient.connect();
                }
            } else {
                // retryEnabled stays true, so only P2P is turned off and a later activateP2P(true)
                // can turn it back on.
                generalSettings.retryEnabled = true;
                generalSettings.cacheEnabled = false;
                P2PFactory p2PFactory = this.factory.p2pService.p2pFactory;
                PeerConfig peerConfig = p2PFactory.peerManager;
                TrackerClient trackerClient2 = p2PFactory.peerConnectionPool;
                P2pStorage p2pStorage = p2PFactory.signalingChannel;
                PeerConnectionManager peerConnectionManager = p2PFactory.connectionMonitor;
                // The token is cleared before the tracker group is left and the tracker is closed.
                peerConfig.token = "";
                trackerClient2.leaveGroup();
                trackerClient2.close();
                // The keys are copied first, so the loop walks a fixed set while disconnectPeer
                // runs. A failing peer is logged and the loop moves on to the next one.
                for (String str : new ArrayList<String>(((AbstractMap) p2pStorage.peers).keySet())) {
                    try {
                        peerConnectionManager.disconnectPeer(str);
                    } catch (Exception e) {
                        ComposeHelpersKt.logDebug("CORE", "Error disconnecting peer " + str + " : " + e.getMessage() + " Trace: " + Log.getStackTraceString(e));
                    }
                }
            }
        }
        // Both flags are logged even when the gate skipped every change.
        ComposeHelpersKt.logDebug("CORE", "Novastream activated : " + generalSettings.retryEnabled);
        ComposeHelpersKt.logDebug("CORE", "P2P activated : " + generalSettings.cacheEnabled);
    }

    /**
     * Unlike activateP2P, this applies the requested state with no gate. Passing false also clears
     * retryEnabled, which then blocks activateP2P until this is called with true.
     */
    public void activateDraribex(boolean z10) {
        GeneralSettings generalSettings = this.factory.playbackSession;
        if (z10) {
            generalSettings.retryEnabled = true;
            generalSettings.cacheEnabled = true;
            TrackerClient trackerClient = this.factory.p2pService.p2pFactory.peerConnectionPool;
            if (trackerClient.reconnecting) {
                trackerClient.connect();
            }
        } else {
            // Turns off both features. The teardown below follows the same steps as
            // activateP2P(false).
            generalSettings.retryEnabled = false;
            generalSettings.cacheEnabled = false;
            P2PFactory p2PFactory = this.factory.p2pService.p2pFactory;
            PeerConfig peerConfig = p2PFactory.peerManager;
            TrackerClient trackerClient2 = p2PFactory.peerConnectionPool;
            P2pStorage p2pStorage = p2PFactory.signalingChannel;
            PeerConnectionManager peerConnectionManager = p2PFactory.connectionMonitor;
            peerConfig.token = "";
            trackerClient2.leaveGroup();
            trackerClient2.close();
            for (String str : new ArrayList<String>(((AbstractMap) p2pStorage.peers).keySet())) {
                try {
                    peerConnectionManager.disconnectPeer(str);
                } catch (Exception e) {
                    ComposeHelpersKt.logDebug("CORE", "Error disconnecting peer " + str + " : " + e.getMessage() + " Trace: " + Log.getStackTraceString(e));
                }
            }
        }
        ComposeHelpersKt.logDebug("CORE", "Novastream activated : " + generalSettings.retryEnabled);
        ComposeHelpersKt.logDebug("CORE", "P2P activated : " + generalSettings.cacheEnabled);
    }

    /**
     * Listeners are appended with no duplicate check, so adding one twice gives it two entries.
     */
    public void addCDNStatListener(CDNStatListener cDNStatListener) {
        ((ArrayList) this.factory.dataHelper.progress.cdnStatListeners).add(cDNStatListener);
    }

    public void addCDNUrlListener(Call call) {
        ((ArrayList) this.factory.dataHelper.progress.cdnUrlListeners).add(call);
    }

    /**
     * Delegates to the factory's bufferService.
     */
    public double getBuffer() {
        return this.factory.bufferService.getCurrentBuffer();
    }

    public ProgressHolder getCdnSelector() {
        return this.factory.dataHelper;
    }

    /**
     * Returns reporter.bufferSize, which the constructor sets to 0.
     */
    public int getCurrentTargetQuality() {
        return this.factory.reporter.bufferSize;
    }

    public double getDataCDN() {
        return this.factory.mediaCache.received.cdnBytes;
    }

    public double getDataPeer() {
        return this.factory.mediaCache.received.peerBytes;
    }

    public double getDataSent() {
        return this.factory.mediaCache.sent.peerBytes;
    }

    public double getEnergySavedInCO2g() {
        // The Wh figure is scaled by 0.466 and rounded to one decimal. Example: 12.34 Wh gives
        // 5.75044, then 57.5044, which rounds to 58, then 5.8.
        return Math.round(this.factory.mediaCache.computeEnergyWh() * 0.466d * 10.0d) / 10.0d;
    }

    public double getEnergySavedInLight() {
        // The Wh figure divided by 2.5. The multiply and divide by 10 cancel, so there is no
        // rounding. Example: 5 Wh gives 2.0.
        return this.factory.mediaCache.computeEnergyWh() / 2.5d * 10.0d / 10.0d;
    }

    public double getEnergySavedInWatercL() {
        // The Wh figure is scaled by 0.219 and rounded to one decimal. Example: 12.34 Wh gives
        // 2.70246, then 27.0246, which rounds to 27, then 2.7.
        return Math.round(this.factory.mediaCache.computeEnergyWh() * 0.219d * 10.0d) / 10.0f;
    }

    public double getEnergySavedInWh() {
        return this.factory.mediaCache.computeEnergyWh();
    }

    public double getEnergySavedReceivedInWh() {
        TrafficStats trafficStats = this.factory.mediaCache.received;
        double peerBytes = trafficStats.peerBytes;
        double relayEnergy = trafficStats.relayBytes * 5.35e-08;
        double consumedEnergy = trafficStats.signalingBytes * 2.43e-08 + relayEnergy;
        // The peer-byte gain minus the overhead, signaling and relay costs, so the result can be
        // negative. Example: 1e9 peer bytes and no other traffic give 3.6 + 53.5 = 57.1.
        return 7.2e-08 * peerBytes / 20.0 + peerBytes * 5.35e-08 - (trafficStats.overheadBytes * 4.3e-09 + consumedEnergy);
    }

    public double getEnergySavedSentInWh() {
        TrafficStats trafficStats = this.factory.mediaCache.sent;
        double peerBytes = trafficStats.peerBytes;
        double relayEnergy = trafficStats.relayBytes * 5.35e-08;
        double consumedEnergy = trafficStats.signalingBytes * 2.43e-08 + relayEnergy;
        // Same formula as the received variant, applied to the sent counters.
        return 7.2e-08 * peerBytes / 20.0 + peerBytes * 5.35e-08 - (trafficStats.overheadBytes * 4.3e-09 + consumedEnergy);
    }

    public double getGreenScore() {
        AnalyticsReporter analyticsReporter = this.factory.mediaCache;
        TrafficStats trafficStats = analyticsReporter.received;
        float f10 = trafficStats.frames + analyticsReporter.sent.frames;
        float peerBytes = trafficStats.peerBytes;
        // The received and sent frames together, divided by the received CDN plus peer bytes,
        // scaled by 1000, rounded, then divided by 10. Example: 50 frames over 900 CDN and 100
        // peer bytes gives 0.05, then 50, then 5.0.
        return Math.round(f10 / (trafficStats.cdnBytes * 1.0f + peerBytes) * 1000.0f) / 10.0f;
    }

    public double getLatency() {
        return this.factory.bufferService.getCurrentLatency();
    }

    /**
     * Collects the key of each storage entry flagged as connected. The order follows the
     * concurrent map's iteration, and the list is empty when no peer is connected.
     */
    public ArrayList<String> getListPeerConnected() {
        P2pStorage p2pStorage = this.factory.p2pService.p2pFactory.signalingChannel;
        ArrayList<String> arrayList = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) p2pStorage.peers.entrySet()) {
            CacheEntry cacheEntry = (CacheEntry) entry.getValue();
            if (cacheEntry.connected) {
                arrayList.add(cacheEntry.key);
            }
        }
        return arrayList;
    }

    public float getP2PPercent() {
        Double valueOf = Double.valueOf(0.0d);
        TrafficStats trafficStats = this.factory.mediaCache.received;
        // The guard avoids dividing by zero, so the share stays 0 until some bytes have been
        // received.
        if (trafficStats.cdnBytes + trafficStats.peerBytes != 0) {
            double dataPeer = getDataPeer();
            double dataPeer1 = getDataPeer();
            // Peer bytes as a percentage of the received total. Example: 300 peer bytes and 700
            // CDN bytes give 300 / 1000 * 100 = 30.0.
            valueOf = dataPeer / ((getDataCDN() + dataPeer1) * 1.0d) * 100.0d;
        }
        return valueOf.floatValue();
    }

    public int getPeerConnected() {
        // Counts whatever getConnectedPeers returns on the same signaling storage.
        return this.factory.p2pService.p2pFactory.signalingChannel.getConnectedPeers().size();
    }

    /**
     * A null listener is ignored. Each registration adds two list elements, so a listener
     * registered twice appears twice.
     */
    public void registerAnalyticsListener(SelectionListener selectionListener) {
        AnalyticsReporter analyticsReporter = this.factory.mediaCache;
        if (selectionListener != null) {
            // Listeners are stored as (type, instance) pairs
            LinkedList listeners = analyticsReporter.listeners;
            listeners.add(SelectionListener.class);
            listeners.add(selectionListener);
        }
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry, so a listener added twice needs
     * two removals.
     */
    public void removeCDNStatListener(CDNStatListener cDNStatListener) {
        ((ArrayList) this.factory.dataHelper.progress.cdnStatListeners).remove(cDNStatListener);
    }

    public void removeCDNUrlListener(Call call) {
        ((ArrayList) this.factory.dataHelper.progress.cdnUrlListeners).remove(call);
    }

    /**
     * Set true near the end of the constructor and false by release().
     */
    private boolean p2pSupported = false;
}
