/*
 * Composable content lambda for the studio player screen. On each composition that is not skipped,
 * it reads the current values of five captured holders and the view model's enabled flag. It then
 * builds or reuses about two dozen callbacks bound to the view model and passes everything to
 * renderPlayerContentFull. The callbacks are cached in the composer in a fixed sequence of
 * remember groups, so that sequence must stay the same from one composition to the next.
 */
package app.player6;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.cast.toast.CastToastEvent;
import app.cast.toast.ChannelState;
import app.config.PlayerScreenKt;
import app.core.MultiLambda;
import app.io.ProfileSource;
import app.player.view.MultiActionLambda;
import app.player4.LoginOrSubscriptionRouter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import remote.keys.KeyActionAdapter;
import ui3.ThemeValues;

import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile;

public final class StudioScreen implements Function2 {
    /**
     * Forwarded as the first argument of renderPlayerContentFull and used nowhere else.
     */
    public final p0.r_2 host;
    public final CastToastEvent repository;
    public final PlayerViewModel viewModel;
    /**
     * Used twice: as a key and capture of the login result callback, and passed straight to the
     * renderer as well.
     */
    public final Function0 onRetry;
    public final Context context;
    /**
     * colors and typography, together with context, are the three keys of the
     * login-or-subscription router, so a change to any of them rebuilds that router.
     */
    public final ThemeValues colors;
    public final ThemeValues typography;
    public final X7.c_2 onSelect;
    /**
     * These five holders are read with getValue on each pass that is not skipped. The casts in
     * invoke require a ChannelState, a StudioProfile, two Booleans and a ProfileSource.
     */
    public final b0.W_2 profileState;
    public final b0.W_2 studioState;
    public final b0.W_2 loggedInState;
    public final b0.W_2 loadingState;
    public final b0.W_2 detailsState;

