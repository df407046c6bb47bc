package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.norsato.seenow.tv.presentation.widget.LoginButtonView;

/**
 * Binding with two LoginButtonView fields and a message text. firstButton and secondButton are
 * distinguished only by argument order.
 */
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
    // getRoot hands back the ConstraintLayout root.
    return root;
  }
}
