/*
 * Recomposition callback for the player screen: it keeps every argument of one
 * renderPlayerContentFull call and, when invoked with a Composer and an Integer, calls
 * renderPlayerContentFull again with those stored values and that Composer. The four int fields
 * pass through b0.r_2.updateChangedFlags first, and flags also gets its lowest bit set. The object
 * holds no mutable state, so the same values are rendered on every invocation.
 */
package app.player6;

import I7.Unit;
import X7.Function0;
import X7.Function2;
import app.cast.toast.CastToastEvent;
import app.cast.toast.ChannelState;
import app.config.PlayerScreenKt;
import app.io.ProfileSource;
import b0.Composer;
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile;

public final class PlayerScreenAction implements Function2 {

    public final p0.r_2 navigator;

    public final ChannelState uiState;

    public final StudioProfile profile;

    public final boolean isLoggedIn;

    public final boolean isPremium;

    public final boolean isLive;

    public final CastToastEvent playback;

    public final ProfileSource preferences;

    /**
     * The eight X7.c_2 callbacks from onSelectItem to onInfoClick share one type, so only their
     * position in the render call tells them apart.
     */
    public final X7.c_2 onSelectItem;

    public final X7.c_2 onCloseClick;

    public final X7.c_2 onSeekChange;

    public final X7.c_2 onQualityChange;

    public final X7.c_2 onSubtitleChange;

    public final X7.c_2 onFavoriteChange;

    public final X7.c_2 onShareClick;

    public final X7.c_2 onInfoClick;

    /**
     * The Function0 callbacks also rely on declared order, since a swap between them would still
     * compile.
     */
    public final Function0 onBackClick;

    public final Function0 onNextClick;

    public final Function0 onPreviousClick;

    public final X7.c_2 onRatingChange;

    public final Function0 onLikeClick;

    public final X7.c_2 onPageChange;

    public final X7.h_2 onEpisodeSelect;

    public final X7.g_2 onPlayClick;

    public final X7.g_2 onPauseClick;

    public final Function2 onProgressChange;

    public final X7.g_2 onFullscreenClick;

    public final Function2 onVolumeChange;

    public final X7.g_2 onCastClick;

    public final X7.f_2 onItemClick;

    public final Function2 onTabChange;

    public final Function2 onFocusChange;

    public final Function2 onDismiss;

    /**
     * Flag word for renderPlayerContentFull; invoke ORs in 1 before updateChangedFlags.
     */
    public final int flags;

    /**
     * Passed through updateChangedFlags into the second of the four trailing int parameters of
     * renderPlayerContentFull.
     */
    public final int quality;

    /**
     * Passed through updateChangedFlags into the third trailing int parameter.
     */
    public final int volume;

    /**
     * Passed through updateChangedFlags into the last int parameter.
     */
    public final int position;

    /**
     * Stores every argument as is in the same-named field; no argument is checked for null.
     */
    public PlayerScreenAction(p0.r_2 navigator, ChannelState uiState, StudioProfile profile, boolean isLoggedIn, boolean isPremium, boolean isLive, CastToastEvent playback, ProfileSource preferences, X7.c_2 onSelectItem, X7.c_2 onCloseClick, X7.c_2 onSeekChange, X7.c_2 onQualityChange, X7.c_2 onSubtitleChange, X7.c_2 onFavoriteChange, X7.c_2 onShareClick, X7.c_2 onInfoClick, Function0 onBackClick, Function0 onNextClick, Function0 onPreviousClick, X7.c_2 onRatingChange, Function0 onLikeClick, X7.c_2 onPageChange, X7.h_2 onEpisodeSelect, X7.g_2 onPlayClick, X7.g_2 onPauseClick, Function2 onProgressChange, X7.g_2 onFullscreenClick, Function2 onVolumeChange, X7.g_2 onCastClick, X7.f_2 onItemClick, Function2 onTabChange, Function2 onFocusChange, Function2 onDismiss, int flags, int quality, int volume, int position) {
        this.navigator = navigator;
        this.uiState = uiState;
        this.profile = profile;
        this.isLoggedIn = isLoggedIn;
        this.isPremium = isPremium;
        this.isLive = isLive;
        this.playback = playback;
        this.preferences = preferences;
        this.onSelectItem = onSelectItem;
        this.onCloseClick = onCloseClick;
        this.onSeekChange = onSeekChange;
        this.onQualityChange = onQualityChange;
        this.onSubtitleChange = onSubtitleChange;
        this.onFavoriteChange = onFavoriteChange;
        this.onShareClick = onShareClick;
        this.onInfoClick = onInfoClick;
        this.onBackClick = onBackClick;
        this.onNextClick = onNextClick;
        this.onPreviousClick = onPreviousClick;
        this.onRatingChange = onRatingChange;
        this.onLikeClick = onLikeClick;
        this.onPageChange = onPageChange;
        this.onEpisodeSelect = onEpisodeSelect;
        this.onPlayClick = onPlayClick;
        this.onPauseClick = onPauseClick;
        this.onProgressChange = onProgressChange;
        this.onFullscreenClick = onFullscreenClick;
        this.onVolumeChange = onVolumeChange;
        this.onCastClick = onCastClick;
        this.onItemClick = onItemClick;
        this.onTabChange = onTabChange;
        this.onFocusChange = onFocusChange;
        this.onDismiss = onDismiss;
        this.flags = flags;
        this.quality = quality;
        this.volume = volume;
        this.position = position;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 an Integer; any other type throws ClassCastException here.
        Composer composer = (Composer) p1;
        // Unboxing means a null p2 throws NullPointerException before rendering starts.
        int changedBits = ((Integer) p2).intValue();
        // The lowest bit is forced on before the update; for example flags 6 becomes 7 before
        // updateChangedFlags sees it.
        int updatedFlags = b0.r_2.updateChangedFlags(this.flags | 1);
        // quality, volume and position go through updateChangedFlags without the extra bit.
        int updatedQuality = b0.r_2.updateChangedFlags(this.quality);
        int updatedVolume = b0.r_2.updateChangedFlags(this.volume);
        int updatedPosition = b0.r_2.updateChangedFlags(this.position);
        Function2 focusChange = this.onFocusChange;
        Function2 dismiss = this.onDismiss;
        // Argument order must match renderPlayerContentFull exactly; many neighbours share a type
        // (X7.c_2, Function0, Function2, X7.g_2), so a swap would compile but wire a callback to
        // the wrong action.
        PlayerScreenKt.renderPlayerContentFull(navigator, uiState, profile, isLoggedIn, isPremium, isLive, playback, preferences, onSelectItem, onCloseClick, onSeekChange, onQualityChange, onSubtitleChange, onFavoriteChange, onShareClick, onInfoClick, onBackClick, onNextClick, onPreviousClick, onRatingChange, onLikeClick, onPageChange, onEpisodeSelect, onPlayClick, onPauseClick, onProgressChange, onFullscreenClick, onVolumeChange, onCastClick, onItemClick, onTabChange, focusChange, dismiss, composer, updatedFlags, updatedQuality, updatedVolume, updatedPosition);
        // Returns Unit so the call fits the Function2 contract.
        return Unit.INSTANCE;
    }
}
