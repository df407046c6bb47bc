package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for a program tile. title, subtitle, genre, rating and year are five TextView parameters
 * in a row, so only their order ties each field to its view.
 */
public final class ProgramItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView poster;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView genre;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView year;

  @NonNull
  public final View shadow;

  public ProgramItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView poster, @NonNull LinearLayout details,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView genre,
      @NonNull TextView rating, @NonNull TextView year, @NonNull View shadow) {
    // root is the ConstraintLayout that getRoot returns.
    this.root = rootView;
    this.poster = poster;
    this.details = details;
    this.title = title;
    this.subtitle = subtitle;
    this.genre = genre;
    this.rating = rating;
    this.year = year;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
