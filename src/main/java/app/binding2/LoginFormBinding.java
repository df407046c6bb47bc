/*
 * Binds login_form, a ConstraintLayout with a LoginButtonView and a LoginInputView. bind looks up
 * the button first and the input second. The first absent id ends the labeled block and is
 * reported in a NullPointerException; otherwise both views and the root go to the constructor.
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
    return root;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only for layout params. The view is attached explicitly below
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loginButton;
      LoginButtonView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }
      id = R.id.emailInput;
      LoginInputView emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout; another root type throws ClassCastException here even
      // though both children were found.
      return new LoginFormBinding((ConstraintLayout) rootView, loginButton, emailInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
