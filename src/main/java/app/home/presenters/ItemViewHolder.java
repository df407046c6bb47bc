/*
 * A card view holder that binds to its view tree by looking up the blurred image and the name text
 * view. If either view is missing, it fails at construction.
 */
package app.home.presenters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.leanback.widget.Presenter;

import viewbinding.RowBinding;
import app.presenter.ComposeHelpersKt;

import vn.norsato.seenow.tv.R;

public final class ItemViewHolder extends Presenter.ViewHolder {
    public final RowBinding binding;

    public ItemViewHolder(View view) {
        super(view);
        // i tracks the ID being looked up, so the exception names the first view that was missing.
        // For example, if the image is found but the name is not, i is R.id.name.
        int i = R.id.blurredImage;
        if (((ImageView) ComposeHelpersKt.findViewRecursive(R.id.blurredImage, view)) != null) {
            i = R.id.name;
            TextView textView = (TextView) ComposeHelpersKt.findViewRecursive(R.id.name, view);
            if (textView != null) {
                // The blurred image is only checked for presence and not stored; the binding keeps
                // the root as a LinearLayoutCompat together with the name view.
                this.binding = new RowBinding(6, (LinearLayoutCompat) view, textView);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
