package vn.norsato.seenow.tv.presentation.main.content;

import app.home.presenters.DefaultPresenterSelector;

import kotlin.Lazy;

import app.model.ServiceFactory;

import androidx.leanback.widget.PresenterSelector;

import parcel.SerializerFactory;

public final class ContentFragment extends Hilt_ContentFragment {

    public final Lazy<?> presenterSelector;

    public ContentFragment() {
        // The selector is wrapped in createLazy and read through getValue in getPresenterSelector,
        // so the constructor does not build it directly.
        this.presenterSelector = SerializerFactory.createLazy(new ServiceFactory(6));
    }

    @Override
    public final PresenterSelector getPresenterSelector() {
        return (DefaultPresenterSelector) this.presenterSelector.getValue();
    }
}
