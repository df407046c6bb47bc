/*
 * Packs a task code with two untyped slots, subject and argument, so one Runnable class can carry
 * many different deferred actions. run switches on the code, casts both slots to the types that
 * code expects, and performs that action. Most codes forward straight to one method on the
 * subject. A few do their own work: pumping an input stream into a request's byte queue, pruning
 * slowly connecting peers, registering a connectivity receiver, or turning the active network into
 * a type code. Codes 0 to 26 have their own branches, and every other value falls into the default
 * branch, which passes cancellation from one future to another.
 */
package app.download2;

import activity.BackDispatcher;
import activity.BackHost;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.LongSparseArray;
import android.view.Surface;

import androidx.media3.exoplayer.hls.j_2;
import androidx.media3.exoplayer.hls.p_2;
import androidx.media3.exoplayer.source.T_2;

import app.coroutine4.IntroLoginViewModel;

import app.media.AddSavedContinuation;
import app.media.IntEventConsumer;
import app.media.PlayerEventConsumer;

import app.storage.CacheEntry;

import app.subscription3.ComposeHelpersKt;
import app.subscription3.PlayerUiKt;

import app.webrtc.PeerConnectionManager;

import capture.ContentCaptureSession2;

import catalog.GetLatestCollectionsContinuation;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.v1.TraceMetric;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.RemoteConfigKt$configUpdates$1$registration$1;

import crash.handler.Payload;

import device.AudioClient;
import device.EventConsumer;
import device.NetworkTypeCallback;
import device.PlanSource;
import device.Platform;

import factory.P2PFactory;

import flow.UpdateScope;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import lang.Unit;

import playlist.PlaylistEntry;

import receiver.BroadcastHandler;

import request.ProgressRequest;

import sound.FlowBuilder;

import stream.StreamInfo;

import tasks.TaskItem;
import tasks.TaskQueue;
import tasks.TaskQueueImpl;

/**
 * The fields never change after construction. The caller must pair each type with a subject and an
 * argument of the classes that branch casts to; a mismatch only shows up as a ClassCastException
 * when run executes.
 */
public final class TaskRunner implements Runnable {
    public final Object subject;
    public final Object argument;
    public final int type;

