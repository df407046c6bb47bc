/*
 * Runs one deferred action on a single stored target, with kind choosing among 29 numbered actions
 * and a default. Most branches cast the target and make one call, such as requesting focus,
 * refreshing, finishing or invalidating. Others first check the target's state: the license idle
 * threshold, the countdown decrement or the pending-callback cancel flag. Kind 23 loads the emoji
 * font and calls the loader's finish unless its callback is already null at the start. The default
 * branch advances each registered animation by one frame and posts another Choreographer frame
 * callback while any remain. A target of the wrong type for its kind fails with ClassCastException
 * at run time.
 */
package app.callbacks;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.Surface;
import android.widget.Button;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.norsato.navigation.VTVprimeNavigationDrawer;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.actions.ActionHolder;
import app.adapters.ListenerAdapter;
import app.binding2.ComposeFrameBinding;
import app.binding2.ComposeHostBinding;
import app.buffers.Flusher;
import app.buffers.Resetter;
import app.collection.SimpleMap;
import app.controls.Refresher;
import app.controls.ToggleController;
import app.download2.TaskRunner;
import app.emoji.EmojiFontLoader;
import app.events.MediaSink;
import app.flow.FlowBuilder;
import app.fonts.FontInfo;
import app.graphics.TypefaceLoader;
import app.io.FileMapping;
import app.json.strategy.FrameClock;
import app.lifecycle.LifecycleListener;
import app.media.AddSavedContinuation;
import app.media.MediaReceiver;
import app.media.MediaSession2;
import app.media.SurfaceListener;
import app.menu2.MenuState;
import app.playback.LicenseCallback;
import app.playback.Listener;
import app.playback.PendingCallback;
import app.player3.UiHelpers;
import app.polling.Poller;
import app.progress.ProgressRequest;
import app.semantics.AccessibilityDelegate;
import app.subscription3.TraceUtils;
import app.tasks.CountdownTask;
import app.transport.RequestToken;
import app.transport.TokenCallback;
import app.transport.Transport;
import app.video.SurfaceState;
import app.webrtc.Dispatcher;
import drm.license.GetCollectionContinuation;
import drm.license.LicenseSession;
import home.spotlight.SpotlightViewHolder;

import vn.norsato.seenow.tv.presentation.main.channel.ChannelFragment;
import vn.norsato.seenow.tv.presentation.main.profile.ProfileFragment;
import vn.norsato.seenow.tv.presentation.splash.SplashActivity;
import vn.norsato.seenow.tv.presentation.widget.LoginInputView;
import vn.norsato.seenow.tv.presentation.widget.OTPView;
import vn.norsato.seenow.tv.presentation.widget.SnackView;
import vn.norsato.seenow.tv.presentation_compose.screens.search.SearchComposeFragment;

