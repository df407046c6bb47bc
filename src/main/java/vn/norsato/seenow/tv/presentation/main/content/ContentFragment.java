/*
 * Shows content rows drawn by a lazily held DefaultPresenterSelector, and sends any clicked
 * HomePageItem's inner item to PlayerLauncher together with this fragment.
 */
package vn.norsato.seenow.tv.presentation.main.content;

import android.os.Bundle;
import android.view.View;
import androidx.leanback.widget.OnItemViewClickedListener;
import app.codec.PlayerLauncher;
import app.home.HomePageItem;

import app.home.presenters.DefaultPresenterSelector;

import kotlin.Lazy;

import androidx.leanback.widget.PresenterSelector;

import parcel.SerializerFactory;

public final class ContentFragment extends Hilt_ContentFragment {

    public final Lazy<?> presenterSelector;

    public ContentFragment() {
        // The lazy gets DefaultPresenterSelector::new as its supplier; getRowsPresenterSelector
        // reads it through getValue.
        this.presenterSelector = SerializerFactory.createLazy(DefaultPresenterSelector::new);
    }

    /** A chosen card opens its content (the player, a series, a collection, a studio). */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set on each view creation, so a recreated view gets a listener again. Null items and
        // items that are not a HomePageItem are ignored.
        setOnItemViewClickedListener((OnItemViewClickedListener) (holder, item, rowHolder, row) -> {
            if (item instanceof HomePageItem) PlayerLauncher.openPlayerFromFragment(this, ((HomePageItem) item).getItem());
        });
    }

    @Override
    public final PresenterSelector getRowsPresenterSelector() {
        // The cast is needed because the field is typed Lazy<?>.
        return (DefaultPresenterSelector) this.presenterSelector.getValue();
    }
}
