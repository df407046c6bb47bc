/*
 * Wraps the channel tag item layout. inflate builds the view tree unattached, adds it to parent
 * only when asked, then passes the root to bind, which finds the name text and casts the root
 * itself to the tag frame, so the root and layoutTag are one LinearLayout.
 */
package app.tag;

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
 * Binding of item_channel_tag: one tab of the channel groups, its frame and its name.
 */
public final class ItemChannelTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTag;

  @NonNull
  public final TextView txtName;

  private ItemChannelTagBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutTag, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.layoutTag = layoutTag;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the item's own root rather than parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.item_channel_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelTagBinding bind(@NonNull View rootView) {
    TextView txtName = rootView.findViewById(R.id.txt_name);
    // A layout without txt_name fails here, with the resource name in the message, instead of on
    // first use.
    if (txtName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_name));
    }
    LinearLayout layoutTag = (LinearLayout) rootView;
    return new ItemChannelTagBinding(layoutTag, layoutTag, txtName);
  }
}
