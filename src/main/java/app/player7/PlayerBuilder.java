package app.player7;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import app.drm.DrmLicenseOptions;
import g8.o_2;
import io.obvibex.player.drm.DrmOption;
import player.listener.SourceInfo;
import player.media.MediaSourceFactory;

/**
 * Builds a media source from the captured settings each time it is invoked.
 */
public final class PlayerBuilder implements X7.a_2 {
    public final String url;
    public final boolean showSubtitle;
    public final String subtitle;
    public final X7.a_2 onSource;
    public final X7.a_2 onSessionFactory;
    public final Context context;
    public final DrmOption drmOption;
    public final boolean offline;
    public final ExoPlayer player;
    public final String userAgent;
    public final j8.b_2 drmConfig;

    public PlayerBuilder(String url, boolean showSubtitle, String subtitle, X7.a_2 onSource, X7.a_2 onSessionFactory, Context context, DrmOption drmOption, boolean offline, ExoPlayer player, String userAgent, j8.b_2 drmConfig) {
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
        // The URL is passed through o_2.V0 and converted to a String before use.
        String trimmedUrl = o_2.V0(this.url).toString();
        // With subtitles off, an empty string is passed instead of the stored subtitle.
        String subtitleText = this.showSubtitle ? this.subtitle : "";
        // Both suppliers are called on every invoke, so each built source gets current values
        // rather than cached ones.
        SourceInfo sourceInfo = (SourceInfo) this.onSource.invoke();
        DrmLicenseOptions licenseOptions = (DrmLicenseOptions) this.onSessionFactory.invoke();
        return MediaSourceFactory.createMediaSource2(this.context, trimmedUrl, subtitleText, sourceInfo, this.drmOption, licenseOptions, this.offline, this.player, this.userAgent, this.drmConfig, 4112);
    }
}
