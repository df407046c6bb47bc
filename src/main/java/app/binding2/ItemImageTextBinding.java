package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import vn.norsato.seenow.tv.R;

/**
 * Binding of item_image_text: a thumbnail with its title art (or title), version, caption and description.
 */
public final class ItemImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPremium;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final TextView txtCaption;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final View viewFocus;

  @NonNull
  public final View background;

  private ItemImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgPremium, @NonNull ImageView imgThumbnail, @NonNull ImageView imgPoster, @NonNull TextView txtTitle, @NonNull TextView txtVersion, @NonNull TextView txtCaption, @NonNull TextView txtDescription, @NonNull View viewFocus, @NonNull View background) {
    this.rootView = rootView;
    this.imgPremium = imgPremium;
    this.imgThumbnail = imgThumbnail;
    this.imgPoster = imgPoster;
    this.txtTitle = txtTitle;
    this.txtVersion = txtVersion;
    this.txtCaption = txtCaption;
    this.txtDescription = txtDescription;
    this.viewFocus = viewFocus;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageTextBinding bind(@NonNull View rootView) {
    ImageView imgPremium = rootView.findViewById(R.id.img_premium);
    if (imgPremium == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_premium));
    }
    ImageView imgThumbnail = rootView.findViewById(R.id.img_thumbnail);
    if (imgThumbnail == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_thumbnail));
    }
    ImageView imgPoster = rootView.findViewById(R.id.img_poster);
    if (imgPoster == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_poster));
    }
    TextView txtTitle = rootView.findViewById(R.id.txt_title);
    if (txtTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_title));
    }
    TextView txtVersion = rootView.findViewById(R.id.txt_version);
    if (txtVersion == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_version));
    }
    TextView txtCaption = rootView.findViewById(R.id.txt_caption);
    if (txtCaption == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_caption));
    }
    TextView txtDescription = rootView.findViewById(R.id.txt_description);
    if (txtDescription == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txt_description));
    }
    View viewFocus = rootView.findViewById(R.id.view_focus);
    if (viewFocus == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_focus));
    }
    View background = rootView.findViewById(R.id.cl_background);
    if (background == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_background));
    }
    return new ItemImageTextBinding((ConstraintLayout) rootView, imgPremium, imgThumbnail, imgPoster, txtTitle, txtVersion, txtCaption, txtDescription, viewFocus, background);
  }
}
