/*
 * Wraps an item_overview_channel_poster view tree whose root is a LinearLayout and exposes its
 * required children, several of them under two field names. bind looks each child up by id in a
 * fixed order and throws a NullPointerException naming the first id not found. It then passes the
 * views to the constructor, which fills the generic fields and points a second set of fields at
 * the same objects. Callers may use either name for a view, and a change made through one name is
 * visible through the other.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

public final class ChannelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final View viewFocus;

  @NonNull
  public final TextView titleView;

  public ChannelItemBinding(@NonNull LinearLayout rootView, @NonNull View overlay,
      @NonNull AppCompatImageView icon, @NonNull LinearLayout container,
      @NonNull TextView title, @NonNull AppCompatTextView subtitle, @NonNull View divider,
      @NonNull AppCompatImageView badge) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
    this.badge = badge;
    // These fields add no views: poster is icon (img_poster), vipBadge is badge (img_vip),
    // numberText is subtitle (txt_number), viewFocus is divider (view_focus) and titleView is
    // title (txt_title).
    this.poster = icon;
    this.vipBadge = badge;
    this.numberText = subtitle;
    this.viewFocus = divider;
    this.titleView = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_overview_channel_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    // findViewById also matches the root itself, so a root carrying one of these ids would pass
    // that check. Lookups run in constructor-argument order, so the exception reports the earliest
    // absent id.
    View viewOverlay = rootView.findViewById(R.id.view_overlay);
    if (viewOverlay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_overlay));
    }
    AppCompatImageView imgPoster = rootView.findViewById(R.id.img_poster);
    if (imgPoster == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_poster));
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
    AppCompatImageView imgVip = rootView.findViewById(R.id.img_vip);
    if (imgVip == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_vip));
    }
    // Argument position maps each found view onto the constructor's generic names: txt_number
    // becomes subtitle, view_focus becomes divider and img_vip becomes badge. overlay
    // (view_overlay) and container (ll_content) get no alias.
    return new ChannelItemBinding((LinearLayout) rootView, viewOverlay, imgPoster, llContent, txtTitle, txtNumber, viewFocus, imgVip);
  }
}
