/*
 * Composable content for a profile screen, built as one Invokable2 class whose variant selects a
 * layer. Every variant other than 0 and 1 wraps variant 1 in AppTheme, variant 1 wraps variant 0
 * in a surface, and variant 0 draws the dialogs, so invoking the outer variant draws all three
 * nested layers. Each layer first checks whether the composer may skip its group. Variant 0 caches
 * its actions in remembered slots keyed by the setter and the fragment, so they are rebuilt only
 * when those inputs change.
 */
package app.profile.actions;

import app.actions.VariantAction;
import app.compose.ComposableBlocks;
import app.content.VariantContent;
import app.dialogs.Dialogs;
import app.functions.Invokable0;
import app.functions.Invokable1;
import app.functions.Invokable2;
import app.lang.UnitValue;
import app.runtime.ComposerApi;
import app.runtime.ComposerConstants;
import app.runtime.ComposerState;
import app.runtime.EmptyMarker;
import app.runtime.MutableValue;
import app.style.StyleValues;
import app.surfaces.Surfaces;
import app.theme.AppTheme;
import app.toggles.ToggleAction;

import vn.norsato.seenow.tv.presentation.main.profile.ProfileFragment;

public final class ProfileScreenContent implements Invokable2 {
    public final int variant;
    public final ProfileFragment fragment;

    public ProfileScreenContent(ProfileFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (variant) {
            case 0: {
                ComposerApi composerApi = (ComposerApi) o;
                ComposerState skipping;
                // When the low two bits of the changed flags equal 2 and the composer reports
                // skipping, the whole group is skipped and nothing below is recomposed. For
                // example, flags 6 give 6 & 3 = 2.
                if ((((Number) o1).intValue() & 3) == 2 && (skipping = (ComposerState) composerApi).isSkipping()) {
                    skipping.skipGroup();
                } else {
                    ComposerState composer = (ComposerState) composerApi;
                    // The startGroup, rememberedValue, updateRememberedValue and endGroup calls
                    // must keep this order. rememberedValue takes no key, so each cached value is
                    // found only by its position in the sequence.
                    composer.startGroup(1849434622);
                    Object visibleValue = composer.rememberedValue();
                    EmptyMarker empty = ComposerConstants.EMPTY;
                    // On the first pass the slot holds the EMPTY marker, so a holder seeded with
                    // Boolean.FALSE is created and stored. Later passes reuse it.
                    if (visibleValue == empty) {
                        visibleValue = androidx.compose.runtime.d_2.i(Boolean.FALSE);
                        composer.updateRememberedValue(visibleValue);
                    }
                    MutableValue visibleState = (MutableValue) visibleValue;
                    composer.endGroup(false);
                    boolean visible = (Boolean) visibleState.getValue();
                    // This setter is the change key for the three cached actions below. If it
                    // changes identity, each of them is rebuilt.
                    Invokable1 setVisible = visibleState.setter();
                    composer.startGroup(5004770);
                    boolean firstChanged = composer.changed(setVisible);
                    Object firstValue = composer.rememberedValue();
                    // Rebuilt when the setter changed or the slot is still EMPTY. Otherwise the
                    // earlier ToggleAction is reused, keeping its identity stable across passes.
                    if (firstChanged || firstValue == empty) {
                        firstValue = new ToggleAction(2, setVisible);
                        composer.updateRememberedValue(firstValue);
                    }
                    Invokable0 firstAction = (Invokable0) firstValue;
                    composer.endGroup(false);
                    composer.startGroup(5004770);
                    boolean secondChanged = composer.changed(setVisible);
                    Object secondValue = composer.rememberedValue();
                    if (secondChanged || secondValue == empty) {
                        secondValue = new ToggleAction(3, setVisible);
                        composer.updateRememberedValue(secondValue);
                    }
                    Invokable0 secondAction = (Invokable0) secondValue;
                    composer.endGroup(false);
                    composer.startGroup(-1633490746);
                    boolean setterChanged = composer.changed(setVisible);
                    ProfileFragment fragment = this.fragment;
                    // The non-short-circuit | makes both change checks run on every pass, so the
                    // number of checks stays fixed whatever the first one returns.
                    boolean confirmChanged = setterChanged | composer.changedInstance(fragment);
                    Object confirmValue = composer.rememberedValue();
                    if (confirmChanged || confirmValue == empty) {
                        confirmValue = new VariantAction(19, setVisible, fragment);
                        composer.updateRememberedValue(confirmValue);
                    }
                    Invokable0 confirmAction = (Invokable0) confirmValue;
                    composer.endGroup(false);
                    Dialogs.confirmDialog(null, null, visible, 0L, firstAction, secondAction, confirmAction, composer, 0);
                    composer.startGroup(5004770);
                    boolean fragmentChanged = composer.changedInstance(fragment);
                    Object closeValue = composer.rememberedValue();
                    if (fragmentChanged || closeValue == empty) {
                        // Variant 0 of ProfileCallback forwards to the host's onProfileAction. It
                        // is rebuilt only when a different fragment instance arrives.
                        closeValue = new ProfileCallback(fragment, 0);
                        composer.updateRememberedValue(closeValue);
                    }
                    Invokable0 closeAction = (Invokable0) closeValue;
                    composer.endGroup(false);
                    // The frame's content is a remembered block holding VariantContent variant 1
                    // with the fragment and the same setter used by the cached actions above.
                    Dialogs.dialogFrame(closeAction, null, ComposableBlocks.rememberBlock(-546657264, new VariantContent(1, fragment, setVisible), composer), composer, 384);
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                ComposerApi composerApi = (ComposerApi) o;
                ComposerState skipping;
                if ((((Number) o1).intValue() & 3) == 2 && (skipping = (ComposerState) composerApi).isSkipping()) {
                    skipping.skipGroup();
                } else {
                    // Nests variant 0 as the surface's content, passed through rememberBlock under
                    // its own fixed key.
                    Surfaces.surface(null, StyleValues.DEFAULT, ComposableBlocks.rememberBlock(1530261635, new ProfileScreenContent(this.fragment, 0), composerApi), composerApi, 432, 1);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                ComposerApi composerApi = (ComposerApi) o;
                ComposerState skipping;
                if ((((Number) o1).intValue() & 3) == 2 && (skipping = (ComposerState) composerApi).isSkipping()) {
                    skipping.skipGroup();
                } else {
                    // Nests variant 1 inside the theme wrapper, so this outermost variant produces
                    // theme, then surface, then dialog content.
                    AppTheme.wrap(false, ComposableBlocks.rememberBlock(1234755835, new ProfileScreenContent(this.fragment, 1), composerApi), composerApi, 48);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
