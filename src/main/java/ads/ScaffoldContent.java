/*
 * Captures the arguments of a ComposeUtilsKt.ScrollableList call and replays it with a Composer.
 * It passes the changed bits with the lowest bit set through r_2.A and $$default unchanged.
 */
package ads;

import I7.Unit;
import X7.Function1;
import X7.Function2;
import b0.Composer;
import app.inject.ComposeUtilsKt;
import p0.Modifier;
import app.focus.restorer.FocusRequester;

public final class ScaffoldContent implements Function2 {
    public final Modifier $modifier;
    public final FocusRequester $controller;
    public final E.U_2 $emptyContent;
    public final float $focusGap;
    public final G.B $focused;
    public final Function2 $onMeasured;
    public final Function1 $onPlacedBounds;
    public final boolean $restorationState;
    public final boolean $shadow;
    public final Function1 $showItemsList;
    public final int $$changed;
    public final int $$default;

    /**
     * Parameter and field names differ. f goes to $focusGap, paddingValues to $emptyContent, z to
     * $shadow, z2 to $restorationState, and listState to $focused. function1 goes to
     * $showItemsList, function2 to $onMeasured, and function12 to $onPlacedBounds.
     */
    public ScaffoldContent(Modifier modifier, float f, E.U_2 paddingValues, boolean z, boolean z2, G.B listState, FocusRequester focusRequester, Function1 function1, Function2 function2, Function1 function12, int i, int i2) {
        this.$modifier = modifier;
        this.$focusGap = f;
        this.$emptyContent = paddingValues;
        this.$shadow = z;
        this.$restorationState = z2;
        this.$focused = listState;
        this.$controller = focusRequester;
        this.$showItemsList = function1;
        this.$onMeasured = function2;
        this.$onPlacedBounds = function12;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Arguments are passed in constructor order, which differs from field declaration order.
        ComposeUtilsKt.ScrollableList(this.$modifier, this.$focusGap, this.$emptyContent, this.$shadow, this.$restorationState, this.$focused, this.$controller, this.$showItemsList, this.$onMeasured, this.$onPlacedBounds, (Composer) composer, b0.r_2.A(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
