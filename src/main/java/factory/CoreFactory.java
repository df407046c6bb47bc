/*
 * Holds fifteen service references and an Android Context as public fields, exposes them through
 * getters, and tears them down in release(). Many getters are aliases of each other: for example
 * a(), getMediaCache, getLogSender, getTrafficCounter and getMetrics all return mediaCache.
 * release() walks the components in a fixed order. It shuts each one down with its own method, or
 * by clearing its inner map or link, and then sets the field to null. After that, the getters
 * return null and a repeated call skips the fields it already cleared.
 */
package factory;

import android.content.Context;

import app.codec.FileDownloader;
import app.core.RateLimiter;
import app.media.DashManifestClock;
import app.metrics.AnalyticsReporter;
import app.settings.GeneralSettings;
import app.settings.VariableSettings;
import core.Source;
import app.subscription3.ComposeHelpersKt;
import app.tasks.PropertyStore;
import telemetry.ProgressHolder;
import download.DownloadController;
import peerlist.PlaybackState;
import cdn.ProgressRequest;
import connection.ConnectionManager;
import services.ServiceHolder;

import com.draribex.media3exoplayer.adapters.BufferService;
import com.draribex.plugin.adapters.base.AdapterUtilsKt;
import com.draribex.plugin.adapters.base.BaseBufferService;

import java.util.HashMap;

/**
 * Only release() assigns these fields in this class, and it only sets them to null; they are
 * filled from outside.
 */
public final class CoreFactory {
    /**
     * b() returns this field as its supertype BaseBufferService, and getBufferService() returns it
     * as BufferService.
     */
    public BufferService bufferService;
    public AnalyticsReporter mediaCache;
    public FileDownloader verifyDataService;
    public GeneralSettings playbackSession;
    public PropertyStore storageCustomDecision;
    public RateLimiter decisionEngine;
    public PlaybackState p2pService;
    public ServiceHolder decisionManager;
    public ServiceHolder utilsService;
    public ConnectionManager preferences;
    public DownloadController networkManager;
    public DashManifestClock eventDispatcher;
    public ProgressRequest loaderService;
    public ProgressHolder dataHelper;
    public VariableSettings reporter;

    public Context context;

    public final AnalyticsReporter a() {
        return mediaCache;
    }

    public final BaseBufferService b() {
        return bufferService;
    }

    public final PropertyStore c() {
        return storageCustomDecision;
    }

    public final ServiceHolder d() {
        return decisionManager;
    }

    public final GeneralSettings e() {
        return playbackSession;
    }

    public final RateLimiter f() {
        return decisionEngine;
    }

    public final PlaybackState g() {
        return p2pService;
    }

    public final ConnectionManager h() {
        return preferences;
    }

    public final VariableSettings i() {
        return reporter;
    }

