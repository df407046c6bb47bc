/*
 * Binds the fragment_setting layout, whose root is a ComposeView with no children to resolve, so
 * the binding holds just that root.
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

  @NonNull
  public static ComposeOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOnlyBinding bind(@NonNull View rootView) {
    // bind never throws the missing-view exception; it fails only with a ClassCastException when
    // the root is not a ComposeView.
    return new ComposeOnlyBinding((ComposeView) rootView);
  }
}
