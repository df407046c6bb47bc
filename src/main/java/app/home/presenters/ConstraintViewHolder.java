package app.home.presenters;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.Z_2;

import app.parcel.BundleHelper;

public final class ConstraintViewHolder extends Z_2 {
    public final BundleHelper binding;

    public ConstraintViewHolder(BundleHelper bundleHelper) {
        // The cast throws ClassCastException unless the helper's root view is a ConstraintLayout.
        super((ConstraintLayout) bundleHelper.rootView);
        this.binding = bundleHelper;
    }
}
