/*
 * A row view holder whose root must be a ShimmerFrameLayout taken from the binding, which is kept
 * so presenters can reach its child views.
 */
package app.home.presenters;

import androidx.leanback.widget.RowPresenter;

import com.facebook.shimmer.ShimmerFrameLayout;

import viewbinding.RowBinding;

public final class ShimmerViewHolder extends RowPresenter.ViewHolder {
    public final RowBinding binding;

    public ShimmerViewHolder(RowBinding layoutBinding) {
        super((ShimmerFrameLayout) layoutBinding.rootView);
        this.binding = layoutBinding;
    }
}
