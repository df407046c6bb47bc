package app.binding2;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a panel with a platform Button, an icon and two AppCompatTextView labels. title and
 * subtitle share a type, so their order matters.
 */
public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  public ButtonPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle) {
    this.root = rootView;
    this.actionButton = actionButton;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns root, the ConstraintLayout.
    return root;
  }
}
