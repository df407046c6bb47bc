/*
 * Restartable content lambda for six text composables that each take a modifier, two strings, a
 * Composer and a flag mask; invoke reruns the one kind selects with the stored values.
 */
package app.tracking.storage;

import I7.Unit;
import X7.Function2;
import b0.Composer;
import content.PlanTextsKt;
import content.SubscriptionItemsKt;
import labels.LabelItemsKt;
import p0.Modifier;

public final class ComposableTextRenderer implements Function2 {
    /**
     * 0 through 4 pick a specific composable; 5 or any other value falls to PlanDurationText.
     */
    public final int kind;
    public final Modifier $this_TwoLineText;
    /**
     * Passed to each target as the first string, ahead of $secondaryText.
     */
    public final String $primaryText;
    public final String $secondaryText;
    /**
     * Saved changed-flags mask; invoke sets its lowest bit, so 0 becomes 1, before
     * b0.r_2.updateChangedFlags.
     */
    public final int $flags;

    public ComposableTextRenderer(Modifier $this_TwoLineText, String $primaryText, String $secondaryText, int $flags, int kind) {
        this.kind = kind;
        this.$this_TwoLineText = $this_TwoLineText;
        this.$primaryText = $primaryText;
        this.$secondaryText = $secondaryText;
        this.$flags = $flags;
    }

    // kind selects which text composable is recomposed.
    @Override
    public final Object invoke(Object o, Object o1) {
        // Every target receives the same arguments in the same order, so kind alone decides the
        // output; for example kind 2 calls PlanTitle with the primary and then the secondary text.
        Composer $composer = (Composer) o;
        switch (kind) {
            case 0:
                u2.c_2.m(this.$this_TwoLineText, this.$primaryText, this.$secondaryText, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 1:
                LabelItemsKt.InfoLabel(this.$this_TwoLineText, this.$primaryText, this.$secondaryText, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 2:
                PlanTextsKt.PlanTitle(this.$this_TwoLineText, this.$primaryText, this.$secondaryText, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 3:
                PlanTextsKt.PlanSubtitle(this.$this_TwoLineText, this.$primaryText, this.$secondaryText, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 4:
                SubscriptionItemsKt.PlanPriceText(this.$this_TwoLineText, this.$primaryText, this.$secondaryText, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            default:
                SubscriptionItemsKt.PlanDurationText(this.$this_TwoLineText, this.$primaryText, this.$secondaryText, $composer, b0.r_2.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
        }
    }
}
