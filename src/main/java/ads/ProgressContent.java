/*
 * Composable content that builds a modifier and then calls b_2.h with the stored title, subtitle,
 * icon, visibility flag and $updateSlot. The modifier starts from p0.o_2.b, goes through u0.d_2.v
 * with a function object wrapping $updateSeekBar, and then through u0.d_2.k with the
 * FocusRequester.
 */
package ads;

import I7.Unit;
import X7.Function0;
import X7.Function1;
import X7.Function2;
import b0.Composer;
import b0.ComposerImpl;
import p0.Modifier;
import app.focus.restorer.FocusRequester;

public final class ProgressContent implements Function2 {
    public final String $icon;
    public final String $subtitle;
    public final String $title;
    public final boolean $visible;
    public final FocusRequester $this_transitionEffect;
    public final Function0 $updateSeekBar;
    public final Function0 $updateSlot;

    public ProgressContent(Function0 function0, FocusRequester focusRequester, String str, String str2, String str3, boolean z, Function0 function02) {
        this.$updateSeekBar = function0;
        this.$this_transitionEffect = focusRequester;
        this.$title = str;
        this.$subtitle = str2;
        this.$icon = str3;
        this.$visible = z;
        this.$updateSlot = function02;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ComposerImpl skippingComposer;
        // This uses the same skip test as ActionRowContent: low two bits of flags equal to 2 and
        // G() true mean only X() runs.
        if ((((Number) flags).intValue() & 3) == 2 && (skippingComposer = (ComposerImpl) composer).G()) {
            skippingComposer.X();
        } else {
            p0.o_2 modifierCompanion = p0.o_2.b;
            ComposerImpl composerImpl = (ComposerImpl) composer;
            composerImpl.d0(5004770);
            Function0 function0 = this.$updateSeekBar;
            // A new W.m0_2(7, $updateSeekBar) is created and stored with o0 only when f(function0)
            // is true or R() returns b0.l_2.a. Otherwise the object R() returned is reused across
            // runs.
            boolean zF = composerImpl.f(function0);
            Object objR = composerImpl.R();
            if (zF || objR == b0.l_2.a) {
                objR = new W.m0_2(7, function0);
                composerImpl.o0(objR);
            }
            Function1 function1 = (Function1) objR;
            composerImpl.p(false);
            Modifier modifier = u0.d_2.k(u0.d_2.v(modifierCompanion, function1), this.$this_transitionEffect);
            // The changed argument is always 0 here, unlike the holders that forward their stored
            // changed bits.
            com.draribex.plugin.adapters.base.b_2.h(modifier, this.$title, this.$subtitle, this.$icon, this.$visible, this.$updateSlot, composerImpl, 0);
        }
        return Unit.INSTANCE;
    }
}
