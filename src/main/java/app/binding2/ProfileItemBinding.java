/*
 * Binds item_profile, a LinearLayout root with eleven required children, and exposes each under a
 * generic name and an id-style alias. bind resolves the ids in constructor order with findViewById
 * and throws a NullPointerException naming the first absent id. The constructor stores the views
 * and then aims the aliases at the same objects. Two views carry three names each: fl_avatar
 * (header, flAvatar, background) and txt_action (action, txtAction, titleView).
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatTextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView extra;

  @NonNull
  public final AppCompatTextView action;

  @NonNull
  public final View border;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final View flAvatar;

  @NonNull
  public final TextView txtAction;

  @NonNull
  public final View imgPremium;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtCountEpisode;

  @NonNull
  public final View llWatchHistory;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtCountdownTitle;

  @NonNull
  public final View viewFocus;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View background;

  public ProfileItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ConstraintLayout header, @NonNull AppCompatImageView avatar,
      @NonNull ConstraintLayout body, @NonNull TextView name, @NonNull AppCompatTextView status,
      @NonNull TextView time, @NonNull TextView extra, @NonNull AppCompatTextView action,
      @NonNull View border, @NonNull AppCompatImageView badge) {
    this.rootView = rootView;
    // divider receives view_overlay from bind and has no alias.
    this.divider = divider;
    this.header = header;
    this.avatar = avatar;
    this.body = body;
    this.name = name;
    this.status = status;
    this.time = time;
    this.extra = extra;
    this.action = action;
    this.border = border;
    this.badge = badge;
    // Each alias here matches the layout id that its view came from in bind; for example,
    // txtCountEpisode is status (txt_count_episode) and llWatchHistory is body (ll_watch_history).
    // Writing through either name reaches the same view.
    this.imgAvatar = avatar;
    this.flAvatar = header;
    this.txtAction = action;
    this.imgPremium = badge;
    this.txtName = name;
    this.txtCountEpisode = status;
    this.llWatchHistory = body;
    this.txtTime = time;
    this.txtCountdownTitle = extra;
    // viewFocus is border, which bind fills with view_focus.
    this.viewFocus = border;
    this.titleView = action;
    this.background = header;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the view is added with parent.addView below, so parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    View viewOverlay = rootView.findViewById(R.id.view_overlay);
    if (viewOverlay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_overlay));
    }
    // fl_avatar and ll_watch_history must be ConstraintLayout instances and img_avatar an
    // AppCompatImageView. A type mismatch throws ClassCastException at the assignment, before the
    // null check.
    ConstraintLayout flAvatar = rootView.findViewById(R.id.fl_avatar);
    if (flAvatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_avatar));
    }
    AppCompatImageView imgAvatar = rootView.findViewById(R.id.img_avatar);
    if (imgAvatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_avatar));
    }
    ConstraintLayout llWatchHistory = rootView.findViewById(R.id.ll_watch_history);
    if (llWatchHistory == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_watch_history));
    }
    TextView txtName = rootView.findViewById(R.id.txt_name);
    if (txtName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_name));
    }
    AppCompatTextView txtCountEpisode = rootView.findViewById(R.id.txt_count_episode);
    if (txtCountEpisode == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_count_episode));
    }
    TextView txtTime = rootView.findViewById(R.id.txt_time);
    if (txtTime == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_time));
    }
    TextView txtCountdownTitle = rootView.findViewById(R.id.txt_countdown_title);
    if (txtCountdownTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_countdown_title));
    }
    AppCompatTextView txtAction = rootView.findViewById(R.id.txt_action);
    if (txtAction == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_action));
    }
    View viewFocus = rootView.findViewById(R.id.view_focus);
    if (viewFocus == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_focus));
    }
    AppCompatImageView imgPremium = rootView.findViewById(R.id.img_premium);
    if (imgPremium == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_premium));
    }
    // Argument position decides the mapping. Reordering arguments of matching types, such as the
    // TextView parameters name, time and extra, would move views between fields without a compile
    // error.
    return new ProfileItemBinding((LinearLayout) rootView, viewOverlay, flAvatar, imgAvatar, llWatchHistory, txtName, txtCountEpisode, txtTime, txtCountdownTitle, txtAction, viewFocus, imgPremium);
  }
}
