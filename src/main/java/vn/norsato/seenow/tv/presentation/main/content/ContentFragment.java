package vn.norsato.seenow.tv.presentation.main.content;

import app.home.presenters.DefaultPresenterSelector;

import I7.o_2;

import app.model.ServiceFactory;

import androidx.leanback.widget.S_2;

import parcel.SerializerFactory;

public final class ContentFragment extends Hilt_ContentFragment {

    public final o_2 presenterSelector;

    public ContentFragment() {
        // The selector is wrapped in createLazy and read through getValue in getPresenterSelector,
        // so the constructor does not build it directly.
        this.presenterSelector = SerializerFactory.createLazy(new ServiceFactory(6));
    }

    @Override
    public final S_2 getPresenterSelector() {
        return (DefaultPresenterSelector) this.presenterSelector.getValue();
    }
}
