/*
 * View binding that holds direct references to the views of one profile item. The constructor
 * receives every view and stores each in a final field, and getRoot hands back the outer
 * ConstraintLayout. No view is looked up, checked or changed here, so whoever builds the binding
 * must pass the views in the exact parameter order.
 */
package app.profile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class ItemProfileBinding implements ViewBinding {
    /**
     * Returns the object stored in rootLayout, so the binding's root and its rootLayout field are
     * always the same view.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }


    /**
     * Of the two ConstraintLayouts, rootLayout is the binding's root. contentLayout is a separate
     * container passed alongside it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatImageView thumbnailImage;

    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final AppCompatImageView arrowImage;

    /**
     * Unlike the other images, this one is a ShapeableImageView, so Material shape and corner
     * settings are available on it.
     */
    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final AppCompatImageView checkImage;

    @NonNull
    public final AppCompatImageView lockImage;

    @NonNull
    public final AppCompatImageView playImage;

    @NonNull
    public final AppCompatImageView starImage;

    @NonNull
    public final AppCompatImageView closeImage;

    /**
     * The text fields are AppCompatTextView except descriptionText, which is a plain TextView.
     * Code that needs AppCompat features must not assume them there.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatTextView durationText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatTextView captionText;

    /**
     * Nine LinearLayouts named only by position, from firstRow to ninthRow.
     */
    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final LinearLayout fourthRow;

    @NonNull
    public final LinearLayout fifthRow;

    @NonNull
    public final LinearLayout sixthRow;

    @NonNull
    public final LinearLayout seventhRow;

    @NonNull
    public final LinearLayout eighthRow;

    @NonNull
    public final LinearLayout ninthRow;

    /**
     * Takes thirty-two views in declaration order. Many neighbouring parameters share a type, so
     * swapping two of them still compiles and binds the wrong view.
     */
    public ItemProfileBinding(@NonNull ConstraintLayout rootLayout,
                               @NonNull ConstraintLayout contentLayout,
                               @NonNull AppCompatImageView iconImage,
                               @NonNull AppCompatImageView thumbnailImage,
                               @NonNull AppCompatImageView badgeImage,
                               @NonNull AppCompatImageView logoImage,
                               @NonNull AppCompatImageView arrowImage,
                               @NonNull ShapeableImageView avatarImage,
                               @NonNull AppCompatImageView checkImage,
                               @NonNull AppCompatImageView lockImage,
                               @NonNull AppCompatImageView playImage,
                               @NonNull AppCompatImageView starImage,
                               @NonNull AppCompatImageView closeImage,
                               @NonNull AppCompatTextView titleText,
                               @NonNull AppCompatTextView subtitleText,
                               @NonNull AppCompatTextView priceText,
                               @NonNull AppCompatTextView durationText,
                               @NonNull AppCompatTextView dateText,
                               @NonNull AppCompatTextView statusText,
                               @NonNull TextView descriptionText,
                               @NonNull AppCompatTextView actionText,
                               @NonNull AppCompatTextView footerText,
                               @NonNull AppCompatTextView captionText,
                               @NonNull LinearLayout firstRow,
                               @NonNull LinearLayout secondRow,
                               @NonNull LinearLayout thirdRow,
                               @NonNull LinearLayout fourthRow,
                               @NonNull LinearLayout fifthRow,
                               @NonNull LinearLayout sixthRow,
                               @NonNull LinearLayout seventhRow,
                               @NonNull LinearLayout eighthRow,
                               @NonNull LinearLayout ninthRow) {
        // Plain assignments with no null checks. The @NonNull annotations only state the contract,
        // and a null argument would be stored unchanged.
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.thumbnailImage = thumbnailImage;
        this.badgeImage = badgeImage;
        this.logoImage = logoImage;
        this.arrowImage = arrowImage;
        this.avatarImage = avatarImage;
        this.checkImage = checkImage;
        this.lockImage = lockImage;
        this.playImage = playImage;
        this.starImage = starImage;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.durationText = durationText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
        this.footerText = footerText;
        this.captionText = captionText;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.eighthRow = eighthRow;
        this.ninthRow = ninthRow;
    }
}
