/*
 * Wraps a SearchViewModel as a no-argument function. Kind 0 resubmits the current search term
 * through onSearchTermChanged and returns Unit, and any other kind returns the current term
 * itself.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RetryAction implements Function0<Object> {
    public final int kind;
    public final SearchViewModel model;

    public RetryAction(SearchViewModel searchViewModel, int kind) {
        this.kind = kind;
        this.model = searchViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SearchViewModel searchViewModel = this.model;
                searchViewModel.onSearchTermChanged(searchViewModel.getSearchTerm());
                return Unit.INSTANCE;
            default:
                return this.model.getSearchTerm();
        }
    }
}
