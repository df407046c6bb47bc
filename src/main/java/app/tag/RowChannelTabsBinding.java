/*
 * Wraps the channel row layout: a title, a grid for the group tabs and a grid for the chosen
 * group's channels. inflate builds the tree unattached, adds it to parent only when asked, and
 * hands the root to bind, which looks up each required view by ID and casts the root to
 * LinearLayout.
 */
package app.tag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import vn.norsato.seenow.tv.R;

/**
 * Binding of row_channel_tabs: the channel groups' row, its title, its tabs and the chosen group's
 * channels.
 */
public final class RowChannelTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final HorizontalGridView tagGridView;

  @NonNull
  public final HorizontalGridView gridView;

  private RowChannelTabsBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull HorizontalGridView tagGridView, @NonNull HorizontalGridView gridView) {
    this.rootView = rootView;
    this.title = title;
    this.tagGridView = tagGridView;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChannelTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return this row's root rather than parent.
    View root = inflater.inflate(R.layout.row_channel_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChannelTabsBinding bind(@NonNull View rootView) {
    // Views are checked in the order title, tag grid, channel grid. The first one missing throws
    // NullPointerException naming its resource ID, so a broken layout fails at bind time.
    TextView title = rootView.findViewById(R.id.txt_row_title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_row_title));
    }
    HorizontalGridView tagGridView = rootView.findViewById(R.id.tag_grid_view);
    if (tagGridView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tag_grid_view));
    }
    HorizontalGridView gridView = rootView.findViewById(R.id.channel_grid_view);
    if (gridView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.channel_grid_view));
    }
    // A root that is not a LinearLayout throws ClassCastException here.
    return new RowChannelTabsBinding((LinearLayout) rootView, title, tagGridView, gridView);
  }
}
