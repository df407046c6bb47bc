package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a browse screen with a FragmentContainerView and a Leanback HorizontalGridView, both
 * held under a LinearLayout root.
 */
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
}
