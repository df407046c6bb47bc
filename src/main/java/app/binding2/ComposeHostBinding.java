/*
 * Binds the fragment_profile layout, whose root view is itself a ComposeView. bind performs no id
 * lookups and cannot report a missing view.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

public final class ComposeHostBinding implements ViewBinding {
  @NonNull
  public final ComposeView root;

  /** The same view as root: the content the profile screen gives the focus back to. */
  @NonNull
  public final ComposeView contentView;

  public ComposeHostBinding(@NonNull ComposeView rootView) {
    this.root = rootView;
    this.contentView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ComposeHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the view is added to it directly.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeHostBinding bind(@NonNull View rootView) {
    // The only check is this cast: a root that is not a ComposeView throws ClassCastException.
    return new ComposeHostBinding((ComposeView) rootView);
  }
}
