package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.norsato.seenow.tv.presentation.widget.LoginButtonView;
import vn.norsato.seenow.tv.presentation.widget.LoginInputView;

/**
 * Has the same three buttons and input as LoginOptionsBinding, plus a footer container and a
 * message text. Button order is again fixed only by argument position.
 */
public final class LoginScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LoginButtonView firstButton;

  @NonNull
  public final LoginButtonView secondButton;

  @NonNull
  public final LoginButtonView thirdButton;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final LoginInputView passwordInput;

  @NonNull
  public final AppCompatTextView message;

  /**
   * root and footer are both ConstraintLayout, so swapping them compiles but makes getRoot return
   * the footer.
   */
  public LoginScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginButtonView firstButton, @NonNull LoginButtonView secondButton,
      @NonNull LoginButtonView thirdButton, @NonNull ConstraintLayout footer,
      @NonNull LoginInputView passwordInput, @NonNull AppCompatTextView message) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.footer = footer;
    this.passwordInput = passwordInput;
    this.message = message;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
