/*
 * Binds item_card, a LinearLayout holding two images, two text views and a focus view, and offers
 * each under two names. bind resolves five children by id and fails with a NullPointerException
 * naming the first absent one. Otherwise it builds the binding, and the constructor mirrors each
 * generic field into an id-style alias.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final TextView txtPrimary;

  @NonNull
  public final TextView txtSecondary;

  @NonNull
  public final View viewFocus;

  public ItemCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull AppCompatImageView icon, @NonNull LinearLayout container,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle,
      @NonNull View divider) {
    this.root = rootView;
    this.image = image;
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
    // The aliases reuse the constructor's views: imgLeft is image, imgRight is icon, txtPrimary is
    // title, txtSecondary is subtitle and viewFocus is divider. root and container have no alias.
    this.imgLeft = image;
    this.imgRight = icon;
    this.txtPrimary = title;
    this.txtSecondary = subtitle;
    this.viewFocus = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // img_left only needs to be an ImageView. img_right and both text views must be the AppCompat
    // types the fields declare, or the assignment throws ClassCastException.
    ImageView imgLeft = rootView.findViewById(R.id.img_left);
    if (imgLeft == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_left));
    }
    AppCompatImageView imgRight = rootView.findViewById(R.id.img_right);
    if (imgRight == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_right));
    }
    AppCompatTextView txtPrimary = rootView.findViewById(R.id.txt_primary);
    if (txtPrimary == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_primary));
    }
    AppCompatTextView txtSecondary = rootView.findViewById(R.id.txt_secondary);
    if (txtSecondary == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_secondary));
    }
    View viewFocus = rootView.findViewById(R.id.view_focus);
    if (viewFocus == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_focus));
    }
    // The root is passed twice, once as the root and once as container. container and root are
    // therefore the same LinearLayout, and no separate container id is looked up.
    return new ItemCardBinding((LinearLayout) rootView, imgLeft, imgRight, (LinearLayout) rootView, txtPrimary, txtSecondary, viewFocus);
  }
}
