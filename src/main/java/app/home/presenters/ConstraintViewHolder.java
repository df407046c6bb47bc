/*
 * A row view holder whose root view is taken from a generated binding, which is kept so presenters
 * can reach its child views.
 */
package app.home.presenters;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.RowPresenter;

import viewbinding.RowBinding;

public final class ConstraintViewHolder extends RowPresenter.ViewHolder {
    public final RowBinding binding;

    public ConstraintViewHolder(RowBinding bundleHelper) {
        // The cast throws ClassCastException if the binding's root is not a ConstraintLayout.
        super((ConstraintLayout) bundleHelper.rootView);
        this.binding = bundleHelper;
    }
}
