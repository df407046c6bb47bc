/*
 * Plain holder for an item with two shaped images, two text lines and an overlay view under a
 * ConstraintLayout root; it has no inflate or bind, so callers look up every view themselves and
 * pass each one to the constructor, and getRoot returns the layout they gave.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

public final class ImageTextItemBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ShapeableImageView leftImage;
    public final ShapeableImageView rightImage;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final View overlayView;

    public ImageTextItemBinding(ConstraintLayout rootLayout, ShapeableImageView leftImage, ShapeableImageView rightImage, TextView primaryText, TextView secondaryText, View overlayView) {
        this.rootLayout = rootLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.overlayView = overlayView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
