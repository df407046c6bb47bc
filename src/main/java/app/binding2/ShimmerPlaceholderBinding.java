/*
 * Binds item_shimmer_placeholder, whose root is itself a ShimmerFrameLayout; root, shimmer and
 * shimmerView all end up as that single view.
 */
package app.binding2;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

public final class ShimmerPlaceholderBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout root;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  public ShimmerPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmer) {
    this.root = rootView;
    this.shimmer = shimmer;
    this.shimmerView = shimmer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because the view is added with
    // parent.addView.
    View root = inflater.inflate(R.layout.item_shimmer_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
    // No child lookup happens, so bind never throws the missing-view exception. A root that is not
    // a ShimmerFrameLayout fails the first cast with ClassCastException.
    return new ShimmerPlaceholderBinding((ShimmerFrameLayout) rootView, (ShimmerFrameLayout) rootView);
  }
}
