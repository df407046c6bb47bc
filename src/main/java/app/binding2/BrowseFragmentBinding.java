/*
 * Holds typed references to a layout whose root is a LinearLayout containing a
 * FragmentContainerView and a HorizontalGridView. inflate builds the view tree from
 * fragment_submenu and hands it to bind. bind looks up both children by id and throws a
 * NullPointerException naming the first id it cannot find. Only then does it construct the
 * binding, so neither child field is ever null.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

public final class BrowseFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final HorizontalGridView gridView;

  public BrowseFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull HorizontalGridView gridView) {
    this.root = rootView;
    this.fragmentContainer = fragmentContainer;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static BrowseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; the view is not attached here.
    // Attaching happens explicitly below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_submenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseFragmentBinding bind(@NonNull View rootView) {
    FragmentContainerView fragmentContainer = rootView.findViewById(R.id.fragment_container);
    if (fragmentContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fragment_container));
    }
    HorizontalGridView gridView = rootView.findViewById(R.id.grid_view);
    if (gridView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.grid_view));
    }
    // The cast assumes the root itself is a LinearLayout; any other root type fails here with
    // ClassCastException.
    return new BrowseFragmentBinding((LinearLayout) rootView, fragmentContainer, gridView);
  }
}
