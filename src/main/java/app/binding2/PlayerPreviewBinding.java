/*
 * Binds item_overview_detail, a LinearLayout root with fourteen required children including a
 * MediaPlayerPreview, and exposes thirteen of them under generic names plus aliases. bind looks
 * each id up with findViewById in a fixed order and throws a NullPointerException naming the first
 * absent one. The constructor stores the views and then points the alias fields at the same
 * objects. bind still requires the media_player_preview view to exist.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

import vn.norsato.vtvprime.player.preview.MediaPlayerPreview;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

public final class PlayerPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View overlay;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView duration;

  @NonNull
  public final AppCompatTextView channelName;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final View scrim;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final View viewVip;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final View infoIcon;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearProgressIndicator timeWatchedProgressBar;

  @NonNull
  public final View extraView;

  @NonNull
  public final View container;

  @NonNull
  public final View hint;

  @NonNull
  public final TextView label;

  @NonNull
  public final View background;

  // The preview view is accepted but not kept.
  public PlayerPreviewBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout content,
      @NonNull View overlay, @NonNull ConstraintLayout controls, @NonNull ImageView thumbnail,
      @NonNull LinearLayout info, @NonNull MediaPlayerPreview preview,
      @NonNull LinearProgressIndicator progress, @NonNull TextView duration,
      @NonNull AppCompatTextView channelName, @NonNull TextView startTime, @NonNull TextView endTime,
      @NonNull AppCompatTextView description, @NonNull View scrim,
      @NonNull AppCompatImageView playButton) {
    this.rootView = rootView;
    this.content = content;
    this.overlay = overlay;
    this.controls = controls;
    this.thumbnail = thumbnail;
    this.info = info;
    this.progress = progress;
    this.duration = duration;
    this.channelName = channelName;
    this.startTime = startTime;
    this.endTime = endTime;
    this.description = description;
    this.scrim = scrim;
    this.playButton = playButton;
    // Every field from here on aliases a view stored above. viewVip is playButton (img_vip),
    // badgeText is startTime (txt_badge) and subtitleText is endTime (txt_subtitle). infoIcon is
    // overlay (img_info), extraView is scrim (view_extra), container is content (cl_content), hint
    // is controls (cl_controls) and background is info (ll_info).
    this.viewVip = playButton;
    this.badgeText = startTime;
    // titleText and label (set below) both hold channelName, the txt_title view, so three fields
    // name one text view; text set through any of them changes the same view.
    this.titleText = channelName;
    this.subtitleText = endTime;
    // durationText, descriptionText and timeWatchedProgressBar are the same objects as duration,
    // description and progress; only thumbnail has no second name.
    this.durationText = duration;
    this.infoIcon = overlay;
    this.descriptionText = description;
    this.timeWatchedProgressBar = progress;
    this.extraView = scrim;
    this.container = content;
    this.hint = controls;
    this.label = channelName;
    this.background = info;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because the view is added with parent.addView
    // below.
    View root = inflater.inflate(R.layout.item_overview_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPreviewBinding bind(@NonNull View rootView) {
    // Lookups run in the order of the constructor's parameters. On a layout lacking several ids,
    // the exception names the earliest of them; for example, img_info is reported before
    // cl_controls.
    ConstraintLayout clContent = rootView.findViewById(R.id.cl_content);
    if (clContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_content));
    }
    // img_info is fetched as a plain View, so any view class satisfies it. The ConstraintLayout,
    // LinearLayout and text lookups fail with ClassCastException on a type mismatch.
    View imgInfo = rootView.findViewById(R.id.img_info);
    if (imgInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_info));
    }
    ConstraintLayout clControls = rootView.findViewById(R.id.cl_controls);
    if (clControls == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_controls));
    }
    ImageView imgThumbnail = rootView.findViewById(R.id.img_thumbnail);
    if (imgThumbnail == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_thumbnail));
    }
    LinearLayout llInfo = rootView.findViewById(R.id.ll_info);
    if (llInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_info));
    }
    // The absence of this view aborts bind with the same exception as any other child.
    MediaPlayerPreview mediaPlayerPreview = rootView.findViewById(R.id.media_player_preview);
    if (mediaPlayerPreview == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.media_player_preview));
    }
    LinearProgressIndicator timeWatchedProgressBar = rootView.findViewById(R.id.time_watched_progress_bar);
    if (timeWatchedProgressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.time_watched_progress_bar));
    }
    TextView txtDuration = rootView.findViewById(R.id.txt_duration);
    if (txtDuration == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_duration));
    }
    AppCompatTextView txtTitle = rootView.findViewById(R.id.txt_title);
    if (txtTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_title));
    }
    // txt_badge and txt_subtitle go to the startTime and endTime parameters respectively; only
    // argument position links a layout id to its field.
    TextView txtBadge = rootView.findViewById(R.id.txt_badge);
    if (txtBadge == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_badge));
    }
    TextView txtSubtitle = rootView.findViewById(R.id.txt_subtitle);
    if (txtSubtitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_subtitle));
    }
    AppCompatTextView txtDescription = rootView.findViewById(R.id.txt_description);
    if (txtDescription == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_description));
    }
    View viewExtra = rootView.findViewById(R.id.view_extra);
    if (viewExtra == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_extra));
    }
    AppCompatImageView imgVip = rootView.findViewById(R.id.img_vip);
    if (imgVip == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_vip));
    }
    // The root must be a LinearLayout; a different root type throws ClassCastException after all
    // fourteen lookups have succeeded.
    return new PlayerPreviewBinding((LinearLayout) rootView, clContent, imgInfo, clControls, imgThumbnail, llInfo, mediaPlayerPreview, timeWatchedProgressBar, txtDuration, txtTitle, txtBadge, txtSubtitle, txtDescription, viewExtra, imgVip);
  }
}