    /**
     * The order is: P2P service, buffer service, event dispatcher, network manager, storage
     * decision map, decision engine, analytics, decider holder, verify-data, utils holder,
     * settings, reporter, then the context. If a step has its own try and fails, the failure is
     * logged and the field is still nulled. If an unguarded release throws (buffer service, event
     * dispatcher, network manager, analytics, settings or reporter), control jumps to the outer
     * catch, and every later step is skipped.
     */
    public final void release() {
        try {
            ComposeHelpersKt.logVerbose("CORE_FACTORY", "Releasing CoreFactory resources");
            // The P2P side is released through the PlaybackState's P2PFactory. The link is then
            // cleared so the PlaybackState no longer points at a released factory. this.p2pService
            // is dropped even if that release threw.
            PlaybackState p2PService2 = this.p2pService;
            if (p2PService2 != null) {
                try {
                    P2PFactory p2pFactory = p2PService2.p2pFactory;
                    if (p2pFactory != null) {
                        p2pFactory.release();
                        p2PService2.p2pFactory = null;
                    }
                } catch (Exception e) {
                    AdapterUtilsKt.logError(e, new StringBuilder("Error releasing DraribexP2P resources: "), "P2P");
                }
                this.p2pService = null;
            }
            BufferService dataPoolManager = this.bufferService;
            if (dataPoolManager != null) {
                dataPoolManager.release();
                this.bufferService = null;
            }
            DashManifestClock playerListenerManager = this.eventDispatcher;
            if (playerListenerManager != null) {
                playerListenerManager.release();
                this.eventDispatcher = null;
            }
            DownloadController ptestManager2 = this.networkManager;
            if (ptestManager2 != null) {
                ptestManager2.release();
                this.networkManager = null;
            }
            PropertyStore storageCustomDecision = this.storageCustomDecision;
            if (storageCustomDecision != null) {
                try {
                    ComposeHelpersKt.logVerbose("STORAGE_CUSTOM_DECISION", "Releasing StorageCustomDecision resources");
                    // The map is cleared before the reference is dropped, so any other holder of
                    // the same HashMap also sees it empty.
                    HashMap<String, String> map = storageCustomDecision.entries;
                    if (map != null) {
                        map.clear();
                        storageCustomDecision.entries = null;
                    }
                    ComposeHelpersKt.logVerbose("STORAGE_CUSTOM_DECISION", "StorageCustomDecision resources have been released");
                } catch (Exception e) {
                    AdapterUtilsKt.logError(e, new StringBuilder("Error releasing StorageCustomDecision resources: "), "STORAGE_CUSTOM_DECISION");
                }
                this.storageCustomDecision = null;
            }
            RateLimiter decisionManager2 = this.decisionEngine;
            if (decisionManager2 != null) {
                try {
                    ComposeHelpersKt.logVerbose("DECISION", "Releasing DecisionManager resources");
                    // utils is cast to Source before release(). A value of another type throws
                    // ClassCastException, which is caught below: utils stays set and active keeps
                    // its value, but decisionEngine is still cleared.
                    Source appUtils2 = (Source) decisionManager2.utils;
                    if (appUtils2 != null) {
                        appUtils2.release();
                        decisionManager2.utils = null;
                    }
                    decisionManager2.active = false;
                    ComposeHelpersKt.logVerbose("DECISION", "DecisionManager resources have been released");
                } catch (Exception e) {
                    AdapterUtilsKt.logError(e, new StringBuilder("Error releasing DecisionManager resources: "), "DECISION");
                }
                this.decisionEngine = null;
            }
            AnalyticsReporter analyticsReporter = this.mediaCache;
            if (analyticsReporter != null) {
                analyticsReporter.release();
                this.mediaCache = null;
            }
            ServiceHolder deciderService = this.decisionManager;
            if (deciderService != null) {
                try {
                    ComposeHelpersKt.logVerbose("DECISION", "Releasing DecisionManager resources");
                    // For ServiceHolder fields, teardown only unlinks the held service; nothing is
                    // called on the service itself.
                    deciderService.service = null;
                    ComposeHelpersKt.logVerbose("DECISION", "DecisionManager resources have been released");
                } catch (Exception e) {
                    AdapterUtilsKt.logError(e, new StringBuilder("Error releasing DecisionManager resources: "), "DECISION");
                }
                this.decisionManager = null;
            }
            // Nothing is called on the FileDownloader; this block only logs and drops the
            // reference.
            if (this.verifyDataService != null) {
                try {
                    ComposeHelpersKt.logVerbose("VERIFY_DATA", "Releasing VerifyDataService resources");
                    ComposeHelpersKt.logVerbose("VERIFY_DATA", "VerifyDataService resources have been released");
                } catch (Exception e2) {
                    ComposeHelpersKt.logError("VERIFY_DATA", "Error releasing VerifyDataService resources: " + e2.getMessage());
                    e2.printStackTrace();
                }
                this.verifyDataService = null;
            }
            ServiceHolder serviceManager2 = this.utilsService;
            if (serviceManager2 != null) {
                try {
                    ComposeHelpersKt.logVerbose("UTILS", "Releasing UtilsService resources");
                    serviceManager2.service = null;
                    ComposeHelpersKt.logVerbose("UTILS", "UtilsService resources have been released");
                } catch (Exception e) {
                    AdapterUtilsKt.logError(e, new StringBuilder("Error releasing UtilsService resources: "), "UTILS");
                }
                this.utilsService = null;
            }
            GeneralSettings storageCustomDecision2 = this.playbackSession;
            if (storageCustomDecision2 != null) {
                storageCustomDecision2.reset();
                this.playbackSession = null;
            }
            VariableSettings exceptionLogger2 = this.reporter;
            if (exceptionLogger2 != null) {
                exceptionLogger2.releaseResources();
                this.reporter = null;
            }
            // The context is cleared only after every component step above has run.
            this.context = null;
            ComposeHelpersKt.logVerbose("CORE_FACTORY", "CoreFactory resources have been released");
        } catch (Exception e3) {
            // The error is logged under CORE_FACTORY and not rethrown, so a caller of release()
            // gets no exception from a failing component.
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing CoreFactory resources: ", e3, "CORE_FACTORY");
        }
    }

    public final AnalyticsReporter getMediaCache() {
        return mediaCache;
    }

    public final BufferService getBufferService() {
        return bufferService;
    }

    public final PropertyStore getStorageCustomDecision() {
        return storageCustomDecision;
    }

    public final ServiceHolder getDecisionManager() {
        return decisionManager;
    }

    public final GeneralSettings getPlaybackSession() {
        return playbackSession;
    }

    public final RateLimiter getDecisionEngine() {
        return decisionEngine;
    }

    public final PlaybackState getP2pService() {
        return p2pService;
    }

    public final ConnectionManager getPreferences() {
        return preferences;
    }

    public final VariableSettings getReporter() {
        return reporter;
    }

    /**
     * This is an alias of h() and getPreferences(); all three read the same ConnectionManager
     * field.
     */
    public final ConnectionManager getFeedbackSession() {
        return preferences;
    }

    /**
     * This shares storageCustomDecision with c() and getStorageCustomDecision().
     */
    public final PropertyStore getStorage() {
        return storageCustomDecision;
    }

    /**
     * getLogSender, getTrafficCounter, getMetrics, getMediaCache and a() all read mediaCache. They
     * return the same object, or all return null after release().
     */
    public final AnalyticsReporter getLogSender() {
        return mediaCache;
    }

    public final AnalyticsReporter getTrafficCounter() {
        return mediaCache;
    }

    public final AnalyticsReporter getMetrics() {
        return mediaCache;
    }

    /**
     * getConfig, getPlaybackSession and e() share playbackSession; getSettings, getReporter and
     * i() share reporter.
     */
    public final GeneralSettings getConfig() {
        return playbackSession;
    }

    public final VariableSettings getSettings() {
        return reporter;
    }
}
