/*
 * Binds login_screen, a ConstraintLayout holding three LoginButtonView children, a nested
 * ConstraintLayout footer, a LoginInputView and a message text. bind resolves the six children in
 * declaration order through ViewBindings.findChildViewById, which searches only below the root.
 * Failure at any step throws a NullPointerException naming the id that was not found, so every
 * field of a returned binding is set.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.norsato.seenow.tv.presentation.widget.LoginButtonView;
import vn.norsato.seenow.tv.presentation.widget.LoginInputView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import vn.norsato.seenow.tv.R;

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

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, the view is added to parent below, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.login_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginScreenBinding bind(@NonNull View rootView) {
    int id;
    // All six lookups share one exit, with id holding whichever id was tried last. If footer is
    // absent, the three buttons are found, id is R.id.footer, and the password input and message
    // are never searched.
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
      id = R.id.footer;
      // footer is found among the root's descendants and must itself be a ConstraintLayout for the
      // assignment to succeed.
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      id = R.id.passwordInput;
      LoginInputView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      // The root is cast separately from footer, so both must be ConstraintLayout.
      return new LoginScreenBinding((ConstraintLayout) rootView, firstButton, secondButton, thirdButton, footer, passwordInput, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
