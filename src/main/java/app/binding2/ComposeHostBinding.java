package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * The layout is a single ComposeView, so root is also the only view.
 */
public final class ComposeHostBinding implements ViewBinding {
  @NonNull
  public final ComposeView root;

  public ComposeHostBinding(@NonNull ComposeView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
