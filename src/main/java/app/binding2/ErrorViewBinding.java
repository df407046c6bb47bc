package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import vn.norsato.seenow.tv.presentation.widget.ErrorView;

/**
 * Wraps a layout whose only named child is an ErrorView. rootLayout is returned as root.
 */
public final class ErrorViewBinding implements v4.RootBinding {
    public final ConstraintLayout rootLayout;
    public final ErrorView errorView;

    public ErrorViewBinding(ConstraintLayout rootLayout, ErrorView errorView) {
        this.rootLayout = rootLayout;
        this.errorView = errorView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
