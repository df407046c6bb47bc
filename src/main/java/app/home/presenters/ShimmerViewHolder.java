package app.home.presenters;

import androidx.leanback.widget.Z_2;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.json.strategy.LayoutBinding;

public final class ShimmerViewHolder extends Z_2 {
    public final LayoutBinding binding;

    public ShimmerViewHolder(LayoutBinding layoutBinding) {
        // The binding's root view must be a ShimmerFrameLayout, or the cast throws.
        super((ShimmerFrameLayout) layoutBinding.rootView);
        this.binding = layoutBinding;
    }
}
