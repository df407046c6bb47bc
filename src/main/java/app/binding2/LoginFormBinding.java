package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.norsato.seenow.tv.presentation.widget.LoginButtonView;
import vn.norsato.seenow.tv.presentation.widget.LoginInputView;

/**
 * Binding for a login form that holds one LoginButtonView and one LoginInputView under a
 * ConstraintLayout root.
 */
public final class LoginFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LoginButtonView loginButton;

  @NonNull
  public final LoginInputView emailInput;

  public LoginFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginButtonView loginButton, @NonNull LoginInputView emailInput) {
    this.root = rootView;
    this.loginButton = loginButton;
    this.emailInput = emailInput;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // getRoot returns the same object as the root field.
    return root;
  }
}
