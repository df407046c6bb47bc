package vn.norsato.seenow.tv.presentation.main.content;

import app.home.presenters.DefaultPresenterSelector;

import kotlin.Lazy;

import androidx.leanback.widget.PresenterSelector;

import parcel.SerializerFactory;

public final class ContentFragment extends Hilt_ContentFragment {

    public final Lazy<?> presenterSelector;

    public ContentFragment() {
        // The selector is wrapped in createLazy and read through getValue in getPresenterSelector,
        // so the constructor does not build it directly.
        this.presenterSelector = SerializerFactory.createLazy(DefaultPresenterSelector::new);
    }

    @Override
    public final PresenterSelector getRowsPresenterSelector() {
        return (DefaultPresenterSelector) this.presenterSelector.getValue();
    }
}
