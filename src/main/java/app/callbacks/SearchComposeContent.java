/*
 * Builds the search screen's content as three nested Function2 layers selected by kind. The
 * default kind renders a themed wrapper around a kind 1 lambda. Kind 1 renders a content container
 * with no padding around a kind 0 lambda. Kind 0 reads the view model from the fragment's state
 * and calls SearchRoute with three remembered callbacks. Each layer skips its body when the
 * composer allows skipping.
 */
package app.callbacks;

import androidx.compose.ui.platform.ComposeView;

import app.browser.Paddings;
import app.compose.Composer;
import app.compose.ComposerImpl;
import app.compose.ComposerKt;
import app.compose.EmptyMarker;
import app.compose.lambda.ComposableLambdaKt;
import app.config.PlayerScreenKt;
import app.core.LambdaDispatcher;
import app.functions.Action0;
import app.functions.Function1;
import app.functions.Function2;
import app.lang.Unit;
import app.player3.UiHelpers;
import app.ui.helpers.ComposeHelpers;

import ui.layout.Padding;

import vn.norsato.seenow.tv.presentation_compose.screens.search.SearchComposeFragment;

public final class SearchComposeContent implements Function2 {
    public final int kind;
    public final SearchComposeFragment fragment;
    public final ComposeView view;

    public SearchComposeContent(SearchComposeFragment searchComposeFragment, ComposeView composeView, int kind) {
        this.kind = kind;
        this.fragment = searchComposeFragment;
        this.view = composeView;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0:
                Composer composer2 = (Composer) composer;
                // The body is skipped only when the low two bits of changedFlags equal 2 and the
                // composer reports it is skipping. Flags of 2 while skipping call skipToGroupEnd,
                // and flags of 3 always run the body.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !((ComposerImpl) composer2).isSkipping()) {
                    SearchComposeFragment searchComposeFragment = this.fragment;
                    // The view model is read again from the fragment state on every run of the
                    // body.
                    SearchViewModel searchViewModel = (SearchViewModel) searchComposeFragment.state.getValue();
                    ComposerImpl composerImpl = (ComposerImpl) composer2;
                    composerImpl.startReplaceGroup(5004770);
                    boolean fragmentChanged = composerImpl.changed(searchComposeFragment);
                    Object remembered = composerImpl.rememberedValue();
                    EmptyMarker empty = ComposerKt.EMPTY;
                    // The cached callback is reused unless the fragment changed or the slot still
                    // holds the empty marker; in either case a new callback is built and stored.
                    if (fragmentChanged || remembered == empty) {
                        remembered = new SearchFragmentAction(searchComposeFragment, 0);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    Action0 action0 = (Action0) remembered;
                    composerImpl.endReplaceGroup(false);
                    composerImpl.startReplaceGroup(-1633490746);
                    // The bitwise | evaluates both changed calls every time, rather than stopping
                    // at the first true result.
                    boolean inputsChanged = composerImpl.changed(searchComposeFragment) | composerImpl.changed(this.view);
                    Object remembered2 = composerImpl.rememberedValue();
                    if (inputsChanged || remembered2 == empty) {
                        remembered2 = new LambdaDispatcher(3, searchComposeFragment, this.view);
                        composerImpl.updateRememberedValue(remembered2);
                    }
                    Function1 function1 = (Function1) remembered2;
                    composerImpl.endReplaceGroup(false);
                    composerImpl.startReplaceGroup(5004770);
                    boolean fragmentChanged2 = composerImpl.changed(searchComposeFragment);
                    Object remembered3 = composerImpl.rememberedValue();
                    if (fragmentChanged2 || remembered3 == empty) {
                        // The third callback is built like the first, but with kind 1, in its own
                        // replace group.
                        remembered3 = new SearchFragmentAction(searchComposeFragment, 1);
                        composerImpl.updateRememberedValue(remembered3);
                    }
                    Action0 action02 = (Action0) remembered3;
                    composerImpl.endReplaceGroup(false);
                    // SearchRoute gets a null modifier and flags of 0.
                    UiHelpers.SearchRoute(null, searchViewModel, action0, function1, action02, composerImpl, 0);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) composer;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !((ComposerImpl) composer3).isSkipping()) {
                    Padding padding = Paddings.noPadding;
                    // The inner content is a new kind 0 instance sharing this fragment and view,
                    // wrapped by composableLambda with the current composer.
                    ComposeHelpers.ContentContainer(null, padding, ComposableLambdaKt.composableLambda(-2111283029, new SearchComposeContent(this.fragment, this.view, 0), composer3), composer3, 432, 1);
                } else {
                    ((ComposerImpl) composer3).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) composer;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !((ComposerImpl) composer4).isSkipping()) {
                    // The themed renderer receives false and a kind 1 instance, which in turn
                    // builds the kind 0 content.
                    PlayerScreenKt.renderThemed(false, ComposableLambdaKt.composableLambda(-503896285, new SearchComposeContent(this.fragment, this.view, 1), composer4), composer4, 48);
                } else {
                    ((ComposerImpl) composer4).skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
