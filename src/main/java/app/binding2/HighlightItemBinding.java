/*
 * Exposes the views of item_overview_highlight, a LinearLayout root with six required children,
 * through several field names per view. bind checks each id in order and throws a
 * NullPointerException naming the first one that is absent. The constructor stores the six views
 * under generic names and then copies the same references into the alias fields.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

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

  @NonNull
  public final ImageView poster;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View focusView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final View posterImage;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View background;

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
    // The alias fields share views rather than adding new ones. poster and posterImage are icon
    // (img_poster); dateText and subtitleView are both subtitle (txt_date). focusView is border
    // (view_focus), titleView is title (txt_title) and background is highlight (view_highlight).
    // Only overlay (view_overlay) has a single name.
    this.poster = icon;
    this.dateText = subtitle;
    this.focusView = border;
    this.subtitleView = subtitle;
    this.posterImage = icon;
    this.titleView = title;
    this.background = highlight;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HighlightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_overview_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighlightItemBinding bind(@NonNull View rootView) {
    View viewOverlay = rootView.findViewById(R.id.view_overlay);
    if (viewOverlay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_overlay));
    }
    View viewHighlight = rootView.findViewById(R.id.view_highlight);
    if (viewHighlight == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_highlight));
    }
    AppCompatImageView imgPoster = rootView.findViewById(R.id.img_poster);
    if (imgPoster == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_poster));
    }
    // txt_title must be an AppCompatTextView, while txt_date only needs to be a TextView. A
    // mismatched type fails at the assignment with ClassCastException.
    AppCompatTextView txtTitle = rootView.findViewById(R.id.txt_title);
    if (txtTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_title));
    }
    TextView txtDate = rootView.findViewById(R.id.txt_date);
    if (txtDate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_date));
    }
    View viewFocus = rootView.findViewById(R.id.view_focus);
    if (viewFocus == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_focus));
    }
    // Arguments follow the constructor's order, so txt_date lands in subtitle and view_focus in
    // border.
    return new HighlightItemBinding((LinearLayout) rootView, viewOverlay, viewHighlight, imgPoster, txtTitle, txtDate, viewFocus);
  }
}
