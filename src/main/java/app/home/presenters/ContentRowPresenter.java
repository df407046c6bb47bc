/*
 * Chooses a card presenter for a home row based only on its RowType. Each call to getPresenter
 * builds a fresh presenter and passes in the compact flag and, where needed, the row fragment or
 * lifecycle owner. For one row type it builds an action presenter whose two callbacks point back
 * at this selector, so they can reach the second fragment's view model and host.
 */
package app.home.presenters;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.lifecycle.LifecycleOwner;

import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment;

import app.presenter.ActionSource;
import app.presenter.BannerSource;
import app.presenter.BaseCardPresenter;
import app.presenter.ContentSource;
import app.presenter.DetailSource;
import app.presenter.SimpleCardPresenter;

public final class ContentRowPresenter extends PresenterSelector {
    public final boolean compact;
    public final MainContentBaseRowsSupportFragment fragment;
    public final LifecycleOwner lifecycleOwner;
    public final MainContentBaseRowsSupportFragment rowFragment;
    public final RowType type;

    /**
     * The first fragment goes only to DetailSource, while the second is read only by
     * ScreenCallback through owner.fragment, so the two may be different instances.
     */
    public ContentRowPresenter(RowType rowType, MainContentBaseRowsSupportFragment mainContentBaseRowsSupportFragment, boolean z, MainContentBaseRowsSupportFragment mainContentBaseRowsSupportFragment2, LifecycleOwner lifecycleOwner) {
        this.type = rowType;
        this.rowFragment = mainContentBaseRowsSupportFragment;
        this.compact = z;
        this.fragment = mainContentBaseRowsSupportFragment2;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final Presenter getPresenter(Object obj) {
        BaseCardPresenter baseCardPresenter;
        // Ordinals 2, 4 and 9, and any ordinal above 19, fall to the default branch, which builds
        // the same DetailSource as case 0.
        switch (this.type.ordinal()) {
            case 0:
                baseCardPresenter = new DetailSource(this.compact, this.rowFragment, this.lifecycleOwner);
                break;
            case 1:
                // ContentSource gets a different int variant for each of ordinals 1, 3, 11, 12, 13
                // and 14, for example 3 for ordinal 1 and 0 for ordinal 3.
                baseCardPresenter = new ContentSource(this.compact, 3);
                break;
            case 3:
                baseCardPresenter = new ContentSource(this.compact, 0);
                break;
            case 5:
                // SimpleCardPresenter variants 0 to 7 are spread across ordinals 5, 6, 7, 10, 15,
                // 16, 18 and 19 with no repeats.
                baseCardPresenter = new SimpleCardPresenter(1);
                break;
            case 6:
                baseCardPresenter = new SimpleCardPresenter(5);
                break;
            case 7:
                baseCardPresenter = new SimpleCardPresenter(7);
                break;
            case 8:
                baseCardPresenter = new BannerSource(this.lifecycleOwner, this.compact);
                break;
            case 10:
                baseCardPresenter = new SimpleCardPresenter(2);
                break;
            case 11:
                baseCardPresenter = new ContentSource(this.compact, 5);
                break;
            case 12:
                baseCardPresenter = new ContentSource(this.compact, 2);
                break;
            case 13:
                baseCardPresenter = new ContentSource(this.compact, 1);
                break;
            case 14:
                baseCardPresenter = new ContentSource(this.compact, 4);
                break;
            case 15:
                baseCardPresenter = new SimpleCardPresenter(0);
                break;
            case 16:
                baseCardPresenter = new SimpleCardPresenter(4);
                break;
            case 17:
                // The two callbacks have kinds 0 and 1: the first emits on the fragment view
                // model's action events, and the second calls the activity host's row action.
                baseCardPresenter = new ActionSource(new ScreenCallback(this, 0), new ScreenCallback(this, 1));
                break;
            case 18:
                baseCardPresenter = new SimpleCardPresenter(3);
                break;
            case 19:
                baseCardPresenter = new SimpleCardPresenter(6);
                break;
            default:
                baseCardPresenter = new DetailSource(this.compact, this.rowFragment, this.lifecycleOwner);
                break;
        }
        return baseCardPresenter;
    }
}
