package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a highlighted row. overlay, highlight and border are three plain View parameters, so
 * passing them in the wrong order compiles but binds the wrong views.
 */
public final class HighlightItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final View highlight;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View border;

  public HighlightItemBinding(@NonNull LinearLayout rootView, @NonNull View overlay,
      @NonNull View highlight, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView title, @NonNull TextView subtitle, @NonNull View border) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.highlight = highlight;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.border = border;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the LinearLayout in rootView.
    return rootView;
  }
}
