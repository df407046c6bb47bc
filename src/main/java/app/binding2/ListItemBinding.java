/*
 * Binds the item_overview_channel row: inflate creates it, bind looks up seven required child
 * views by id and throws on the first one absent, and the constructor stores them under their own
 * names and again under alias fields that point at the same view objects.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

public final class ListItemBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootLayout;
    public final View divider;
    public final AppCompatImageView iconImage;
    public final LinearLayout contentLayout;
    public final TextView nameText;
    public final AppCompatTextView detailText;
    public final View separator;
    public final AppCompatImageView actionIcon;

  /**
   * The aliases below are set from other constructor arguments rather than from separate lookups,
   * so each one shares its view with an earlier field.
   */
  @NonNull
  public final TextView numberText;

  @NonNull
  public final View viewFocus;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final View actionButton;

    public ListItemBinding(LinearLayout rootLayout, View divider, AppCompatImageView iconImage, LinearLayout contentLayout, TextView nameText, AppCompatTextView detailText, View separator, AppCompatImageView actionIcon) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.detailText = detailText;
        this.separator = separator;
        this.actionIcon = actionIcon;
    // numberText and subtitleView both point at detailText, which bind fills from txt_number;
    // titleView points at nameText, filled from txt_title.
    this.numberText = detailText;
    // viewFocus is the separator argument, which bind fills from view_focus; actionButton is
    // contentLayout, the ll_content container.
    this.viewFocus = separator;
    this.titleView = nameText;
    this.subtitleView = detailText;
    this.actionButton = contentLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate itself never attaches, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_overview_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Lookups run in constructor argument order; the first missing id ends bind with a
    // NullPointerException naming that resource, and later ids are not checked.
    AppCompatImageView imgVip = rootView.findViewById(R.id.img_vip);
    if (imgVip == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_vip));
    }
    AppCompatImageView imgThumbnail = rootView.findViewById(R.id.img_thumbnail);
    if (imgThumbnail == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_thumbnail));
    }
    LinearLayout llContent = rootView.findViewById(R.id.ll_content);
    if (llContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_content));
    }
    TextView txtTitle = rootView.findViewById(R.id.txt_title);
    if (txtTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_title));
    }
    AppCompatTextView txtNumber = rootView.findViewById(R.id.txt_number);
    if (txtNumber == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_number));
    }
    View viewFocus = rootView.findViewById(R.id.view_focus);
    if (viewFocus == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_focus));
    }
    AppCompatImageView imgOverlay = rootView.findViewById(R.id.img_overlay);
    if (imgOverlay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_overlay));
    }
    // Argument mapping: img_vip becomes divider, img_thumbnail becomes iconImage and img_overlay
    // becomes actionIcon. The root must be a LinearLayout for the cast to pass.
    return new ListItemBinding((LinearLayout) rootView, imgVip, imgThumbnail, llContent, txtTitle, txtNumber, viewFocus, imgOverlay);
  }
}
