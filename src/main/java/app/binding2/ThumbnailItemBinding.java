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
 * Binding of item_image_text, ContentViewHolder's thumbnail card (PlanItemBinding kind 0 binds it):
 * imgPoster (the title art) is a plain ImageView, while imgThumbnail and imgPremium are
 * AppCompatImageView.
 */
public final class ThumbnailItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final AppCompatImageView imgThumbnail;

  @NonNull
  public final AppCompatTextView txtCaption;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewFocus;

  @NonNull
  public final AppCompatImageView imgPremium;

  public ThumbnailItemBinding(@NonNull LinearLayout rootView, @NonNull View overlay,
      @NonNull ImageView thumbnail, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView title, @NonNull TextView subtitle, @NonNull TextView status,
      @NonNull TextView time, @NonNull View divider, @NonNull AppCompatImageView badge) {
    // subtitle, status and time are all TextView, and overlay and divider are both View, so
    // argument order alone decides which view each field holds (the ids' order).
    this.rootView = rootView;
    this.background = overlay;
    this.imgPoster = thumbnail;
    this.imgThumbnail = icon;
    this.txtCaption = title;
    this.txtDescription = subtitle;
    this.txtVersion = status;
    this.txtTitle = time;
    this.viewFocus = divider;
    this.imgPremium = badge;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
