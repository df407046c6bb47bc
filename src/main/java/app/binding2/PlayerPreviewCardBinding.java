/*
 * Binds item_overview_rank, a LinearLayout root with fourteen required children, one of them a
 * MediaPlayerPreview. bind finds each child by id in constructor order and throws a
 * NullPointerException naming the first absent id. The constructor keeps thirteen of the views
 * under generic names and then sets ten alias fields to the same objects. Argument position alone
 * decides which view a field holds, so field names and layout ids often differ; scrim, for
 * example, holds view_focus.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.norsato.vtvprime.player.preview.MediaPlayerPreview;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

public final class PlayerPreviewCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final LinearLayoutCompat tabs;

  @NonNull
  public final AppCompatTextView heading;

  @NonNull
  public final ConstraintLayout player;

  @NonNull
  public final TextView duration;

  @NonNull
  public final AppCompatTextView channel;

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
  public final View vipBadge;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final View infoIcon;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View container;

  @NonNull
  public final View extraView;

  @NonNull
  public final TextView badgeText;

  // The preview view is accepted but not kept.
  public PlayerPreviewCardBinding(@NonNull LinearLayout rootView, @NonNull View overlay,
      @NonNull ConstraintLayout header, @NonNull AppCompatImageView logo,
      @NonNull LinearLayoutCompat tabs, @NonNull AppCompatTextView heading,
      @NonNull ConstraintLayout player, @NonNull MediaPlayerPreview preview,
      @NonNull TextView duration, @NonNull AppCompatTextView channel, @NonNull TextView startTime,
      @NonNull TextView endTime, @NonNull AppCompatTextView description, @NonNull View scrim,
      @NonNull AppCompatImageView playButton) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.header = header;
    this.logo = logo;
    this.tabs = tabs;
    this.heading = heading;
    this.player = player;
    this.duration = duration;
    this.channel = channel;
    this.startTime = startTime;
    this.endTime = endTime;
    this.description = description;
    this.scrim = scrim;
    this.playButton = playButton;
    // vipBadge is playButton (img_vip) and infoIcon is overlay (view_overlay). rankText is heading
    // (txt_rank), labelText is startTime (txt_label) and badgeText is endTime (txt_badge). None of
    // these is a separate view; durationText, titleText and descriptionText likewise repeat
    // duration, channel and description.
    this.vipBadge = playButton;
    this.durationText = duration;
    this.infoIcon = overlay;
    this.rankText = heading;
    this.titleText = channel;
    this.descriptionText = description;
    this.labelText = startTime;
    // container and extraView are the header and tabs layouts (cl_header, ll_tabs), so their
    // declared View type hides the ConstraintLayout and LinearLayoutCompat underneath; logo,
    // player and scrim have no alias.
    this.container = header;
    this.extraView = tabs;
    this.badgeText = endTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPreviewCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the view is added with parent.addView below, so parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_overview_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPreviewCardBinding bind(@NonNull View rootView) {
    // Every lookup uses findViewById, which also checks the root. Failures are reported in the
    // order listed, so a layout lacking both cl_header and txt_rank reports cl_header.
    View viewOverlay = rootView.findViewById(R.id.view_overlay);
    if (viewOverlay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_overlay));
    }
    ConstraintLayout clHeader = rootView.findViewById(R.id.cl_header);
    if (clHeader == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_header));
    }
    AppCompatImageView imgLogo = rootView.findViewById(R.id.img_logo);
    if (imgLogo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_logo));
    }
    LinearLayoutCompat llTabs = rootView.findViewById(R.id.ll_tabs);
    if (llTabs == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_tabs));
    }
    AppCompatTextView txtRank = rootView.findViewById(R.id.txt_rank);
    if (txtRank == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_rank));
    }
    ConstraintLayout clPlayer = rootView.findViewById(R.id.cl_player);
    if (clPlayer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_player));
    }
    // A missing preview aborts bind like any other missing child.
    MediaPlayerPreview mediaPlayerPreview = rootView.findViewById(R.id.media_player_preview);
    if (mediaPlayerPreview == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.media_player_preview));
    }
    TextView txtDuration = rootView.findViewById(R.id.txt_duration);
    if (txtDuration == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_duration));
    }
    AppCompatTextView txtTitle = rootView.findViewById(R.id.txt_title);
    if (txtTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_title));
    }
    TextView txtLabel = rootView.findViewById(R.id.txt_label);
    if (txtLabel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_label));
    }
    TextView txtBadge = rootView.findViewById(R.id.txt_badge);
    if (txtBadge == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_badge));
    }
    AppCompatTextView txtDescription = rootView.findViewById(R.id.txt_description);
    if (txtDescription == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_description));
    }
    // view_focus is passed as the scrim argument, which is how scrim ends up holding the focus
    // view.
    View viewFocus = rootView.findViewById(R.id.view_focus);
    if (viewFocus == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_focus));
    }
    AppCompatImageView imgVip = rootView.findViewById(R.id.img_vip);
    if (imgVip == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_vip));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException after every lookup
    // has passed.
    return new PlayerPreviewCardBinding((LinearLayout) rootView, viewOverlay, clHeader, imgLogo, llTabs, txtRank, clPlayer, mediaPlayerPreview, txtDuration, txtTitle, txtLabel, txtBadge, txtDescription, viewFocus, imgVip);
  }
}