    /**
     * Parameter order is type, subject, argument, which differs from the field order. For example,
     * new TaskRunner(3, consumer, value) later calls consumer.accept(value).
     */
    public TaskRunner(int i, Object obj, Object obj2) {
        this.type = i;
        this.subject = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Code 0 copies the stream into the request's queue. Each read of up to 8192 bytes
                // is trimmed to an exact-size array, so a 20000-byte stream can arrive as chunks
                // of 8192, 8192 and 3616 bytes, though read may return fewer bytes per call.
                InputStream inputStream = (InputStream) this.argument;
                ProgressRequest progressRequest = (ProgressRequest) this.subject;
                // The done flag is raised on every exit path: end of stream, a caught exception,
                // or any other throwable.
                AtomicBoolean atomicBoolean = (AtomicBoolean) progressRequest.done;
                try {
                    try {
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = inputStream.read(buffer);
                            // read returns -1 only at end of stream. done is raised before
                            // closing, and a close failure is ignored because every chunk is
                            // already queued.
                            if (read == -1) {
                                atomicBoolean.set(true);
                                try {
                                    inputStream.close();
                                    return;
                                } catch (IOException ignored) {
                                    return;
                                }
                            }
                            // A fresh copy is needed because buffer is reused by the next read,
                            // which would otherwise overwrite bytes already queued.
                            byte[] chunk = new byte[read];
                            System.arraycopy(buffer, 0, chunk, 0, read);
                            ((LinkedBlockingQueue) progressRequest.queue).offer(chunk);
                        }
                    } catch (Exception e) {
                        // The exception is stored in current and flagged in holder before done is
                        // raised, so holder is already set by the time done turns true.
                        progressRequest.current = e;
                        ((AtomicBoolean) progressRequest.holder).set(true);
                        atomicBoolean.set(true);
                        try {
                            inputStream.close();
                            return;
                        } catch (IOException ignored) {
                            return;
                        }
                    }
                } catch (Throwable throwable) {
                    // Throwables that are not Exceptions still raise done and close the stream,
                    // then propagate to the thread running this task.
                    atomicBoolean.set(true);
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                    throw throwable;
                }
            // Code 1 offers the runnable to the subject's queue d and calls a only when the offer
            // succeeds. If offer returns false, the task throws IllegalStateException rather than
            // dropping the runnable silently.
            case 1:
                androidx.lifecycle.i_2 runnableQueue = (androidx.lifecycle.i_2) this.subject;
                Runnable runnable = (Runnable) this.argument;
                if (runnableQueue.d.offer(runnable)) {
                    runnableQueue.a();
                    return;
                }
                throw new IllegalStateException("cannot enqueue any more runnables");
            // Code 2 looks up the playlist entry stored in map g under the argument's H field and
            // reloads it, passing true.
            case 2:
                j_2 tracker = (j_2) ((p_2) this.subject).f.source;
                ((PlaylistEntry) tracker.d.g.get(((androidx.media3.exoplayer.hls.i_2) this.argument).H)).reload(true);
                return;
            // Codes 3 and 4 hand the argument straight to the subject.
            case 3:
                ((EventConsumer) this.subject).accept(this.argument);
                return;
            case 4:
                ((T_2) this.subject).t((StreamInfo) this.argument);
                return;
            case 5:
                // Codes 5 and 18 run a runnable and then call finish on the continuation in a
                // finally block, so finish runs even if the runnable throws. Here the subject is
                // the runnable.
                Runnable runnable2 = (Runnable) this.subject;
                GetLatestCollectionsContinuation getLatestCollectionsContinuation = (GetLatestCollectionsContinuation) this.argument;
                try {
                    runnable2.run();
                    return;
                } finally {
                    getLatestCollectionsContinuation.finish();
                }
            // Codes 6 to 17 each pass both slots to a static helper on the subject's class,
            // casting the argument to the type that helper takes.
            case 6:
                JobInfoSchedulerService.a((JobInfoSchedulerService) this.subject, (JobParameters) this.argument);
                return;
            case 7:
                AudioRendererEventListener.EventDispatcher.b((AudioRendererEventListener.EventDispatcher) this.subject, (String) this.argument);
                return;
            case 8:
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) this.subject, (Exception) this.argument);
                return;
            case 9:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.subject, (SurfaceTexture) this.argument);
                return;
            case 10:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher) this.subject, (String) this.argument);
                return;
            case 11:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) this.subject, (Surface) this.argument);
                return;
            case 12:
                RemovalListeners.a((RemovalListener) this.subject, (RemovalNotification) this.argument);
                return;
            case 13:
                UserMetadata.b((UserMetadata) this.subject, (List) this.argument);
                return;
            case 14:
                DeviceCacheManager.a((DeviceCacheManager) this.subject, (Context) this.argument);
                return;
            case 15:
                AppStartTrace.a((AppStartTrace) this.subject, (TraceMetric.Builder) this.argument);
                return;
            case 16:
                RemoteConfigKt$configUpdates$1$registration$1.a((UpdateScope) this.subject, (ConfigUpdate) this.argument);
                return;
            case 17:
                BackHost._access$addObserverForBackInvoker((BackHost) this.subject, (BackDispatcher) this.argument);
                return;
            case 18:
                // The slots are swapped relative to code 5: argument is the runnable and subject
                // is the continuation. getClass acts as a null check, so a null continuation
                // throws before the runnable runs.
                Runnable runnable3 = (Runnable) this.argument;
                GetLatestCollectionsContinuation getLatestCollectionsContinuation2 = (GetLatestCollectionsContinuation) this.subject;
                getLatestCollectionsContinuation2.getClass();
                try {
                    runnable3.run();
                    return;
                } finally {
                    getLatestCollectionsContinuation2.finish();
                }
            case 19:
                // Code 19 scans the signaling channel's peer map. Iterating a ConcurrentHashMap
                // key set while entries change does not throw, and a key removed in the meantime
                // yields null from get, which the check below skips.
                P2PFactory p2PFactory = (P2PFactory) this.argument;
                PeerConnectionManager peerConnectionManager = (PeerConnectionManager) this.subject;
                try {
                    ConcurrentHashMap concurrentHashMap = p2PFactory.signalingChannel.peers;
                    for (Object key : concurrentHashMap.keySet()) {
                        String peerId = (String) key;
                        // For example, a peer first recorded 12000 ms ago and still incomplete is
                        // removed from signaling and then closed. A peer recorded 9000 ms ago, or
                        // one already complete, is kept.
                        CacheEntry cacheEntry = (CacheEntry) concurrentHashMap.get(peerId);
                        // Drop peers that have not finished connecting within ten seconds.
                        if (cacheEntry != null && System.currentTimeMillis() - cacheEntry.timestamp > 10000L && !cacheEntry.complete) {
                            ComposeHelpersKt.logDebug("WEBRTC", "Peer " + peerId + " is taking too long to connect. Disconnecting.");
                            ((P2PFactory) peerConnectionManager.factory).service.signaling.removePeer(peerId);
                            peerConnectionManager.closePeer(peerId);
                        }
                    }
                    // Any exception ends the scan silently, so the remaining peers go unchecked in
                    // this pass.
                    return;
                } catch (Exception ignored) {
                    return;
                }
            // Codes 20 and 21 pass both slots to a single call.
            case 20:
                ((IntroLoginViewModel) this.subject).process((Payload) this.argument);
                return;
            case 21:
                PlayerUiKt.applyTranslationResponses((ContentCaptureSession2) this.subject, (LongSparseArray) this.argument);
                return;
            case 22:
                // Code 22 stores the audio system service in the shared static
                // FlowBuilder.audioManager before notifying the client, so the field is already
                // set when onAudioReady runs.
                Context context = (Context) this.subject;
                FlowBuilder.audioManager = (AudioManager) context.getSystemService("audio");
                ((AudioClient) this.argument).onAudioReady();
                return;
            case 23:
                // Code 23 delivers the item to the queue with Unit as its value.
                Unit unit = Unit.INSTANCE;
                TaskQueue taskQueue = (TaskQueue) this.subject;
                ((TaskQueueImpl) taskQueue).deliver((TaskItem) this.argument, unit);
                return;
            case 24:
                // Code 24 swaps in the new value and notifies only when it differs from the old
                // one. Going from 3 to 5 posts 5 under keys 1 and 2 and dispatches event 21, while
                // setting 5 again does nothing. The value must be an Integer, and current must be
                // non-null because equals is called on it.
                ProgressRequest progressRequest2 = (ProgressRequest) this.subject;
                Object value = this.argument;
                Object previous = progressRequest2.current;
                progressRequest2.current = value;
                if (!previous.equals(value)) {
                    PlayerEventConsumer playerEventConsumer = (PlayerEventConsumer) progressRequest2.holder;
                    Integer integer = (Integer) value;
                    int intValue = integer;
                    AddSavedContinuation addSavedContinuation = playerEventConsumer.owner;
                    addSavedContinuation.ensureState();
                    addSavedContinuation.post(1, 10, integer);
                    addSavedContinuation.post(2, 10, integer);
                    addSavedContinuation.events.dispatch(21, new IntEventConsumer(intValue, 1));
                    return;
                }
                return;
            case 25:
                // Code 25 registers, on the argument context, a new broadcast handler built from
                // the plan source and code 6 for connectivity change broadcasts. getClass is a
                // null check on the plan source.
                PlanSource planSource = (PlanSource) this.subject;
                planSource.getClass();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                ((Context) this.argument).registerReceiver(new BroadcastHandler(planSource, 6), intentFilter);
                return;
            case 26:
                // Code 26 computes a network type code for the handler's owner and stores it
                // through setNetworkType.
                BroadcastHandler broadcastHandler = (BroadcastHandler) this.subject;
                PlanSource planSource2 = (PlanSource) broadcastHandler.owner;
                planSource2.getClass();
                Context context2 = (Context) this.argument;
                ConnectivityManager connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
                // Map the active network to a network type code.
                int i = 0;
                networkType:
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException ignored) {
                        break networkType;
                    }
                    // A connected network is classified by its type. Types 0, 4 and 5, the mobile
                    // types in ConnectivityManager, are classified further by subtype, and any
                    // connected type not listed gives 8.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        int type = activeNetworkInfo.getType();
                        if (type == 1) {
                            i = 2;
                        } else if (type == 6) {
                            i = 5;
                        } else if (type == 9) {
                            i = 7;
                        } else if (type != 0 && type != 4 && type != 5) {
                            i = 8;
                        } else {
                            int subtype = activeNetworkInfo.getSubtype();
                            // For example, subtype 13 gives 5 and subtype 1 gives 3. Subtype 20
                            // gives 9 only on SDK 29 or later and otherwise keeps 0, and unlisted
                            // subtypes such as 16 or 19 give 6.
                            switch (subtype) {
                                case 1:
                                case 2:
                                    i = 3;
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    i = 4;
                                    break;
                                case 13:
                                    i = 5;
                                    break;
                                case 18:
                                    i = 2;
                                    break;
                                case 20:
                                    if (Platform.SDK_INT >= 29) {
                                        i = 9;
                                    }
                                    break;
                                default:
                                    i = 6;
                                    break;
                            }
                        }
                    } else {
                        // A missing or disconnected active network gives 1.
                        i = 1;
                    }
                }
                // On SDK 31 or later a result of 5 is not stored here directly. A telephony
                // callback bound to the plan source is registered on its executor and then
                // unregistered, and 5 is stored only if that throws a RuntimeException. A null
                // telephony service throws from getClass and so also ends with 5.
                if (Platform.SDK_INT >= 31 && i == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService("phone");
                        telephonyManager.getClass();
                        NetworkTypeCallback networkTypeCallback = new NetworkTypeCallback(planSource2);
                        telephonyManager.registerTelephonyCallback(planSource2.executor, networkTypeCallback);
                        telephonyManager.unregisterTelephonyCallback(networkTypeCallback);
                        return;
                    } catch (RuntimeException ignored) {
                        planSource2.setNetworkType(5);
                        return;
                    }
                }
                planSource2.setNetworkType(i);
                return;
            // Any other code links two futures. If the subject future is already cancelled when
            // this runs, the argument future is cancelled without interrupting it; otherwise
            // nothing happens.
            default:
                if (((SettableFuture) this.subject).isCancelled()) {
                    ((ListenableFuture) this.argument).cancel(false);
                    return;
                }
                return;
        }
    }
}
