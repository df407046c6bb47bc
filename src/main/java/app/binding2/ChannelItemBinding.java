package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a channel row. title is a plain TextView while subtitle is an AppCompatTextView, so
 * code typed against ItemCardBinding's title does not carry over unchanged.
 */
public final class ChannelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView badge;

  public ChannelItemBinding(@NonNull LinearLayout rootView, @NonNull View overlay,
      @NonNull AppCompatImageView icon, @NonNull LinearLayout container,
      @NonNull TextView title, @NonNull AppCompatTextView subtitle, @NonNull View divider,
      @NonNull AppCompatImageView badge) {
    // No argument is checked. A null passed here surfaces only when a caller uses that field.
    this.rootView = rootView;
    this.overlay = overlay;
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
    this.badge = badge;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
