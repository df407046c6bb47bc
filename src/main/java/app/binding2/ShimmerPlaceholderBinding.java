package app.binding2;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * root is what getRoot returns. shimmer is stored separately and is never compared with root.
 */
public final class ShimmerPlaceholderBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout root;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  public ShimmerPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmer) {
    this.root = rootView;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
