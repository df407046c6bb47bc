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

/**
 * Binding for the player preview layout. It exposes the containers, text fields and play button,
 * but has no field for the preview player.
 */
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

  // The preview view is accepted but not kept.
  public PlayerPreviewBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout content,
      @NonNull View overlay, @NonNull ConstraintLayout controls, @NonNull ImageView thumbnail,
      @NonNull LinearLayout info, @NonNull MediaPlayerPreview preview,
      @NonNull LinearProgressIndicator progress, @NonNull TextView duration,
      @NonNull AppCompatTextView channelName, @NonNull TextView startTime, @NonNull TextView endTime,
      @NonNull AppCompatTextView description, @NonNull View scrim,
      @NonNull AppCompatImageView playButton) {
    // Each field takes the argument of the same name. Swapping two arguments of one type, such as
    // startTime and endTime, compiles but binds the wrong views.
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
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the LinearLayout in rootView. Callers get the typed LinearLayout only through that
    // field.
    return rootView;
  }
}
