/*
 * Ties the item_submenu tab layout to typed fields. bind finds the tab's text by ID, fails with a
 * NullPointerException naming that ID if it is absent, and hands over the root itself as
 * container.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import vn.norsato.seenow.tv.R;

/**
 * Binding of item_submenu: one tab of a submenu, its title in a container.
 */
public final class ItemSubmenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView label;

  private ItemSubmenuBinding(@NonNull LinearLayout rootView, @NonNull View container, @NonNull TextView title, @NonNull TextView label) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubmenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the tab's own root reaches bind. It joins parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_submenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubmenuBinding bind(@NonNull View rootView) {
    TextView title = rootView.findViewById(R.id.txt_submenu_title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_submenu_title));
    }
    TextView label = rootView.findViewById(R.id.txt_submenu_title);
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_submenu_title));
    }
    // container is rootView itself, and rootView must be a LinearLayout or the cast throws.
    return new ItemSubmenuBinding((LinearLayout) rootView, rootView, title, label);
  }
}
