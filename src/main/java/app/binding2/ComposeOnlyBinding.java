package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * Same shape as ComposeHostBinding: the ComposeView is both the root and the only view.
 */
public final class ComposeOnlyBinding implements ViewBinding {
  @NonNull
  public final ComposeView root;

  public ComposeOnlyBinding(@NonNull ComposeView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
