package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a row with a thumbnail image and a separate icon. thumbnail is a plain ImageView,
 * while icon and badge are AppCompatImageView.
 */
public final class ThumbnailItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView badge;

  public ThumbnailItemBinding(@NonNull LinearLayout rootView, @NonNull View overlay,
      @NonNull ImageView thumbnail, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView title, @NonNull TextView subtitle, @NonNull TextView status,
      @NonNull TextView time, @NonNull View divider, @NonNull AppCompatImageView badge) {
    // subtitle, status and time are all TextView, and overlay and divider are both View, so
    // argument order alone decides which view each field holds.
    this.rootView = rootView;
    this.overlay = overlay;
    this.thumbnail = thumbnail;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.status = status;
    this.time = time;
    this.divider = divider;
    this.badge = badge;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
