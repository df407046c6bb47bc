package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * A FrameLayout that wraps a ComposeView. getRoot returns the frame, and the ComposeView is
 * reached through composeView.
 */
public final class ComposeFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ComposeView composeView;

  public ComposeFrameBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView) {
    this.root = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
