/*
 * Binds item_overview_studio, a ConstraintLayout root with a ShapeableImageView poster, a details
 * LinearLayout, two text views, an overlay and a focus view. bind checks five children, builds the
 * binding, then looks up view_focus and stores it in the one mutable field, viewFocus. The binding
 * is created before that last check, so a missing view_focus throws after construction and the new
 * object is discarded. A binding returned by bind therefore always has viewFocus set.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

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

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Unlike the other fields, viewFocus is non-final and not set by the constructor. It stays null
   * when the binding is created directly, and bind assigns it after construction.
   */
  public View viewFocus;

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
    // overlay and shadow are one view (view_overlay when built by bind), titleView is title, and
    // subtitleView is subtitle.
    this.overlay = shadow;
    this.titleView = title;
    this.subtitleView = subtitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static PosterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_overview_studio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterItemBinding bind(@NonNull View rootView) {
    ShapeableImageView imgPoster = rootView.findViewById(R.id.img_poster);
    if (imgPoster == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_poster));
    }
    LinearLayout llDetails = rootView.findViewById(R.id.ll_details);
    if (llDetails == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_details));
    }
    AppCompatTextView txtTitle = rootView.findViewById(R.id.txt_title);
    if (txtTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_title));
    }
    AppCompatTextView txtSubtitle = rootView.findViewById(R.id.txt_subtitle);
    if (txtSubtitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_subtitle));
    }
    View viewOverlay = rootView.findViewById(R.id.view_overlay);
    if (viewOverlay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_overlay));
    }
    // viewOverlay is passed as the constructor's shadow parameter, which also fills overlay.
    PosterItemBinding binding = new PosterItemBinding((ConstraintLayout) rootView, imgPoster, llDetails, txtTitle, txtSubtitle, viewOverlay);
    // This lookup runs only after the other five passed. If it fails, the binding just built is
    // dropped, and the exception names view_focus.
    View viewFocus = rootView.findViewById(R.id.view_focus);
    if (viewFocus == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_focus));
    }
    binding.viewFocus = viewFocus;
    return binding;
  }
}
