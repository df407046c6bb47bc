/*
 * Binds login_options, a ConstraintLayout with three LoginButtonView children and a LoginInputView
 * stored as passwordInput. inflate builds the tree from the layout and passes its root to bind.
 * bind resolves the four children in the order the constructor takes them. Any absent child stops
 * the search and raises a NullPointerException with that child's resource name.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.norsato.seenow.tv.presentation.widget.LoginButtonView;
import vn.norsato.seenow.tv.presentation.widget.LoginInputView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import vn.norsato.seenow.tv.R;

public final class LoginOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LoginButtonView firstButton;

  @NonNull
  public final LoginButtonView secondButton;

  @NonNull
  public final LoginButtonView thirdButton;

  @NonNull
  public final LoginInputView passwordInput;

  public LoginOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginButtonView firstButton, @NonNull LoginButtonView secondButton,
      @NonNull LoginButtonView thirdButton, @NonNull LoginInputView passwordInput) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static LoginOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent.addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.login_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginOptionsBinding bind(@NonNull View rootView) {
    int id;
    // The block exits by break on the first null lookup, leaving id at that lookup. If the third
    // button is absent, the message names R.id.thirdButton and the input is never looked up.
    missingId: {
      id = R.id.firstButton;
      LoginButtonView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }
      id = R.id.secondButton;
      LoginButtonView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }
      id = R.id.thirdButton;
      LoginButtonView thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }
      id = R.id.passwordInput;
      // Each lookup's type comes from its assignment, so a passwordInput view of another class
      // fails with ClassCastException rather than the missing-view exception.
      LoginInputView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      return new LoginOptionsBinding((ConstraintLayout) rootView, firstButton, secondButton, thirdButton, passwordInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
