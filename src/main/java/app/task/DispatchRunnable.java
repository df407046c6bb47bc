/*
 * Runs one of many small deferred actions chosen by an integer kind, so that a single Runnable
 * class can carry work posted to handlers or executors. The work covers playback state updates,
 * metrics reporting, license events, media session wiring, ads, UI previews and video surfaces.
 * Each instance holds two untyped operands, first and second, and run() casts them to the types
 * its kind expects, so a kind that doesn't match its operands fails with a ClassCastException.
 * Instances never change after construction; all mutable state lives in the objects they point at.
 */
package app.task;

import app.media.AddLikeContinuation;
import app.media.AddSavedContinuation;
import app.media.ConcatTimeline;
import app.media.MediaPeriodInfo;
import app.media.MessageHolder;
import app.media.PlaybackInfoUpdate;
import app.media.PlayerException;
import app.media.SurfaceListener;

import app.analytics.ErrorTask;
import app.analytics.ReportingListener;
import app.analytics.RequestTask;
import app.analytics.RequestToken;
import app.analytics.Transport;

import drm.license.Action1Impl;
import drm.license.ClientHost;
import drm.license.LicenseEvent;
import drm.license.LicenseManager;

import app.media.send.ControllerInfo;
import app.media.send.ControllerStub;
import app.media.send.MediaSessionImpl;
import app.media.send.SessionCallbackHolder;
import app.media.send.SessionCallbackImpl;
import app.media.send.SessionImpl;
import app.media.send.SessionResult;
import app.media.send.SessionToken;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.view.Surface;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.source.E_2;
import androidx.media3.ui.PlayerView;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.player.listener.MediaItemHolder;
import app.player.listener.Period;
import app.player.listener.PlayerListenerHolder;
import app.player.listener.PlayerUpdate;
import app.player.listener.Timeline;
import app.player.listener.TrackGroupInfo;
import app.player.listener.TrackInfo;

import vn.norsato.seenow.tv.presentation.login.LoginActivity;
import vn.norsato.vtvprime.player.preview.MediaPlayerPreview;

import app.json.strategy.JsonStrategyHolder;

import app.binding2.MediaPlayerBinding;

import app.core.LambdaDispatcher;
import app.core.SwitchCallback;
import app.cast.CallbackAdapter;
import app.controllers.Dispatcher;
import app.dispatch.RequestDispatcher;
import app.io.UiUtilsKt;
import app.security.certs.HttpStatusException;
import app.drm.DrmSessionHolder;
import app.drm.DrmSessionManager;
import app.parcel.BundleHelper;
import app.parcel.MediaSessionLegacy;
import app.ads.AdKey;
import app.ads.AdLoaderState;
import app.ads.AdsManagerImpl;
import app.ads.source.AdSourceController;
import app.ads.source.SourceHolder;
import app.ads.source.TrackState;
import app.video.VideoSurface;
import app.webrtc.UriLoader;
import home.spotlight.SpotlightViewHolder;
import home.spotlight.SpotlightAnimatorListener;
import home.spotlight.SpotlightAnimatorEndListener;

