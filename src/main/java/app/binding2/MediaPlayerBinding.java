/*
 * Holds the views of a banner under a ConstraintLayout root: a player preview, poster, logo,
 * several texts, a tab banner and a pager. It only stores what the caller passes and adds five
 * alias fields that reuse those same views under other names.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import vn.norsato.seenow.tv.presentation.widget.TabBannerView;
import vn.norsato.vtvprime.player.preview.MediaPlayerPreview;

public final class MediaPlayerBinding implements androidx.viewbinding.ViewBinding {
    /**
     * getRoot returns this layout; the constructor does no null checks, so the caller must supply
     * every argument.
     */
    public final ConstraintLayout rootLayout;
    public final AppCompatButton actionButton;
    public final ImageView posterImage;
    public final ImageView logoImage;
    public final MediaPlayerPreview playerPreview;
    public final TabBannerView tabBanner;
    public final TextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView timeText;
    public final AppCompatTextView ratingText;
    public final AppCompatTextView genreText;
    public final ViewPager2 pager;
    public final ImageView ivChannel;
    public final TextView tvDescription;
    public final AppCompatTextView tvTitle;
    public final MediaPlayerPreview preview;
    public final TextView infoView;

    public MediaPlayerBinding(ConstraintLayout rootLayout, AppCompatButton actionButton, ImageView posterImage, ImageView logoImage, MediaPlayerPreview playerPreview, TabBannerView tabBanner, TextView titleText, AppCompatTextView subtitleText, AppCompatTextView timeText, AppCompatTextView ratingText, AppCompatTextView genreText, ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.posterImage = posterImage;
        this.logoImage = logoImage;
        this.playerPreview = playerPreview;
        this.tabBanner = tabBanner;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.ratingText = ratingText;
        this.genreText = genreText;
        this.pager = pager;
        // The alias fields copy existing arguments: ivChannel is logoImage, preview is
        // playerPreview and tvTitle is timeText.
        this.ivChannel = logoImage;
        // tvDescription and infoView both point at titleText, so text set through any of the three
        // appears in one view.
        this.tvDescription = titleText;
        this.tvTitle = timeText;
        this.preview = playerPreview;
        this.infoView = titleText;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
