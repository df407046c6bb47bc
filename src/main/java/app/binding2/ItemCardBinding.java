package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated card layout, so callers reach them as fields instead of looking
 * each one up by ID.
 */
public final class ItemCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final View divider;

  public ItemCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull AppCompatImageView icon, @NonNull LinearLayout container,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle,
      @NonNull View divider) {
    // References are stored as given. @NonNull is only an annotation, so nothing here rejects a
    // null argument.
    this.root = rootView;
    this.image = image;
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
