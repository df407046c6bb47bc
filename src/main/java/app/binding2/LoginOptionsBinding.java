package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.norsato.seenow.tv.presentation.widget.LoginButtonView;
import vn.norsato.seenow.tv.presentation.widget.LoginInputView;

/**
 * Binding with three LoginButtonView fields and one input. The buttons share a type, so first,
 * second and third are fixed only by constructor argument order.
 */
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
    // root is returned as a View. Use the field to call ConstraintLayout methods.
    return root;
  }
}