import app.util2.Preconditions;
import app.util2.AppConfig;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Kinds 0 to 28 each have their own case, and any other value
     * falls to the default, which treats first as a VideoSurface.
     */
    public final int kind;
    /**
     * The operands' runtime types depend on kind. Kind 25 reads only first, and kind 15 only
     * null-checks first before running second.
     */
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Always builds a kind 15 task, which null-checks mediaSessionImpl and then runs the runnable
     * on the calling thread. controllerInfo is not stored.
     */
    public DispatchRunnable(MediaSessionImpl mediaSessionImpl, ControllerInfo controllerInfo, Runnable runnable) {
        this.kind = 15;
        this.first = mediaSessionImpl;
        this.second = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((DrmTodayResult) this.first).onFontRetrieved((Typeface) this.second);
                return;
            case 1:
                AddSavedContinuation continuation = (AddSavedContinuation) this.first;
                PlaybackInfoUpdate playbackInfoUpdate = (PlaybackInfoUpdate) this.second;
                // Each update acknowledges some pending operations, and the counter drops by
                // operationAcks. Listeners are updated only once it reaches zero. For example, 3
                // pending with an update carrying 2 acks leaves 1, so nothing is published until a
                // later update acknowledges the last one.
                int pendingAcks = continuation.pendingOperationAcks - playbackInfoUpdate.operationAcks;
                continuation.pendingOperationAcks = pendingAcks;
                // The discontinuity flag and reason are latched across partial updates, so a
                // discontinuity reported before the count reaches zero is still published.
                if (playbackInfoUpdate.positionDiscontinuity) {
                    continuation.pendingDiscontinuityReason = playbackInfoUpdate.discontinuityReason;
                    continuation.pendingDiscontinuity = true;
                }
                if (pendingAcks == 0) {
                    Timeline timeline = playbackInfoUpdate.playbackInfo.timeline;
                    // When the timeline goes from non-empty to empty, the masking index and
                    // position are reset to -1 and 0, so no masked position from the old timeline
                    // survives.
                    if (!continuation.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        continuation.maskingIndex = -1;
                        continuation.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // The new timeline is cast to ConcatTimeline and its child timelines are
                        // handed one-to-one to the holders. The check requires the two counts to
                        // match.
                        List asList = Arrays.asList(((ConcatTimeline) timeline).timelines);
                        Preconditions.checkArgument(asList.size() == continuation.holders.size());
                        int index = 0;
                        while (index < asList.size()) {
                            ((AddLikeContinuation) continuation.holders.get(index)).timeline = (Timeline) asList.get(index);
                            index++;
                        }
                    }
                    // Long.MIN_VALUE + 1 stays as the position whenever no discontinuity is
                    // published.
                    long positionUs = -9223372036854775807L;
                    boolean discontinuity = true;
                    if (continuation.pendingDiscontinuity) {
                        // A latched discontinuity is dropped when the period is unchanged and the
                        // new start position equals the current position, since playback did not
                        // move.
                        if (playbackInfoUpdate.playbackInfo.periodId.equals(continuation.playbackInfo.periodId) && playbackInfoUpdate.playbackInfo.startPositionUs == continuation.playbackInfo.positionUs) {
                            discontinuity = false;
                        }
                        if (discontinuity) {
                            // For an empty timeline, or when periodId.b() is true, the start
                            // position is used as is. Otherwise the period's offsetUs is added;
                            // for example, an offset of 2,000,000 µs and a start of 500,000 µs
                            // give 2,500,000 µs.
                            if (timeline.isEmpty() || playbackInfoUpdate.playbackInfo.periodId.b()) {
                                positionUs = playbackInfoUpdate.playbackInfo.startPositionUs;
                            } else {
                                MediaPeriodInfo mediaPeriodInfo = playbackInfoUpdate.playbackInfo;
                                E_2 mediaPeriodId = mediaPeriodInfo.periodId;
                                long startPositionUs = mediaPeriodInfo.startPositionUs;
                                Object periodUid = mediaPeriodId.a;
                                Period period = continuation.period;
                                timeline.getPeriod(periodUid, period);
                                positionUs = period.offsetUs + startPositionUs;
                            }
                        }
                    } else {
                        discontinuity = false;
                    }
                    // The latch is cleared before publishing so the next batch starts fresh. The
                    // latched reason is passed along even when discontinuity ended up false.
                    continuation.pendingDiscontinuity = false;
                    continuation.updatePlaybackInfo(playbackInfoUpdate.playbackInfo, 1, discontinuity, continuation.pendingDiscontinuityReason, positionUs, -1, false);
                    return;
                }
                return;
            case 2:
                // Delivers a queued message to its target on this thread; first is not read.
                MessageHolder messageHolder = (MessageHolder) this.second;
                try {
                    synchronized (messageHolder) {
                    }
                    try {
                        messageHolder.target.handleMessage(messageHolder.type, messageHolder.payload);
                        return;
                    } finally {
                        // The holder is marked processed whether handleMessage returns normally or
                        // throws.
                        messageHolder.markProcessed(true);
                    }
                } catch (PlayerException playerException) {
                    Preconditions.logWarning("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", playerException);
                    throw new RuntimeException(playerException);
                }
            // Kinds 3 to 7 each forward one metrics object to the listener's playbackSession, with
            // one report method per event type.
            case 3:
                ((ReportingListener) this.first).playbackSession.reportTrackChangeEvent((TrackChangeEvent) this.second);
                return;
            case 4:
                ((ReportingListener) this.first).playbackSession.reportNetworkEvent((NetworkEvent) this.second);
                return;
            case 5:
                ((ReportingListener) this.first).playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) this.second);
                return;
            case 6:
                ((ReportingListener) this.first).playbackSession.reportPlaybackMetrics((PlaybackMetrics) this.second);
                return;
            case 7:
                ((ReportingListener) this.first).playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) this.second);
                return;
            // Kinds 8, 27 and 28 share one shape. Each null-checks the ClientHost, creates a fresh
            // token on the owner player's transport, and sends a task under a fixed code. Kinds 8
            // and 28 wrap the string in second with flags 0 and 1; kind 27 wraps an exception
            // instead.
            case 8:
                ClientHost clientHost = (ClientHost) this.first;
                // getClass() acts as a null check here: a null first throws NullPointerException
                // before any request is built.
                clientHost.getClass();
                int sdkVersion = AppConfig.sdkVersion;
                Transport transport = clientHost.owner.player.transport;
                RequestToken requestToken = transport.createToken();
                transport.send(requestToken, 1012, new RequestTask(requestToken, (String) this.second, 0));
                return;
            case 9:
                LambdaDispatcher lambdaDispatcher = (LambdaDispatcher) this.first;
                LicenseEvent licenseEvent = (LicenseEvent) this.second;
                // The dispatcher's target must be a LicenseManager. The event is re-posted to its
                // ClientHost's handler as an Action1Impl, and is dropped without error when that
                // handler is null.
                ClientHost clientHost2 = ((LicenseManager) lambdaDispatcher.target).clientHost;
                Handler handler = clientHost2.handler;
                if (handler != null) {
                    handler.post(new Action1Impl(clientHost2, licenseEvent, 1));
                    return;
                }
                return;
            case 10:
                String url = (String) this.second;
                SpotlightViewHolder spotlightViewHolder = (SpotlightViewHolder) this.first;
                // The preview starts only while the holder is active and not released; otherwise
                // the URL is ignored.
                if (spotlightViewHolder.active && !spotlightViewHolder.released) {
                    MediaPlayerBinding mediaPlayerBinding = spotlightViewHolder.binding;
                    // 0 is View.VISIBLE.
                    mediaPlayerBinding.preview.setVisibility(0);
                    MediaPlayerPreview mediaPlayerPreview = mediaPlayerBinding.preview;
                    try {
                        MediaPlayerPreview.play(mediaPlayerPreview, url, new SwitchCallback(15, mediaPlayerPreview, spotlightViewHolder));
                    } catch (Throwable previewFailure) {
                        UiUtilsKt.toFailure(previewFailure);
                    }
                    AnimatorSet animatorSet = spotlightViewHolder.animatorSet;
                    if (animatorSet != null) {
                        // Any running set is cancelled first so two sets never drive the same
                        // views at once.
                        animatorSet.cancel();
                    }
                    if (!spotlightViewHolder.collapsed && !spotlightViewHolder.released) {
                        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.75f);
                        ofFloat.setDuration(500L);
                        ofFloat.addUpdateListener(new SpotlightAnimatorListener(spotlightViewHolder, 0));
                        ValueAnimator ofInt = ValueAnimator.ofInt(mediaPlayerBinding.infoView.getHeight(), 0);
                        ofInt.setDuration(500L);
                        ofInt.addUpdateListener(new SpotlightAnimatorListener(spotlightViewHolder, 1));
                        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
                        ofFloat2.setDuration(500L);
                        ofFloat2.addUpdateListener(new SpotlightAnimatorListener(spotlightViewHolder, 2));
                        AnimatorSet animatorSet2 = new AnimatorSet();
                        // Timing: the info height shrink and the 1 to 0 fade start at 250 ms and
                        // last 500 ms, ending at 750 ms. The 1 to 0.75 animation then starts at
                        // 750 ms and ends at 1250 ms.
                        animatorSet2.play(ofInt).with(ofFloat2).after(250L);
                        animatorSet2.play(ofFloat).after(750L);
                        animatorSet2.addListener(new SpotlightAnimatorEndListener(spotlightViewHolder, 1));
                        animatorSet2.addListener(new SpotlightAnimatorEndListener(spotlightViewHolder, 0));
                        // The set is stored so a later run can cancel it.
                        spotlightViewHolder.animatorSet = animatorSet2;
                        animatorSet2.start();
                        return;
                    }
                    return;
                }
                return;
            case 11:
                DrmSessionHolder drmSessionHolder = (DrmSessionHolder) this.first;
                DrmSessionManager drmSessionManager = drmSessionHolder.manager;
                // A session is acquired only while the manager holds references and this holder
                // isn't released. Only then is the holder added to the manager's holders;
                // otherwise nothing happens.
                if (drmSessionManager.referenceCount != 0 && !drmSessionHolder.released) {
                    Looper looper = drmSessionManager.playbackLooper;
                    // Null-checks the playback looper before it is used to acquire the session.
                    looper.getClass();
                    androidx.media3.common.b_2 mediaInput = (androidx.media3.common.b_2) this.second;
                    drmSessionHolder.session = drmSessionManager.acquireSession(looper, drmSessionHolder.eventTarget, mediaInput, false);
                    drmSessionManager.holders.add(drmSessionHolder);
                    return;
                }
                return;
            case 12:
                FragmentManager supportFragmentManager = ((LoginActivity) this.first).getSupportFragmentManager();
                // A new BackStackRecord is built on the activity's support fragment manager for
                // the fragment in second.
                BackStackRecord backStackRecord = new BackStackRecord(supportFragmentManager);
                backStackRecord.i((Fragment) this.second);
                backStackRecord.f(false);
                return;
            case 13:
                UriLoader uriLoader = (UriLoader) this.first;
                // The pending flag is cleared before load runs, so it already reads false during
                // the load.
                uriLoader.loadPending = false;
                uriLoader.load((Uri) this.second);
                return;
            case 14:
                // If computeResult throws, the exception leaves run() and the future in second is
                // never set.
                Boolean computed = ((MediaSessionImpl) this.first).computeResult();
                ((SettableFuture) this.second).set(computed);
                return;
            // Null-checks the session, then runs the stored runnable on this thread.
            case 15:
                ((MediaSessionImpl) this.first).getClass();
                ((Runnable) this.second).run();
                return;
            case 16:
                MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.first;
                SessionImpl sessionImpl = mediaSessionImpl.sessionImpl;
                SessionToken sessionToken = (SessionToken) this.second;
                // The token is recorded on the session, and a SessionCallbackImpl bound to both is
                // registered on the token and kept as the session's callback.
                mediaSessionImpl.sessionToken = sessionToken;
                SessionCallbackImpl sessionCallbackImpl = new SessionCallbackImpl(mediaSessionImpl, sessionToken);
                sessionToken.addListener(sessionCallbackImpl);
                mediaSessionImpl.callback = sessionCallbackImpl;
                try {
                    // A RemoteException from the stub is only logged, so the legacy session is
                    // still activated below.
                    sessionImpl.stub.onChanged(0, sessionToken);
                } catch (RemoteException remoteException) {
                    Preconditions.logWarning("MediaSessionImpl", "Exception in using media1 API", remoteException);
                }
                BundleHelper bundleHelper = sessionImpl.bundleHelper;
                ((MediaSessionLegacy) bundleHelper.legacySession).session.setActive(true);
                Iterator it = ((ArrayList) bundleHelper.callbacks).iterator();
                // No registered callback can be of the expected type, so any entry fails the cast.
                if (it.hasNext()) {
                    it.next().getClass();
                    throw new ClassCastException();
                }
                mediaSessionImpl.cachedState = sessionToken.getState();
                mediaSessionImpl.onStateChanged(sessionToken.getValue());
                return;
            case 17:
                // get() blocks this thread until the future completes.
                Future future = (ListenableFuture) this.first;
                ResultReceiver resultReceiver = (ResultReceiver) this.second;
                SessionResult sessionResult;
                try {
                    sessionResult = (SessionResult) future.get();
                    Preconditions.checkNotNull(sessionResult, "SessionResult must not be null");
                } catch (CancellationException cancelled) {
                    Preconditions.logError("MediaSessionLegacyStub", "Custom command cancelled", cancelled);
                    sessionResult = new SessionResult(1);
                } catch (ExecutionException | InterruptedException failure) {
                    Preconditions.logError("MediaSessionLegacyStub", "Custom command failed", failure);
                    sessionResult = new SessionResult(-1);
                }
                Bundle extras = sessionResult.extras;
                // The code and extras of whichever result was chosen are sent to the receiver.
                resultReceiver.send(sessionResult.resultCode, extras);
                return;
            case 18:
                SessionCallbackHolder sessionCallbackHolder = (SessionCallbackHolder) this.first;
                sessionCallbackHolder.getClass();
                IBinder iBinder = ((ControllerStub) this.second).binder;
                Dispatcher dispatcher = sessionCallbackHolder.dispatcher;
                // Looks up the controller by the stub's binder and removes it; a binder with no
                // matching controller is ignored.
                ControllerInfo controllerInfo = dispatcher.findController(iBinder);
                if (controllerInfo != null) {
                    dispatcher.removeController(controllerInfo);
                    return;
                }
                return;
            case 19:
                ((SessionCallbackHolder) this.first).dispatcher.notifyController((ControllerInfo) this.second);
                return;
            case 20:
                AdLoaderState adLoaderState = (AdLoaderState) this.first;
                PlayerListenerHolder playerListenerHolder = (PlayerListenerHolder) this.second;
                // Null-checks the ad loader state, then registers it as a listener on the player
                // holder.
                adLoaderState.getClass();
                playerListenerHolder.addListener(adLoaderState);
                return;
            case 21:
                PlayerView.a((PlayerView) this.first, (Bitmap) this.second);
                return;
            case 22:
                // first's delegate must be an AdSourceController, and its adLoader must be an
                // AdsManagerImpl.
                AdSourceController adSourceController = (AdSourceController) ((JsonStrategyHolder) this.first).delegate;
                AdsManagerImpl adsManagerImpl = (AdsManagerImpl) adSourceController.adLoader;
                E_2 mediaPeriodId2 = (E_2) this.second;
                // Nothing happens unless a player is attached.
                if (adsManagerImpl.player != null) {
                    AdLoaderState adLoaderState2 = (AdLoaderState) adsManagerImpl.statesBySource.get(adSourceController);
                    // A source with no recorded state throws NullPointerException here.
                    adLoaderState2.getClass();
                    // The key is built from the period id's b and c fields, and the media info is
                    // found through adInfoByKey.inverse().
                    AdKey adKey = new AdKey(mediaPeriodId2.b, mediaPeriodId2.c);
                    adLoaderState2.owner.getClass();
                    AdMediaInfo adMediaInfo = (AdMediaInfo) adLoaderState2.adInfoByKey.inverse().get(adKey);
                    if (adMediaInfo != null) {
                        // Each registered VideoAdPlayerCallback is told the ad loaded, in list
                        // order. A key with no media info is logged instead.
                        int callbackIndex = 0;
                        while (true) {
                            ArrayList callbacks = adLoaderState2.callbacks;
                            if (callbackIndex < callbacks.size()) {
                                ((VideoAdPlayer.VideoAdPlayerCallback) callbacks.get(callbackIndex)).onLoaded(adMediaInfo);
                                callbackIndex++;
                            } else {
                                return;
                            }
                        }
                    } else {
                        Preconditions.logWarning("AdTagLoader", "Unexpected prepared ad " + adKey);
                        return;
                    }
                } else {
                    return;
                }
            case 23:
                TrackState trackState = (TrackState) this.first;
                TrackInfo trackInfo = (TrackInfo) this.second;
                // A stopped track state ignores the update.
                if (!trackState.stopped) {
                    AdSourceController sourceController = trackState.controller;
                    TrackInfo previousInfo = sourceController.trackInfo;
                    // On the first update, one holder array is allocated per group. All slots
                    // share a single zero-length array instance.
                    if (previousInfo == null) {
                        int groupCount = trackInfo.groupCount;
                        trackInfo.ensureValid();
                        Arrays.fill(sourceController.sourceHolders = new SourceHolder[groupCount][], new SourceHolder[0]);
                    } else {
                        previousInfo.ensureValid();
                        trackInfo.ensureValid();
                        int newGroupCount = trackInfo.groupCount;
                        int oldGroupCount = previousInfo.groupCount;
                        // Later updates may only append groups. From removedGroupCount on, each
                        // old group must keep its position, have no fewer items, and keep every
                        // non-null item equal. The checks reject anything else.
                        int addedGroups = newGroupCount - oldGroupCount;
                        Preconditions.checkArgument(addedGroups >= 0);
                        for (int groupIndex = trackInfo.removedGroupCount; groupIndex < oldGroupCount; groupIndex++) {
                            TrackGroupInfo oldGroup = previousInfo.getGroup(groupIndex);
                            oldGroup.getClass();
                            TrackGroupInfo newGroup = trackInfo.getGroup(groupIndex);
                            int newItemCount = newGroup.count;
                            int oldItemCount = oldGroup.count;
                            Preconditions.checkArgument(oldItemCount <= newItemCount);
                            Preconditions.checkArgument(oldGroup.position == newGroup.position);
                            for (int itemIndex = 0; itemIndex < oldItemCount; itemIndex++) {
                                MediaItemHolder item = oldGroup.items[itemIndex];
                                if (item != null) {
                                    Preconditions.checkArgument(item.equals(newGroup.items[itemIndex]));
                                }
                            }
                        }
                        // Grows the outer array by the added count while keeping the existing
                        // rows. For example, going from 3 to 5 groups copies 3 rows and appends 2
                        // empty ones.
                        if (addedGroups > 0) {
                            SourceHolder[][] holders = sourceController.sourceHolders;
                            int newLength = holders.length + addedGroups;
                            SourceHolder[][] grown = new SourceHolder[newLength][];
                            System.arraycopy(holders, 0, grown, 0, holders.length);
                            for (int holderIndex = holders.length; holderIndex < newLength; holderIndex++) {
                                grown[holderIndex] = new SourceHolder[0];
                            }
                            sourceController.sourceHolders = grown;
                        }
                    }
                    // The new info is stored before updateSources and notifyChanged run, so both
                    // read it.
                    sourceController.trackInfo = trackInfo;
                    sourceController.updateSources();
                    sourceController.notifyChanged();
                    return;
                }
                return;
            case 24:
                JsonStrategyHolder jsonStrategyHolder = (JsonStrategyHolder) this.first;
                String payload = (String) this.second;
                try {
                    // An Exception from process is discarded and does not leave run(); an Error
                    // still propagates.
                    jsonStrategyHolder.process(payload);
                } catch (Exception ignored) {
                }
                return;
            case 25:
                ((RequestDispatcher) ((JsonStrategyHolder) this.first).delegate).handler.getClass();
                return;
            case 26:
                ClientHost clientHost3 = (ClientHost) this.first;
                clientHost3.getClass();
                int sdkVersion2 = AppConfig.sdkVersion;
                AddSavedContinuation player = clientHost3.owner.player;
                // The update is stored as the player's lastUpdate and also sent to its listeners
                // as event 25, wrapped in a CallbackAdapter.
                PlayerUpdate playerUpdate = player.lastUpdate = (PlayerUpdate) this.second;
                CallbackAdapter callbackAdapter = new CallbackAdapter(playerUpdate, 7);
                player.listeners.sendEvent(25, callbackAdapter);
                return;
            case 27:
                ClientHost clientHost4 = (ClientHost) this.first;
                clientHost4.getClass();
                int sdkVersion3 = AppConfig.sdkVersion;
                Transport transport2 = clientHost4.owner.player.transport;
                RequestToken requestToken2 = transport2.createToken();
                transport2.send(requestToken2, 1030, new ErrorTask(requestToken2, (Exception) this.second, 0));
                return;
            case 28:
                ClientHost clientHost5 = (ClientHost) this.first;
                clientHost5.getClass();
                int sdkVersion4 = AppConfig.sdkVersion;
                Transport transport3 = clientHost5.owner.player.transport;
                RequestToken requestToken3 = transport3.createToken();
                // Same as kind 8 except for code 1019 and flag 1.
                transport3.send(requestToken3, 1019, new RequestTask(requestToken3, (String) this.second, 1));
                return;
            default:
                // Any other kind swaps in the SurfaceTexture from second. A new Surface is
                // created, stored, and handed to each listener's owner, all before the previous
                // texture and surface are released.
                VideoSurface videoSurface = (VideoSurface) this.first;
                SurfaceTexture surfaceTexture = videoSurface.surfaceTexture;
                Surface surface = videoSurface.surface;
                SurfaceTexture surfaceTexture2 = (SurfaceTexture) this.second;
                Surface surface2 = new Surface(surfaceTexture2);
                videoSurface.surfaceTexture = surfaceTexture2;
                videoSurface.surface = surface2;
                Iterator it2 = videoSurface.listeners.iterator();
                while (it2.hasNext()) {
                    ((SurfaceListener) it2.next()).owner.setSurface(surface2);
                }
                // Either previous object may be null; each is released only when present.
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
        }
    }
}
