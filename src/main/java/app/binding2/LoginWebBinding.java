/*
 * Binds login_web, a ConstraintLayout with four LoginButtonView children, a footer, a
 * LoginInputView, a WebView and a second ConstraintLayout stored as layoutConfirmReturn. inflate
 * creates the tree, and bind resolves the eight children one after another with
 * ViewBindings.findChildViewById. The first null result ends the search, and the shared throw
 * names its id, so a returned binding has every field set. The class only holds references and
 * configures none of these views.
 */
package app.binding2;

import android.view.View;
import android.webkit.WebView;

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

  @NonNull
  public final ConstraintLayout layoutConfirmReturn;

  public LoginWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginButtonView firstButton, @NonNull LoginButtonView secondButton,
      @NonNull LoginButtonView thirdButton, @NonNull LoginButtonView fourthButton,
      @NonNull ConstraintLayout footer, @NonNull LoginInputView passwordInput,
      @NonNull WebView webView, @NonNull ConstraintLayout layoutConfirmReturn) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.footer = footer;
    this.passwordInput = passwordInput;
    this.webView = webView;
    this.layoutConfirmReturn = layoutConfirmReturn;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static LoginWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, the view is added with parent.addView, so parent must be
    // non-null.
    View root = inflater.inflate(R.layout.login_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginWebBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If only webView is absent, six lookups succeed and id
    // becomes R.id.webView. The break then skips layoutConfirmReturn, and the message names
    // webView.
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
      id = R.id.fourthButton;
      LoginButtonView fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }
      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      id = R.id.passwordInput;
      LoginInputView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      id = R.id.webView;
      // The WebView is only located here, not set up. Its type comes from the assignment, so a
      // view of another class under this id throws ClassCastException.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.layoutConfirmReturn;
      ConstraintLayout layoutConfirmReturn = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmReturn == null) {
        break missingId;
      }
      // The argument order matches the constructor exactly. Swapping two LoginButtonView arguments
      // would still compile but would put the buttons in the wrong fields.
      return new LoginWebBinding((ConstraintLayout) rootView, firstButton, secondButton, thirdButton, fourthButton, footer, passwordInput, webView, layoutConfirmReturn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
