package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a profile row with twelve views. divider and border are plain View fields, so only
 * View methods are available on them without a cast.
 */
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

  /**
   * Several parameters share a type (name, time and extra are TextView; divider and border are
   * View), so argument order alone keeps each field on the right view.
   */
  public ProfileItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ConstraintLayout header, @NonNull AppCompatImageView avatar,
      @NonNull ConstraintLayout body, @NonNull TextView name, @NonNull AppCompatTextView status,
      @NonNull TextView time, @NonNull TextView extra, @NonNull AppCompatTextView action,
      @NonNull View border, @NonNull AppCompatImageView badge) {
    this.rootView = rootView;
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
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the root LinearLayout held in rootView.
    return rootView;
  }
}
