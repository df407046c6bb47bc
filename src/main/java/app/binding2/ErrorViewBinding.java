/*
 * Wraps the error_view layout: bind finds the ErrorView inside a ConstraintLayout root, and the
 * constructor exposes it under two names plus the button it reports through getActionButton.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import vn.norsato.seenow.tv.R;
import vn.norsato.seenow.tv.presentation.widget.ErrorView;

public final class ErrorViewBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ErrorView errorView;
    public final ErrorView actionIcon;
    public final android.widget.Button actionButton;

    public ErrorViewBinding(ConstraintLayout rootLayout, ErrorView errorView) {
        this.rootLayout = rootLayout;
        this.errorView = errorView;
        // actionIcon and errorView refer to the same ErrorView instance.
        this.actionIcon = errorView;
        this.actionButton = errorView.getActionButton();
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public static ErrorViewBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent gives the root no layout params derived from a parent, and
        // the view is not attached; the caller attaches it.
        return bind(inflater.inflate(R.layout.error_view, null, false));
    }

    public static ErrorViewBinding bind(View rootView) {
        ErrorView errorView = rootView.findViewById(R.id.errorView);
        if (errorView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.errorView));
        }
        return new ErrorViewBinding((ConstraintLayout) rootView, errorView);
    }
}
