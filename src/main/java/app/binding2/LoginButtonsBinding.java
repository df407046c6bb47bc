/*
 * Binds login_buttons, a ConstraintLayout holding two LoginButtonView children and a message text.
 * inflate builds the tree, and bind resolves the three children in order. bind stops at the first
 * id it cannot find and throws a NullPointerException naming it, so a returned binding always has
 * all fields set.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.norsato.seenow.tv.presentation.widget.LoginButtonView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import vn.norsato.seenow.tv.R;

public final class LoginButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LoginButtonView firstButton;

  @NonNull
  public final LoginButtonView secondButton;

  @NonNull
  public final AppCompatTextView message;

  public LoginButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginButtonView firstButton, @NonNull LoginButtonView secondButton,
      @NonNull AppCompatTextView message) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.message = message;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static LoginButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, because the view is added below
    // rather than inside the inflater.
    View root = inflater.inflate(R.layout.login_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginButtonsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the shared throw after the block always names the
    // lookup that failed; if only the first button exists, it names R.id.secondButton.
    missingId: {
      id = R.id.firstButton;
      // findChildViewById skips the root, so only descendants can match; the assignment casts the
      // result to LoginButtonView.
      LoginButtonView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }
      id = R.id.secondButton;
      LoginButtonView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }
      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      return new LoginButtonsBinding((ConstraintLayout) rootView, firstButton, secondButton, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
