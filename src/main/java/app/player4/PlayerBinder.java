/*
 * Captures every argument of the player content renderer so it can be invoked later with only a
 * composer. invoke unpacks the fields into locals and passes them, in the renderer's parameter
 * order, to PlayerScreenKt.renderPlayerContent. The composer goes with them, along with four flag
 * words derived from the captured changedFlags values, the first with its lowest bit forced on.
 * The second invoke argument is never read.
 */
package app.player4;

import app.errors.ChannelTutorial;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.config.PlayerScreenKt;
import app.cast.toast.CastToastEvent;
import app.cast.toast.ChannelState;

public final class PlayerBinder implements Function2 {
    /**
     * Each field holds one renderer argument as passed in. The field order differs from the
     * constructor order, where castToastEvent is the seventh parameter, after isFullscreen.
     */
    public final CastToastEvent castToastEvent;
    public final p0.r_2 modifier;
    public final ChannelState channelState;
    public final ChannelTutorial channelTutorial;
    public final String channelTitle;
    public final boolean isLoggedIn;
    public final boolean isFullscreen;
    public final Function2 onPlaybackClick;
    public final Function0 onDismiss;
    public final Function0 onRetry;
    public final Function2 onSelected;
    public final Function1 onItemClick;
    public final Function1 onFocus;
    public final Function1 onLike;
    public final Function1 onShare;
    public final Function0 onSubscribe;
    public final Function0 onFollow;
    public final Function0 onMute;
    public final Function0 onFullscreen;
    public final Function1 onSeek;
    public final Function1 onVolume;
    public final Function1 onQuality;
    public final Function2 onTrackSelect;
    public final X7.f_2 onOverlay;
    public final X7.g_2 onPause;
    public final Function2 onSearch;
    public final X7.g_2 onAction;
    public final X7.f_2 onAdd;
    public final Function2 onRemove;
    public final Function2 onNext;
    public final Function2 onPrev;
    /**
     * These four change-flag words are captured at creation and passed through b0.r_2.A on every
     * invoke rather than stored in converted form.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int changedFlags4;

    /**
     * Each parameter is assigned directly with no null checks, so the lambdas and state objects
     * are the same instances the caller holds.
     */
    public PlayerBinder(p0.r_2 modifier, ChannelState channelState, ChannelTutorial channelTutorial, String channelTitle, boolean isLoggedIn, boolean isFullscreen, CastToastEvent castToastEvent, Function2 onPlaybackClick, Function0 onDismiss, Function0 onRetry, Function2 onSelected, Function1 onItemClick, Function1 onFocus, Function1 onLike, Function1 onShare, Function0 onSubscribe, Function0 onFollow, Function0 onMute, Function0 onFullscreen, Function1 onSeek, Function1 onVolume, Function1 onQuality, Function2 onTrackSelect, X7.f_2 onOverlay, X7.g_2 onPause, Function2 onSearch, X7.g_2 onAction, X7.f_2 onAdd, Function2 onRemove, Function2 onNext, Function2 onPrev, int changedFlags, int changedFlags2, int changedFlags3, int changedFlags4) {
        this.modifier = modifier;
        this.channelState = channelState;
        this.channelTutorial = channelTutorial;
        this.channelTitle = channelTitle;
        this.isLoggedIn = isLoggedIn;
        this.isFullscreen = isFullscreen;
        this.castToastEvent = castToastEvent;
        this.onPlaybackClick = onPlaybackClick;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onSelected = onSelected;
        this.onItemClick = onItemClick;
        this.onFocus = onFocus;
        this.onLike = onLike;
        this.onShare = onShare;
        this.onSubscribe = onSubscribe;
        this.onFollow = onFollow;
        this.onMute = onMute;
        this.onFullscreen = onFullscreen;
        this.onSeek = onSeek;
        this.onVolume = onVolume;
        this.onQuality = onQuality;
        this.onTrackSelect = onTrackSelect;
        this.onOverlay = onOverlay;
        this.onPause = onPause;
        this.onSearch = onSearch;
        this.onAction = onAction;
        this.onAdd = onAdd;
        this.onRemove = onRemove;
        this.onNext = onNext;
        this.onPrev = onPrev;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
        this.changedFlags4 = changedFlags4;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        // The first invoke argument must be of the composer type b0.m_2; any other object makes
        // this cast throw ClassCastException.
        b0.m_2 composer = (b0.m_2)object;
        // Only the first word is ORed with 1 before conversion, whatever value was captured.
        // Example: a captured changedFlags of 6 reaches b0.r_2.A as 7, while the other three words
        // reach it unchanged.
        int n = b0.r_2.A(this.changedFlags | 1);
        int n2 = b0.r_2.A(this.changedFlags2);
        int n3 = b0.r_2.A(this.changedFlags3);
        int n4 = b0.r_2.A(this.changedFlags4);
        p0.r_2 modifier = this.modifier;
        ChannelState channelState = this.channelState;
        ChannelTutorial channelTutorial = this.channelTutorial;
        String channelTitle = this.channelTitle;
        boolean isLoggedIn = this.isLoggedIn;
        boolean isFullscreen = this.isFullscreen;
        CastToastEvent castToastEvent = this.castToastEvent;
        Function2 onPlaybackClick = this.onPlaybackClick;
        Function0 onDismiss = this.onDismiss;
        Function0 onRetry = this.onRetry;
        Function2 onSelected = this.onSelected;
        Function1 onItemClick = this.onItemClick;
        Function1 onFocus = this.onFocus;
        Function1 onLike = this.onLike;
        Function1 onShare = this.onShare;
        Function0 onSubscribe = this.onSubscribe;
        Function0 onFollow = this.onFollow;
        Function0 onMute = this.onMute;
        Function0 onFullscreen = this.onFullscreen;
        Function1 onSeek = this.onSeek;
        Function1 onVolume = this.onVolume;
        Function1 onQuality = this.onQuality;
        Function2 onTrackSelect = this.onTrackSelect;
        X7.f_2 onOverlay = this.onOverlay;
        X7.g_2 onPause = this.onPause;
        Function2 onSearch = this.onSearch;
        X7.g_2 onAction = this.onAction;
        X7.f_2 onAdd = this.onAdd;
        Function2 onRemove = this.onRemove;
        Function2 onNext = this.onNext;
        Function2 onPrev = this.onPrev;
        // The renderer gets the thirty-one captured values first, then the composer, then the four
        // converted flag words. Many parameters share the same Function type, so a swapped
        // argument would still compile but wire the wrong callback.
        PlayerScreenKt.renderPlayerContent(modifier, channelState, channelTutorial, channelTitle, isLoggedIn, isFullscreen, castToastEvent, onPlaybackClick, onDismiss, onRetry, onSelected, onItemClick, onFocus, onLike, onShare, onSubscribe, onFollow, onMute, onFullscreen, onSeek, onVolume, onQuality, onTrackSelect, onOverlay, onPause, onSearch, onAction, onAdd, onRemove, onNext, onPrev, composer, n, n2, n3, n4);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