    public StudioScreen(PlayerViewModel playerViewModel, p0.r_2 host, CastToastEvent repository, Function0 onRetry, Context context, ThemeValues colors, ThemeValues typography, X7.c_2 onSelect, b0.W_2 profileState, b0.W_2 studioState, b0.W_2 loggedInState, b0.W_2 loadingState, b0.W_2 detailsState) {
        this.host = host;
        this.repository = repository;
        this.viewModel = playerViewModel;
        this.onRetry = onRetry;
        this.context = context;
        this.colors = colors;
        this.typography = typography;
        this.onSelect = onSelect;
        this.profileState = profileState;
        this.studioState = studioState;
        this.loggedInState = loggedInState;
        this.loadingState = loadingState;
        this.detailsState = detailsState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // Both arguments arrive as Object; a composer that is not a ComposerImpl fails at a cast
        // below.
        Composer composer = (Composer) composerArg;
        ComposerImpl composerImpl;
        // The body is skipped when the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed = 6 gives 6 & 3 = 2, so it can skip, while changed = 1
        // gives 1 and always recomposes. Because && short-circuits, getSkipping is only asked when
        // the bits match.
        if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            ChannelState channelState = (ChannelState) this.profileState.getValue();
            StudioProfile studioProfile = (StudioProfile) this.studioState.getValue();
            // Unboxing throws NullPointerException if the holder contains null; the same applies
            // to the loading flag below.
            boolean loggedIn = 
                    ((Boolean) this.loggedInState.getValue()).booleanValue();
            boolean loading = 
                    ((Boolean) this.loadingState.getValue()).booleanValue();
            PlayerViewModel playerViewModel = this.viewModel;
            // enabled is read from the view model's own flag rather than from a captured holder,
            // so the view model is its only source here.
            boolean enabled = ((Boolean) ((b0.O0_2) playerViewModel.enabledFlag).getValue()).booleanValue();
            ProfileSource profileSource = (ProfileSource) this.detailsState.getValue();
            ComposerImpl activeComposer = (ComposerImpl) composer;

            // Each callback is remembered and only recreated when its keys change
            activeComposer.d0(5004770);
            // h reports whether the view model differs from the one stored at the last
            // composition; a new view model forces every callback keyed on it to be rebuilt.
            boolean hideLoginChanged = activeComposer.h(playerViewModel);
            Object hideLoginValue = activeComposer.rememberedValue();
            b0.e_2 empty = b0.l_2.a;
            // empty is compared by identity to spot a slot that holds no value yet, so on the
            // first composition the adapter is built even when h reports no change.
            if (hideLoginChanged || hideLoginValue == empty) {
                // Function reference to PlayerViewModel.hideRequiredLoginToAction, given by method
                // name and JVM signature; further down it is cast to Function0 and called with no
                // arguments.
                KeyActionAdapter hideLoginAdapter = new KeyActionAdapter(0, playerViewModel, PlayerViewModel.class, "hideRequiredLoginToAction", "hideRequiredLoginToAction()V", 0, 8);
                activeComposer.updateRememberedValue(hideLoginAdapter);
                hideLoginValue = hideLoginAdapter;
            }
            e8.g_2 hideLoginReference = (e8.g_2) hideLoginValue;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean loadMoreChanged = activeComposer.h(playerViewModel);
            Object loadMoreValue = activeComposer.rememberedValue();
            if (loadMoreChanged || loadMoreValue == empty) {
                // Same pattern for loadMoreRelatedContent, later passed to the renderer as the
                // loadMore Function0.
                KeyActionAdapter loadMoreAdapter = new KeyActionAdapter(0, playerViewModel, PlayerViewModel.class, "loadMoreRelatedContent", "loadMoreRelatedContent()V", 0, 9);
                activeComposer.updateRememberedValue(loadMoreAdapter);
                loadMoreValue = loadMoreAdapter;
            }
            e8.g_2 loadMoreReference = (e8.g_2) loadMoreValue;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean actionHandler0Changed = activeComposer.h(playerViewModel);
            Object actionHandler0Value = activeComposer.rememberedValue();
            if (actionHandler0Changed || actionHandler0Value == empty) {
                // The PlayerActionHandler instances differ only by index. Each index has its own
                // slot, so the index built here decides which handler lands at each argument
                // position of the renderer.
                actionHandler0Value = new PlayerActionHandler(playerViewModel, 0);
                activeComposer.updateRememberedValue(actionHandler0Value);
            }
            X7.c_2 actionHandler0 = (X7.c_2) actionHandler0Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean actionHandler1Changed = activeComposer.h(playerViewModel);
            Object actionHandler1Value = activeComposer.rememberedValue();
            if (actionHandler1Changed || actionHandler1Value == empty) {
                actionHandler1Value = new PlayerActionHandler(playerViewModel, 1);
                activeComposer.updateRememberedValue(actionHandler1Value);
            }
            X7.c_2 actionHandler1 = (X7.c_2) actionHandler1Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean actionHandler2Changed = activeComposer.h(playerViewModel);
            Object actionHandler2Value = activeComposer.rememberedValue();
            if (actionHandler2Changed || actionHandler2Value == empty) {
                actionHandler2Value = new PlayerActionHandler(playerViewModel, 2);
                activeComposer.updateRememberedValue(actionHandler2Value);
            }
            X7.c_2 actionHandler2 = (X7.c_2) actionHandler2Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean actionHandler3Changed = activeComposer.h(playerViewModel);
            Object actionHandler3Value = activeComposer.rememberedValue();
            if (actionHandler3Changed || actionHandler3Value == empty) {
                actionHandler3Value = new PlayerActionHandler(playerViewModel, 3);
                activeComposer.updateRememberedValue(actionHandler3Value);
            }
            X7.c_2 actionHandler3 = (X7.c_2) actionHandler3Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean actionHandler4Changed = activeComposer.h(playerViewModel);
            Object actionHandler4Value = activeComposer.rememberedValue();
            if (actionHandler4Changed || actionHandler4Value == empty) {
                actionHandler4Value = new PlayerActionHandler(playerViewModel, 4);
                activeComposer.updateRememberedValue(actionHandler4Value);
            }
            X7.c_2 actionHandler4 = (X7.c_2) actionHandler4Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean actionHandler5Changed = activeComposer.h(playerViewModel);
            Object actionHandler5Value = activeComposer.rememberedValue();
            if (actionHandler5Changed || actionHandler5Value == empty) {
                actionHandler5Value = new PlayerActionHandler(playerViewModel, 5);
                activeComposer.updateRememberedValue(actionHandler5Value);
            }
            X7.c_2 actionHandler5 = (X7.c_2) actionHandler5Value;
            activeComposer.p(false);

            activeComposer.d0(-1633490746);
            // The non-short-circuit | ensures both h and f run, so both the view model and onRetry
            // are compared and recorded as keys. With || a true first check would skip the second
            // one and leave its key out of date.
            boolean loginCallbackChanged = activeComposer.h(playerViewModel);
            Function0 onRetry = this.onRetry;
            boolean loginCallbackInvalid = loginCallbackChanged | activeComposer.f(onRetry);
            Object loginCallbackValue = activeComposer.rememberedValue();
            if (loginCallbackInvalid || loginCallbackValue == empty) {
                // LoginResultCallback captures both the view model and onRetry, which is why
                // either of them changing must rebuild it.
                loginCallbackValue = new LoginResultCallback(playerViewModel, onRetry, 2);
                activeComposer.updateRememberedValue(loginCallbackValue);
            }
            X7.c_2 loginCallback = (X7.c_2) loginCallbackValue;
            activeComposer.p(false);

            activeComposer.d0(-1746271574);
            Context context = this.context;
            // Three keys feed this router: context, colors and typography, again combined with |
            // so each comparison runs every time.
            boolean contextChanged = activeComposer.h(context);
            ThemeValues colors = this.colors;
            boolean colorsChanged = contextChanged | activeComposer.h(colors);
            ThemeValues typography = this.typography;
            boolean loginRouterInvalid = colorsChanged | activeComposer.h(typography);
            Object loginRouterValue = activeComposer.rememberedValue();
            if (loginRouterInvalid || loginRouterValue == empty) {
                loginRouterValue = new LoginOrSubscriptionRouter(context, colors, typography, 1);
                activeComposer.updateRememberedValue(loginRouterValue);
            }
            X7.c_2 loginRouter = (X7.c_2) loginRouterValue;
            activeComposer.p(false);

            // The reference built at the first group is cast to Function0 only here; the cast
            // assumes KeyActionAdapter implements Function0.
            Function0 hideLogin = (Function0) hideLoginReference;
            activeComposer.d0(5004770);
            boolean viewModelActionChanged = activeComposer.h(playerViewModel);
            Object viewModelActionValue = activeComposer.rememberedValue();
            if (viewModelActionChanged || viewModelActionValue == empty) {
                // Only the view model and 20 are passed in; nothing beyond its use as a Function0
                // is relied on here.
                viewModelActionValue = new io.ktor.http.cio.a_2(playerViewModel, 20);
                activeComposer.updateRememberedValue(viewModelActionValue);
            }
            Function0 viewModelAction = (Function0) viewModelActionValue;
            activeComposer.p(false);

            activeComposer.d0(-1633490746);
            boolean selectChanged = activeComposer.h(playerViewModel);
            X7.c_2 onSelect = this.onSelect;
            boolean selectInvalid = selectChanged | activeComposer.f(onSelect);
            Object selectValue = activeComposer.rememberedValue();
            if (selectInvalid || selectValue == empty) {
                // The select handler captures both the view model and the onSelect callback, so it
                // is keyed on both.
                selectValue = new MultiActionLambda(2, playerViewModel, onSelect);
                activeComposer.updateRememberedValue(selectValue);
            }
            X7.c_2 selectHandler = (X7.c_2) selectValue;
            activeComposer.p(false);

            Function0 loadMore = (Function0) loadMoreReference;
            activeComposer.d0(5004770);
            boolean actionHandler6Changed = activeComposer.h(playerViewModel);
            Object actionHandler6Value = activeComposer.rememberedValue();
            if (actionHandler6Changed || actionHandler6Value == empty) {
                // The handler with index 6 is cached here rather than next to indices 0 to 5,
                // matching its argument position after loadMore.
                actionHandler6Value = new PlayerActionHandler(playerViewModel, 6);
                activeComposer.updateRememberedValue(actionHandler6Value);
            }
            X7.c_2 actionHandler6 = (X7.c_2) actionHandler6Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean reporterChanged = activeComposer.h(playerViewModel);
            Object reporterValue = activeComposer.rememberedValue();
            if (reporterChanged || reporterValue == empty) {
                // ContentEventReporter is keyed on the view model alone and passed to the renderer
                // as its X7.h_2 argument.
                reporterValue = new ContentEventReporter(playerViewModel);
                activeComposer.updateRememberedValue(reporterValue);
            }
            X7.h_2 contentEventReporter = (X7.h_2) reporterValue;
            activeComposer.p(false);

            // The report and event handlers are cached in the same order the renderer takes them:
            // reportHandler0, reportHandler1, eventHandler3, reportHandler2, eventHandler4 and
            // reportHandler3, followed by contentCallback and eventHandler0 to 2.
            activeComposer.d0(5004770);
            boolean reportHandler0Changed = activeComposer.h(playerViewModel);
            Object reportHandler0Value = activeComposer.rememberedValue();
            if (reportHandler0Changed || reportHandler0Value == empty) {
                reportHandler0Value = new PlaybackReportHandler(playerViewModel, 0);
                activeComposer.updateRememberedValue(reportHandler0Value);
            }
            X7.g_2 reportHandler0 = (X7.g_2) reportHandler0Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean reportHandler1Changed = activeComposer.h(playerViewModel);
            Object reportHandler1Value = activeComposer.rememberedValue();
            if (reportHandler1Changed || reportHandler1Value == empty) {
                reportHandler1Value = new PlaybackReportHandler(playerViewModel, 1);
                activeComposer.updateRememberedValue(reportHandler1Value);
            }
            X7.g_2 reportHandler1 = (X7.g_2) reportHandler1Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean eventHandler3Changed = activeComposer.h(playerViewModel);
            Object eventHandler3Value = activeComposer.rememberedValue();
            if (eventHandler3Changed || eventHandler3Value == empty) {
                eventHandler3Value = new PlaybackEventHandler(playerViewModel, 3);
                activeComposer.updateRememberedValue(eventHandler3Value);
            }
            Function2 eventHandler3 = (Function2) eventHandler3Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean reportHandler2Changed = activeComposer.h(playerViewModel);
            Object reportHandler2Value = activeComposer.rememberedValue();
            if (reportHandler2Changed || reportHandler2Value == empty) {
                reportHandler2Value = new PlaybackReportHandler(playerViewModel, 2);
                activeComposer.updateRememberedValue(reportHandler2Value);
            }
            X7.g_2 reportHandler2 = (X7.g_2) reportHandler2Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean eventHandler4Changed = activeComposer.h(playerViewModel);
            Object eventHandler4Value = activeComposer.rememberedValue();
            if (eventHandler4Changed || eventHandler4Value == empty) {
                eventHandler4Value = new PlaybackEventHandler(playerViewModel, 4);
                activeComposer.updateRememberedValue(eventHandler4Value);
            }
            Function2 eventHandler4 = (Function2) eventHandler4Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean reportHandler3Changed = activeComposer.h(playerViewModel);
            Object reportHandler3Value = activeComposer.rememberedValue();
            if (reportHandler3Changed || reportHandler3Value == empty) {
                reportHandler3Value = new PlaybackReportHandler(playerViewModel, 3);
                activeComposer.updateRememberedValue(reportHandler3Value);
            }
            X7.g_2 reportHandler3 = (X7.g_2) reportHandler3Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean contentCallbackChanged = activeComposer.h(playerViewModel);
            Object contentCallbackValue = activeComposer.rememberedValue();
            if (contentCallbackChanged || contentCallbackValue == empty) {
                // MultiLambda receives the view model and 11, and is passed on as the X7.f_2
                // content callback.
                contentCallbackValue = new MultiLambda(playerViewModel, 11);
                activeComposer.updateRememberedValue(contentCallbackValue);
            }
            X7.f_2 contentCallback = (X7.f_2) contentCallbackValue;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean eventHandler0Changed = activeComposer.h(playerViewModel);
            Object eventHandler0Value = activeComposer.rememberedValue();
            if (eventHandler0Changed || eventHandler0Value == empty) {
                eventHandler0Value = new PlaybackEventHandler(playerViewModel, 0);
                activeComposer.updateRememberedValue(eventHandler0Value);
            }
            Function2 eventHandler0 = (Function2) eventHandler0Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean eventHandler1Changed = activeComposer.h(playerViewModel);
            Object eventHandler1Value = activeComposer.rememberedValue();
            if (eventHandler1Changed || eventHandler1Value == empty) {
                eventHandler1Value = new PlaybackEventHandler(playerViewModel, 1);
                activeComposer.updateRememberedValue(eventHandler1Value);
            }
            Function2 eventHandler1 = (Function2) eventHandler1Value;
            activeComposer.p(false);

            activeComposer.d0(5004770);
            boolean eventHandler2Changed = activeComposer.h(playerViewModel);
            Object eventHandler2Value = activeComposer.rememberedValue();
            if (eventHandler2Changed || eventHandler2Value == empty) {
                eventHandler2Value = new PlaybackEventHandler(playerViewModel, 2);
                activeComposer.updateRememberedValue(eventHandler2Value);
            }
            Function2 eventHandler2 = (Function2) eventHandler2Value;
            activeComposer.p(false);

            // onRetry reaches the renderer both directly and inside loginCallback. The same
            // composer is passed on so the renderer composes into this composition.
            PlayerScreenKt.renderPlayerContentFull(this.host, channelState, studioProfile, loggedIn, loading, enabled, this.repository, profileSource, actionHandler0, actionHandler1, actionHandler2, actionHandler3, actionHandler4, actionHandler5, loginCallback, loginRouter, this.onRetry, hideLogin, viewModelAction, selectHandler, loadMore, actionHandler6, contentEventReporter, reportHandler0, reportHandler1, eventHandler3, reportHandler2, eventHandler4, reportHandler3, contentCallback, eventHandler0, eventHandler1, eventHandler2, activeComposer, 0, 0, 0, 0);
        }
        // Both the skipped and the composed paths return Unit.
        return Unit.INSTANCE;
    }
}
