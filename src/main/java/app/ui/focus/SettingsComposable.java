/*
 * The modes nest. Mode 2 builds a mode-1 instance inside ScreenTheme, mode 1 builds a mode-0
 * instance inside ContentContainer, and mode 0 remembers four callbacks and hands them to
 * SettingsScreen. Each remembered callback is rebuilt only when the fragment, or the view where it
 * uses it, changes. Every mode does nothing beyond skipToGroupEnd when the flags' low two bits
 * equal 2 and the composer is skipping.
 */
package app.ui.focus;

import app.callbacks2.ActionLambda;

import I7.Unit;

import app.ui.dispatch.DispatchLambda;

import X7.Function0;
import X7.Function1;
import X7.Function2;

import app.browser.Paddings;
import app.config.PlayerScreenKt;
import app.ui.helpers.ComposeHelpers;

import b0.Composer;
import b0.ComposerImpl;
import b0.l_2;

import androidx.compose.ui.platform.ComposeView;

import vn.norsato.seenow.tv.presentation.main.settings.SettingFragment;

/**
 * Settings UI: mode 0 is the screen content, mode 1 wraps it in the padded
 * container and mode 2 wraps that in the screen theme.
 */
public final class SettingsComposable implements Function2 {
    public final int mode;
    public final SettingFragment fragment;
    public final ComposeView view;

    public SettingsComposable(SettingFragment settingFragment, ComposeView composeView, int mode) {
        this.mode = mode;
        this.fragment = settingFragment;
        this.view = composeView;
    }

    @Override // X7.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                // For example, flags 2 on a skipping composer return Unit at once, and none of the
                // callbacks below are remembered or reread.
                if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Each of the four d0 calls is paired with a p(false) call once its remembered
                // value is settled. The pairs run in a fixed order, one per callback.
                composerImpl.d0(5004770);
                SettingFragment settingFragment = this.fragment;
                boolean changed = composerImpl.changed(settingFragment);
                Object remembered = composerImpl.rememberedValue();
                // A new callback is stored when the fragment differs from the last run or when the
                // slot still holds the l_2.a marker. Otherwise the stored instance is reused, so
                // SettingsScreen keeps receiving the same object.
                if (changed || remembered == l_2.a) {
                    remembered = new SettingCallback(settingFragment, 0);
                    composerImpl.updateRememberedValue(remembered);
                }
                Function0 callback = (Function0) remembered;
                composerImpl.p(false);
                composerImpl.d0(-1633490746);
                ComposeView composeView = this.view;
                boolean changed2 = composerImpl.changed(composeView) | composerImpl.changed(settingFragment);
                Object remembered2 = composerImpl.rememberedValue();
                if (changed2 || remembered2 == l_2.a) {
                    // This lambda captures both the view and the fragment, so it depends on both
                    // change checks above.
                    remembered2 = new ActionLambda(20, composeView, settingFragment);
                    composerImpl.updateRememberedValue(remembered2);
                }
                Function0 callback2 = (Function0) remembered2;
                composerImpl.p(false);
                composerImpl.d0(5004770);
                boolean changed3 = composerImpl.changed(settingFragment);
                Object remembered3 = composerImpl.rememberedValue();
                if (changed3 || remembered3 == l_2.a) {
                    // This is the same kind of callback as the first, but in mode 1, so invoking
                    // it reaches the activity's settings handler instead of the fragment's action.
                    remembered3 = new SettingCallback(settingFragment, 1);
                    composerImpl.updateRememberedValue(remembered3);
                }
                Function0 callback3 = (Function0) remembered3;
                composerImpl.p(false);
                composerImpl.d0(-1633490746);
                boolean changed4 = composerImpl.changed(settingFragment) | composerImpl.changed(composeView);
                Object remembered4 = composerImpl.rememberedValue();
                if (changed4 || remembered4 == l_2.a) {
                    remembered4 = new DispatchLambda(1, settingFragment, composeView);
                    composerImpl.updateRememberedValue(remembered4);
                }
                composerImpl.p(false);
                // The callbacks are passed in order: the fragment action, the ActionLambda, the
                // activity handler, and the DispatchLambda as a Function1. The nulls and the
                // trailing 0 and 3 are passed as they stand.
                ComposeHelpers.SettingsScreen(null, null, callback, callback2, callback3, (Function1) remembered4, composerImpl, 0, 3);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer2).getSkipping()) {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                } else {
                    // A new mode-0 instance is built on each run that does not skip, and it is
                    // wrapped by j0.e_2.d with its own key before ContentContainer receives it.
                    ComposeHelpers.ContentContainer(null, Paddings.fabPadding, j0.e_2.d(-826312645, new SettingsComposable(this.fragment, this.view, 0), composer2), composer2, 432, 1);
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer3).getSkipping()) {
                    ((ComposerImpl) composer3).skipToGroupEnd();
                } else {
                    // This is the outermost layer. The mode-1 instance is wrapped the same way,
                    // with a different key, and passed to ScreenTheme.
                    PlayerScreenKt.ScreenTheme(false, j0.e_2.d(-1397057853, new SettingsComposable(this.fragment, this.view, 1), composer3), composer3, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
