package app.binding2;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.norsato.seenow.tv.presentation.widget.LoginButtonView;
import vn.norsato.seenow.tv.presentation.widget.LoginInputView;

/**
 * Login layout with four LoginButtonView fields, a footer, an input and a WebView. The four
 * buttons are told apart only by argument position.
 */
public final class LoginWebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LoginButtonView firstButton;

  @NonNull
  public final LoginButtonView secondButton;

  @NonNull
  public final LoginButtonView thirdButton;

  @NonNull
  public final LoginButtonView fourthButton;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final LoginInputView passwordInput;

  @NonNull
  public final WebView webView;

  /**
   * root and footer share the ConstraintLayout type. getRoot returns whichever was passed first.
   */
  public LoginWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginButtonView firstButton, @NonNull LoginButtonView secondButton,
      @NonNull LoginButtonView thirdButton, @NonNull LoginButtonView fourthButton,
      @NonNull ConstraintLayout footer, @NonNull LoginInputView passwordInput,
      @NonNull WebView webView) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.footer = footer;
    this.passwordInput = passwordInput;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
