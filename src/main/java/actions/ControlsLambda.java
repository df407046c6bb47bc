/*
 * Holds every argument of one StudioCard call so the card can be drawn again later with the same
 * inputs. invoke takes the Composer and a flag Integer, forwards every captured value with
 * recomputed change flags, and returns Unit.
 */
package actions;

import ui.modifier.Modifier2;

import ui.style.CardStyle;

import app.functions.Action0;
import app.functions.Function2;

import app.base.Unit;

import app.io.UiUtilsKt;

import runtime.Composer;
import runtime.ComposerKt2;

public final class ControlsLambda implements Function2 {

    public final Modifier2 modifier;
    public final String title;
    public final String subtitle;
    public final CardStyle colors;
    public final boolean visible;
    public final int index;
    public final boolean selected;
    public final Action0 onClick;
    public final Action0 onFirstAction;
    public final Action0 onSecondAction;
    /**
     * Change flags of the original call. invoke ORs in 1 and passes the result through
     * ComposerKt2.updateChangedFlags before handing it to StudioCard.
     */
    public final int changed;

    public ControlsLambda(Modifier2 modifier, String str, String str2, CardStyle colors, boolean z4, int i5, boolean z5, Action0 onClick, Action0 onFirstAction, Action0 onSecondAction, int i6) {
        this.modifier = modifier;
        this.title = str;
        this.subtitle = str2;
        this.colors = colors;
        this.visible = z4;
        this.index = i5;
        this.selected = z5;
        this.onClick = onClick;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.changed = i6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p = (Composer) obj;
        Integer value = (Integer) obj2;
        // This line is only a null check: a null second argument throws NullPointerException here,
        // and the Integer's value is otherwise not used.
        value.getClass();
        int value2 = ComposerKt2.updateChangedFlags(this.changed | 1);
        Action0 onFirstAction = this.onFirstAction;
        Action0 onSecondAction = this.onSecondAction;
        UiUtilsKt.StudioCard(this.modifier, this.title, this.subtitle, this.colors, this.visible, this.index, this.selected, this.onClick, onFirstAction, onSecondAction, p, value2);
        return Unit.INSTANCE;
    }
}
