/*
 * Binds a ConstraintLayout-rooted panel holding a button, an image and two text views. inflate
 * creates the tree from button_panel and delegates to bind. bind resolves the four children in a
 * fixed order and either returns a fully populated binding or throws, so no field of a returned
 * binding is null.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import vn.norsato.seenow.tv.R;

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
    return root;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one shared failure path. id is set just before each
    // lookup, so a break reports exactly that id; if the icon is absent, id is R.id.icon when the
    // throw after the block runs.
    missingId: {
      id = R.id.actionButton;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself, so
      // a root carrying this id would not satisfy the lookup.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      // This line is reached only when all four lookups succeed; the root must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new ButtonPanelBinding((ConstraintLayout) rootView, actionButton, icon, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
