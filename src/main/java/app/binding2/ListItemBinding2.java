/*
 * Binds an already inflated row whose root is a LinearLayout holding an icon, a label, a separator
 * and a chevron image. The class has no inflate method, so callers inflate the layout themselves
 * and pass its root to bind. bind either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import vn.norsato.seenow.tv.R;
import android.widget.ImageView;

public final class ListItemBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final TextView title;

  public ListItemBinding2(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull LinearLayout container, @NonNull TextView label, @NonNull View separator,
      @NonNull AppCompatImageView arrow) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.label = label;
    this.separator = separator;
    this.arrow = arrow;
    // poster, vipBadge and title are second names for icon, arrow and label, so they hold the same
    // views.
    this.poster = icon;
    this.vipBadge = arrow;
    this.title = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding2 bind(@NonNull View rootView) {
    int id;
    // The labeled block reports the id most recently assigned. With the separator absent, id is
    // R.id.separator when control leaves the block.
    missingId: {
      id = R.id.item_icon;
      // findViewById includes the root itself in its search, so a root carrying this id would
      // match.
      AppCompatImageView icon =
          (AppCompatImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The container is the root itself, not a looked-up child. The cast runs before the later
      // lookups, so a root that is not a LinearLayout fails here with ClassCastException before
      // any missing-id check below it.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.item_label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.chevron_icon;
      AppCompatImageView arrow =
          (AppCompatImageView) rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      return new ListItemBinding2((LinearLayout) rootView, icon, container, label, separator,
          arrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
