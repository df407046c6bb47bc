/*
 * Binds item_overview_event, a ConstraintLayout root holding a poster, a details layout, five text
 * views, an overlay and a focus view. bind looks up eight children, constructs the binding, and
 * then looks up view_focus and assigns it to the mutable viewFocus field. The constructor's
 * parameter names differ from the layout ids they receive, and the alias fields give the same
 * views names that match those ids.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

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

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView categories;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final View overlay;

  /**
   * viewFocus is non-final and untouched by the constructor, so it is null on a directly
   * constructed binding until something assigns it; bind does so last.
   */
  public View viewFocus;

  public ProgramItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView poster, @NonNull LinearLayout details,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView genre,
      @NonNull TextView rating, @NonNull TextView year, @NonNull View shadow) {
    this.root = rootView;
    this.poster = poster;
    this.details = details;
    this.title = title;
    this.subtitle = subtitle;
    this.genre = genre;
    this.rating = rating;
    this.year = year;
    this.shadow = shadow;
    // description is subtitle (txt_description), categories is genre (txt_categories), dayText is
    // rating (txt_day), monthText is year (txt_month) and overlay is shadow (view_overlay).
    this.description = subtitle;
    this.categories = genre;
    this.dayText = rating;
    this.monthText = year;
    this.overlay = shadow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ProgramItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the view is added with parent.addView below, so parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_overview_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramItemBinding bind(@NonNull View rootView) {
    ShapeableImageView imgPoster = rootView.findViewById(R.id.img_poster);
    if (imgPoster == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_poster));
    }
    LinearLayout llDetails = rootView.findViewById(R.id.ll_details);
    if (llDetails == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_details));
    }
    TextView txtTitle = rootView.findViewById(R.id.txt_title);
    if (txtTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_title));
    }
    TextView txtDescription = rootView.findViewById(R.id.txt_description);
    if (txtDescription == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_description));
    }
    // txt_description, txt_categories, txt_day and txt_month fill the subtitle, genre, rating and
    // year parameters by position. All four are TextView, so reordering them would compile and
    // silently swap their contents.
    TextView txtCategories = rootView.findViewById(R.id.txt_categories);
    if (txtCategories == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_categories));
    }
    TextView txtDay = rootView.findViewById(R.id.txt_day);
    if (txtDay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_day));
    }
    TextView txtMonth = rootView.findViewById(R.id.txt_month);
    if (txtMonth == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_month));
    }
    View viewOverlay = rootView.findViewById(R.id.view_overlay);
    if (viewOverlay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_overlay));
    }
    ProgramItemBinding binding = new ProgramItemBinding((ConstraintLayout) rootView, imgPoster, llDetails, txtTitle, txtDescription, txtCategories, txtDay, txtMonth, viewOverlay);
    // This lookup comes after construction. A missing view_focus throws only after the other eight
    // checks pass, and the new binding is dropped.
    View viewFocus = rootView.findViewById(R.id.view_focus);
    if (viewFocus == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_focus));
    }
    binding.viewFocus = viewFocus;
    return binding;
  }
}
