/*
 * Binds a FrameLayout root containing a single ComposeView with id content_view, inflated from
 * fragment_search. bind throws a NullPointerException naming content_view when that child is
 * absent, so contentView is never null after construction.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

public final class ComposeFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ComposeView contentView;

  public ComposeFrameBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView contentView) {
    this.root = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ComposeFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeFrameBinding bind(@NonNull View rootView) {
    // The lookup is typed only by this assignment. A view with this id of another class fails with
    // ClassCastException rather than the missing-view exception.
    ComposeView contentView = rootView.findViewById(R.id.content_view);
    if (contentView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content_view));
    }
    return new ComposeFrameBinding((FrameLayout) rootView, contentView);
  }
}
