/*
 * Builds a media source on demand. Each invoke trims the URL, chooses the subtitle text and calls
 * both factory functions afresh. It passes those values, with the context, DRM option, offline
 * flag, player, user agent and CDN URL list, to MediaSourceFactory.createMediaSource2. Nothing is
 * cached, so every call repeats the factory calls and returns createMediaSource2's result.
 */
package app.player7;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.common.AdViewProvider;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.collections.immutable.ImmutableList;
import io.obvibex.player.drm.DrmOption;
import io.obvibex.player.model.CDNUrl;
import player.media.MediaSourceFactory;

public final class PlayerBuilder implements Function0<Object> {
    public final String url;
    public final boolean showSubtitle;
    public final String subtitle;
    public final Function0<?> onSource;
    public final Function0<?> onSessionFactory;
    public final Context context;
    public final DrmOption drmOption;
    public final boolean offline;
    public final ExoPlayer player;
    public final String userAgent;
    public final ImmutableList<CDNUrl> drmConfig;

    public PlayerBuilder(String url, boolean showSubtitle, String subtitle, Function0<?> onSource, Function0<?> onSessionFactory, Context context, DrmOption drmOption, boolean offline, ExoPlayer player, String userAgent, ImmutableList<CDNUrl> drmConfig) {
        this.url = url;
        this.showSubtitle = showSubtitle;
        this.subtitle = subtitle;
        this.onSource = onSource;
        this.onSessionFactory = onSessionFactory;
        this.context = context;
        this.drmOption = drmOption;
        this.offline = offline;
        this.player = player;
        this.userAgent = userAgent;
        this.drmConfig = drmConfig;
    }

    @Override
    public final Object invoke() {
        // Leading and trailing whitespace is dropped, so "  a.mpd " reaches the factory as
        // "a.mpd".
        String trimmedUrl = StringsKt.trim((CharSequence) this.url).toString();
        // With showSubtitle false, the stored subtitle is ignored and an empty string is passed in
        // its place.
        String subtitleText = this.showSubtitle ? this.subtitle : "";
        // The factory results are cast to AdViewProvider and AdsLoader; a result of another type
        // throws ClassCastException before any source is built, while null passes the cast.
        AdViewProvider sourceInfo = (AdViewProvider) this.onSource.invoke();
        AdsLoader licenseOptions = (AdsLoader) this.onSessionFactory.invoke();
        return MediaSourceFactory.INSTANCE.createMediaSource2(this.context, trimmedUrl, subtitleText, sourceInfo, this.drmOption, licenseOptions, this.offline, this.player, this.userAgent, this.drmConfig);
    }
}
