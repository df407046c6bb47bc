package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds one list row's views, set once in argument order. divider and separator are plain Views.
 */
public final class ListItemBinding implements v4.RootBinding {
    public final LinearLayout rootLayout;
    public final View divider;
    public final AppCompatImageView iconImage;
    public final LinearLayout contentLayout;
    public final TextView nameText;
    public final AppCompatTextView detailText;
    public final View separator;
    public final AppCompatImageView actionIcon;

    public ListItemBinding(LinearLayout rootLayout, View divider, AppCompatImageView iconImage, LinearLayout contentLayout, TextView nameText, AppCompatTextView detailText, View separator, AppCompatImageView actionIcon) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.detailText = detailText;
        this.separator = separator;
        this.actionIcon = actionIcon;
    }

    @Override
    public final View getRoot() {
        // The outer LinearLayout is the row itself, so adapters use this view.
        return this.rootLayout;
    }
}