/**
 * Runnable whose action on {@code target} is chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 to 28 pick a numbered branch in run. Any other value runs the default animation
     * frame step.
     */
    public final int kind;
    public final Object target;

    /**
     * The ListenerAdapter argument is ignored. Only the listener is kept, and kind is fixed at 20.
     */
    public DispatchRunnable(LifecycleListener lifecycleListener, ListenerAdapter listenerAdapter) {
        this.kind = 20;
        this.target = lifecycleListener;
    }

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Loads the emoji typeface and its metadata and reports the outcome to the loader's callback.
     */
    private final void loadEmojiMetadata() {
        EmojiFontLoader emojiFontLoader = (EmojiFontLoader) this.target;
        // If the callback is already null, the method returns here without calling finish. The
        // callback is always read under the loader's lock.
        synchronized (emojiFontLoader.lock) {
            if (emojiFontLoader.callback == null) {
                return;
            }
        }
        try {
            FontInfo fontInfo = emojiFontLoader.fetchFonts();
            int resultCode = fontInfo.resultCode;
            if (resultCode == 2) {
                synchronized (emojiFontLoader.lock) {
                }
            }
            // Any nonzero code, for example 1, becomes a RuntimeException, which the catch below
            // reports through onError.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            Dispatcher dispatcher;
            try {
                // Each beginSection is paired with an endSection in a finally block, so the nested
                // trace sections close even when typeface creation, mapping or metadata reading
                // throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = emojiFontLoader.context;
                FontInfo[] fontInfos = {fontInfo};
                TraceUtils.beginSection("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = TypefaceLoader.impl.createFromFontInfo(context, fontInfos, 0);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer buffer = FileMapping.mapFile(emojiFontLoader.context, fontInfo.uri);
                // A failed mapping or typeface is turned into an exception, so it also reaches the
                // onError path.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                try {
                    dispatcher = new Dispatcher(typeface, FlowBuilder.readMetadata(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock instead of reusing the earlier check. If
            // it is now null, delivery is skipped, but finish still runs.
            synchronized (emojiFontLoader.lock) {
                UiHelpers callback = emojiFontLoader.callback;
                if (callback != null) {
                    callback.bindState(dispatcher);
                }
            }
            emojiFontLoader.finish();
        } catch (Throwable error) {
            synchronized (emojiFontLoader.lock) {
                UiHelpers callback = emojiFontLoader.callback;
                if (callback != null) {
                    callback.onError(error);
                }
            }
            emojiFontLoader.finish();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 moves focus into the search fragment's content view.
            case 0:
                ((ComposeFrameBinding) ((SearchComposeFragment) this.target).getBinding()).contentView.requestFocus();
                return;
            case 1:
                // Kind 1 unregisters the receiver held in state from the Context held in upstream.
                MediaSession2 mediaSession2 = (MediaSession2) this.target;
                ((Context) mediaSession2.upstream).unregisterReceiver((MediaReceiver) mediaSession2.state);
                return;
            case 2:
                MediaReceiver mediaReceiver = (MediaReceiver) this.target;
                // Kind 2 sends the command only while the receiver's state is active. Otherwise it
                // does nothing.
                if (mediaReceiver.state.active) {
                    mediaReceiver.player.controller.sendCommand(3, false);
                    return;
                }
                return;
            case 3:
                AddSavedContinuation addSavedContinuation = (AddSavedContinuation) this.target;
                // getClass acts as a null check: a null continuation throws NullPointerException
                // before the audio service is touched.
                addSavedContinuation.getClass();
                Integer audioSessionId = FlowBuilder.getAudioManager(addSavedContinuation.context).generateAudioSessionId();
                ProgressRequest progressRequest = addSavedContinuation.progress;
                // The new session id is stored on the request before the task is posted, so the
                // request already holds the id by the time the sink receives the task.
                progressRequest.sessionId = audioSessionId;
                TaskRunner taskRunner = new TaskRunner(24, progressRequest, audioSessionId);
                ((MediaSink) progressRequest.sink).post(taskRunner);
                return;
            case 4:
                Transport transport = (Transport) this.target;
                RequestToken requestToken = transport.createToken();
                // The request is sent before the connection is closed; this order lets the send go
                // out over the still-open connection.
                transport.send(requestToken, 1028, new TokenCallback(requestToken, 3));
                transport.connection.close();
                return;
            case 5:
                ((Button) this.target).requestFocus();
                return;
            case 6:
                LicenseSession licenseSession = (LicenseSession) this.target;
                // Kind 6 acts only once the idle count reaches 300000. For example, 299999 does
                // nothing, while 300000 flags a refresh on the holder's target and resets the
                // count to 0, so the next refresh needs another full interval.
                if (licenseSession.idleMillis >= 300000L) {
                    ((GetCollectionContinuation) licenseSession.holder.target).refreshRequested = true;
                    licenseSession.idleMillis = 0L;
                    return;
                }
                return;
            case 7:
                SpotlightViewHolder spotlightViewHolder = (SpotlightViewHolder) this.target;
                // Kind 7 advances only while auto-advance is on and the holder is not paused.
                if (spotlightViewHolder.autoAdvancing && !spotlightViewHolder.paused) {
                    spotlightViewHolder.advance();
                    return;
                }
                return;
            case 8:
                PendingCallback pendingCallback = (PendingCallback) this.target;
                // Kind 8 delivers the result at most once. After delivery it removes itself from
                // the owner's pending set and marks itself cancelled, so running it again does
                // nothing. A null listener skips delivery but is still removed and marked.
                if (!pendingCallback.cancelled) {
                    Listener listener = pendingCallback.listener;
                    if (listener != null) {
                        listener.onResult(pendingCallback.result);
                    }
                    pendingCallback.owner.pending.remove(pendingCallback);
                    pendingCallback.cancelled = true;
                    return;
                }
                return;
            case 9:
                ((LicenseCallback) this.target).onComplete(null);
                return;
            case 10:
                ((ToggleController) this.target).setActive(false);
                return;
            case 11:
                ((Refresher) this.target).refresh();
                return;
            case 12:
                ((PlayerView) this.target).invalidate();
                return;
            case 13:
                CountdownTask countdownTask = (CountdownTask) this.target;
                // Kind 13 decrements under the lock, and the nested lock on the same object is
                // reentrant. Remaining 2 becomes 1 with no further action. 1 becomes 0 and
                // completes the task. 0 becomes -1 and records an IllegalStateException as the
                // error. A cancelled task is left unchanged.
                synchronized (countdownTask.lock) {
                    if (!countdownTask.cancelled) {
                        long remaining = countdownTask.remaining - 1;
                        countdownTask.remaining = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException exception = new IllegalStateException();
                                synchronized (countdownTask.lock) {
                                    countdownTask.error = exception;
                                }
                            } else {
                                countdownTask.complete();
                            }
                        }
                    }
                }
                return;
            case 14:
                ((Poller) this.target).poll();
                return;
            case 15:
                ((Resetter) this.target).index = -1;
                return;
            case 16:
                ((Flusher) this.target).flush();
                return;
            case 17:
                ChannelFragment channelFragment = (ChannelFragment) this.target;
                // Kind 17 selects the channel whose id is in the fragment's arguments, through the
                // presenter's navigator.
                channelFragment.getPresenter().getNavigator().select(channelFragment.getArgs().channelId);
                return;
            case 18:
                // Kind 18 finishes the held action mode only when one exists.
                ActionMode actionMode = ((ActionHolder) this.target).actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                    return;
                }
                return;
            case 19:
                AccessibilityDelegate accessibilityDelegate = (AccessibilityDelegate) this.target;
                // Layout runs before the semantics check, each inside its own trace section.
                // pendingSemantics is cleared only after both return, so if either throws it stays
                // true.
                Trace.beginSection("measureAndLayout");
                try {
                    accessibilityDelegate.owner.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    accessibilityDelegate.checkSemantics();
                } finally {
                    Trace.endSection();
                }
                accessibilityDelegate.pendingSemantics = false;
                return;
            case 20:
                ((LifecycleListener) this.target).handler.getClass();
                return;
            case 21:
                ((VTVprimeNavigationDrawer) this.target).setMenuState(MenuState.FOCUS);
                return;
            case 22:
                ((ComposeHostBinding) ((ProfileFragment) this.target).getBinding()).contentView.requestFocus();
                return;
            case 23:
                loadEmojiMetadata();
                return;
            case 24:
                SurfaceState surfaceState = (SurfaceState) this.target;
                Surface surface = surfaceState.surface;
                // Each listener's player is detached from the surface only when a surface exists.
                // The copy-on-write list is iterated over a snapshot, so listener changes during
                // the loop do not break it.
                if (surface != null) {
                    for (SurfaceListener surfaceListener : (CopyOnWriteArrayList<SurfaceListener>) surfaceState.listeners) {
                        surfaceListener.player.setVideoSurface(null);
                    }
                }
                // The texture is released before the surface, and both fields are then cleared, so
                // a second run finds nothing to release.
                SurfaceTexture surfaceTexture = surfaceState.texture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceState.texture = null;
                surfaceState.surface = null;
                return;
            case 25:
                ((SplashActivity) this.target).finish();
                return;
            case 26:
                ((LoginInputView) this.target).focusInput();
                return;
            case 27:
                OTPView otpView = (OTPView) this.target;
                TextView lastDigitView = otpView.lastDigitView;
                // Kind 27 masks the last digit with an asterisk only while the view exists and
                // position is below the code length. For example, with a code length of 6, a
                // position of 6 leaves the text unchanged.
                if (lastDigitView != null && otpView.position < otpView.code.length()) {
                    lastDigitView.setText("*");
                    return;
                }
                return;
            case 28:
                // Kind 28 dismisses the snack view through its static dismiss method.
                SnackView.dismiss((SnackView) this.target);
                return;
            default:
                // Default branch: the handler is reached in two hops, first through the target's c
                // and then through that object's c, and then one animation frame is stepped.
                androidx.appcompat.view.menu.f_2 frameCallback = ((androidx.dynamicanimation.animation.c_2) this.target).c;
                frameCallback.getClass();
                // Two clock readings are taken. frameTime feeds the elapsed-time step, and
                // currentTime is compared against delayed start times.
                long frameTime = SystemClock.uptimeMillis();
                androidx.dynamicanimation.animation.c_2 handler = (androidx.dynamicanimation.animation.c_2) frameCallback.c;
                handler.getClass();
                long currentTime = SystemClock.uptimeMillis();
                // The loop walks b by index. Finished entries are set to null instead of being
                // removed, so the indexes stay stable during the loop, and compaction happens
                // afterwards.
                for (int index = 0; index < handler.b.size(); index++) {
                    androidx.dynamicanimation.animation.i_2 animation = (androidx.dynamicanimation.animation.i_2) handler.b.get(index);
                    if (animation != null) {
                        SimpleMap delayedStarts = handler.a;
                        Long startTime = (Long) delayedStarts.get(animation);
                        // An animation with an entry in a runs only once that start time is
                        // strictly before currentTime, and the entry is then removed. An animation
                        // without an entry runs at once.
                        if (startTime == null || startTime.longValue() < currentTime) {
                            if (startTime != null) {
                                delayedStarts.remove(animation);
                            }
                            long lastFrameTime = animation.i;
                            // When i is 0, the step only stores frameTime and calls c with the
                            // current b. Stepping starts on the following frame.
                            if (lastFrameTime == 0) {
                                animation.i = frameTime;
                                animation.c(animation.b);
                            } else {
                                long elapsed = frameTime - lastFrameTime;
                                animation.i = frameTime;
                                float durationScale = androidx.dynamicanimation.animation.i_2.b().g;
                                // Elapsed time is divided by the duration scale. An elapsed time
                                // of 16 gives 32 at scale 0.5 and 8 at scale 2. A scale of 0 gives
                                // Integer.MAX_VALUE instead of dividing by zero.
                                long deltaTime = durationScale == 0.0f ? Integer.MAX_VALUE : (long) (elapsed / durationScale);
                                boolean finished = false;
                                // When o is set, the step jumps straight to m.i, after first
                                // applying any pending n, zeroes a and marks the animation
                                // finished.
                                if (animation.o) {
                                    float pendingPosition = animation.n;
                                    if (pendingPosition != Float.MAX_VALUE) {
                                        animation.m.i = pendingPosition;
                                        animation.n = Float.MAX_VALUE;
                                    }
                                    animation.b = (float) animation.m.i;
                                    animation.a = 0.0f;
                                    animation.o = false;
                                    finished = true;
                                } else {
                                    // With a pending n, the step runs the first half of the delta
                                    // against the old m.i, then installs n and runs the second
                                    // half from the halfway state. A deltaTime of 33 gives two
                                    // halves of 16, because the integer division drops 1.
                                    if (animation.n != Float.MAX_VALUE) {
                                        androidx.dynamicanimation.animation.j_2 spring = animation.m;
                                        double value = animation.b;
                                        double velocity = animation.a;
                                        long halfDelta = deltaTime / 2;
                                        androidx.dynamicanimation.animation.f_2 halfState = spring.c(value, velocity, halfDelta);
                                        androidx.dynamicanimation.animation.j_2 finalSpring = animation.m;
                                        finalSpring.i = animation.n;
                                        animation.n = Float.MAX_VALUE;
                                        androidx.dynamicanimation.animation.f_2 endState = finalSpring.c(halfState.a, halfState.b, halfDelta);
                                        animation.b = endState.a;
                                        animation.a = endState.b;
                                    } else {
                                        androidx.dynamicanimation.animation.f_2 state = animation.m.c(animation.b, animation.a, deltaTime);
                                        animation.b = state.a;
                                        animation.a = state.b;
                                    }
                                    // Bounds b from below by h and then from above by g. With h =
                                    // 0 and g = 100, a b of 120 becomes 100.
                                    float aboveMin = Math.max(animation.b, animation.h);
                                    animation.b = aboveMin;
                                    float clamped = Math.min(aboveMin, animation.g);
                                    animation.b = clamped;
                                    float currentVelocity = animation.a;
                                    androidx.dynamicanimation.animation.j_2 restSpring = animation.m;
                                    restSpring.getClass();
                                    // Rest check: only when both |a| < e and |b - m.i| < d does
                                    // the step snap to m.i with zero a and mark the animation
                                    // finished.
                                    if (Math.abs(currentVelocity) < restSpring.e && Math.abs(clamped - ((float) restSpring.i)) < restSpring.d) {
                                        animation.b = (float) animation.m.i;
                                        animation.a = 0.0f;
                                        finished = true;
                                    }
                                }
                                // The bounds are applied again, in the opposite order, so the jump
                                // path is bounded too before c receives the final position.
                                float belowMax = Math.min(animation.b, animation.g);
                                animation.b = belowMax;
                                float position = Math.max(belowMax, animation.h);
                                animation.b = position;
                                animation.c(position);
                                // On finishing, the animation is dropped from a and its slot in b
                                // is set to null, which raises f so compaction runs. i is reset to
                                // 0, so a restart is treated as a first frame.
                                if (finished) {
                                    animation.f = false;
                                    androidx.dynamicanimation.animation.c_2 activeHandler = androidx.dynamicanimation.animation.i_2.b();
                                    activeHandler.a.remove(animation);
                                    ArrayList callbacks = activeHandler.b;
                                    int callbackIndex = callbacks.indexOf(animation);
                                    if (callbackIndex >= 0) {
                                        callbacks.set(callbackIndex, null);
                                        activeHandler.f = true;
                                    }
                                    animation.i = 0L;
                                    animation.c = false;
                                    int listenerIndex = 0;
                                    ArrayList endListeners;
                                    while (true) {
                                        endListeners = animation.k;
                                        if (listenerIndex >= endListeners.size()) {
                                            break;
                                        }
                                        if (endListeners.get(listenerIndex) != null) {
                                            // Each non-null end listener must be an s_2, or the
                                            // cast throws.
                                            androidx.dynamicanimation.animation.g_2 endListener = (androidx.dynamicanimation.animation.g_2) endListeners.get(listenerIndex);
                                            float endValue = animation.b;
                                            ((androidx.transition.s_2) endListener).a(endValue);
                                        }
                                        listenerIndex++;
                                    }
                                    // Nulls are removed back to front so that each removal does
                                    // not shift entries not yet visited.
                                    for (int removeIndex = endListeners.size() - 1; removeIndex >= 0; removeIndex--) {
                                        if (endListeners.get(removeIndex) == null) {
                                            endListeners.remove(removeIndex);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // When f is set, null slots are removed back to front. If b ends up empty on API
                // 33 or higher, the duration-scale listener is unregistered and its holder
                // cleared.
                if (handler.f) {
                    for (int staleIndex = handler.b.size() - 1; staleIndex >= 0; staleIndex--) {
                        if (handler.b.get(staleIndex) == null) {
                            handler.b.remove(staleIndex);
                        }
                    }
                    if (handler.b.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        FrameClock scaleListenerHolder = handler.h;
                        ValueAnimator.unregisterDurationScaleChangeListener((androidx.dynamicanimation.animation.a_2) scaleListenerHolder.delegate);
                        scaleListenerHolder.delegate = null;
                    }
                    handler.f = false;
                }
                // A new frame callback is posted only while animations remain. With an empty b the
                // frame loop stops.
                if (handler.b.size() > 0) {
                    FrameClock frameClock = handler.e;
                    frameClock.getClass();
                    androidx.dynamicanimation.animation.b_2 nextFrame = new androidx.dynamicanimation.animation.b_2(handler.d, 0);
                    ((Choreographer) frameClock.delegate).postFrameCallback(nextFrame);
                    return;
                }
                return;
        }
    }
}
