package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for a poster tile rooted at a ConstraintLayout. poster is a Material ShapeableImageView,
 * so its shape settings come from that component, not from this class.
 */
public final class PosterItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView poster;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final View shadow;

  public PosterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView poster, @NonNull LinearLayout details,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle,
      @NonNull View shadow) {
    this.root = rootView;
    this.poster = poster;
    this.details = details;
    this.title = title;
    this.subtitle = subtitle;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
