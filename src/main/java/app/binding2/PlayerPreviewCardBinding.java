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

/**
 * Binding for the preview card. Like PlayerPreviewBinding, it takes a MediaPlayerPreview argument
 * but exposes only the surrounding views.
 */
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

  // The preview view is accepted but not kept.
  public PlayerPreviewCardBinding(@NonNull LinearLayout rootView, @NonNull View overlay,
      @NonNull ConstraintLayout header, @NonNull AppCompatImageView logo,
      @NonNull LinearLayoutCompat tabs, @NonNull AppCompatTextView heading,
      @NonNull ConstraintLayout player, @NonNull MediaPlayerPreview preview,
      @NonNull TextView duration, @NonNull AppCompatTextView channel, @NonNull TextView startTime,
      @NonNull TextView endTime, @NonNull AppCompatTextView description, @NonNull View scrim,
      @NonNull AppCompatImageView playButton) {
    // Assignment follows parameter order. startTime and endTime are both TextView, and heading,
    // channel and description are all AppCompatTextView, so a swapped argument compiles silently.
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
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the LinearLayout held in rootView, not the player ConstraintLayout.
    return rootView;
  }
}
