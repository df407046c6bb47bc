/*
 * Ties the item_epg_new row layout's views to typed fields through the same inflate-then-bind
 * path. inflate builds the row, and bind fetches the channel logo, channel title, time range,
 * poster, two text fields and the background by ID, throwing on the first one that is absent. A
 * caller can then fill in a channel's programme through the fields without looking views up again.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import vn.norsato.seenow.tv.R;

/**
 * Binding of item_epg_new: a channel with the programme on air and its time range.
 */
public final class ItemEpgNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgEpgChannelLogo;

  @NonNull
  public final TextView txtEpgChannelTitle;

  @NonNull
  public final TextView txtEpgTimeRange;

  @NonNull
  public final ImageView imgEpgPoster;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final View background;

  /**
   * Private: instances come only from bind, after every view has been checked.
   */
  private ItemEpgNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgEpgChannelLogo, @NonNull TextView txtEpgChannelTitle, @NonNull TextView txtEpgTimeRange, @NonNull ImageView imgEpgPoster, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull View background) {
    this.rootView = rootView;
    this.imgEpgChannelLogo = imgEpgChannelLogo;
    this.txtEpgChannelTitle = txtEpgChannelTitle;
    this.txtEpgTimeRange = txtEpgTimeRange;
    this.imgEpgPoster = imgEpgPoster;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the row itself rather than parent. The row is added
    // to parent only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_epg_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgNewBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first null with a NullPointerException naming
    // that resource, so a layout missing its logo fails before any other view is fetched.
    ImageView imgEpgChannelLogo = rootView.findViewById(R.id.img_epg_channel_logo);
    if (imgEpgChannelLogo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_epg_channel_logo));
    }
    TextView txtEpgChannelTitle = rootView.findViewById(R.id.txt_epg_channel_title);
    if (txtEpgChannelTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_epg_channel_title));
    }
    TextView txtEpgTimeRange = rootView.findViewById(R.id.txt_epg_time_range);
    if (txtEpgTimeRange == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_epg_time_range));
    }
    ImageView imgEpgPoster = rootView.findViewById(R.id.img_epg_poster);
    if (imgEpgPoster == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_epg_poster));
    }
    TextView titleView = rootView.findViewById(R.id.txt_epg_channel_title);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_epg_channel_title));
    }
    TextView subtitleView = rootView.findViewById(R.id.txt_epg_time_range);
    if (subtitleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_epg_time_range));
    }
    // The background view is required like the others, so a layout without cl_epg_background
    // cannot be bound.
    View background = rootView.findViewById(R.id.cl_epg_background);
    if (background == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_epg_background));
    }
    // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all the
    // lookups have passed.
    return new ItemEpgNewBinding((ConstraintLayout) rootView, imgEpgChannelLogo, txtEpgChannelTitle, txtEpgTimeRange, imgEpgPoster, titleView, subtitleView, background);
  }
}
