/*
 * Adapts a two-argument Compose call into a call to one of two composables with the same captured
 * store, strings, range and flags. Mode 0 draws through MainMappers.TitleSubtitle, and any other
 * mode draws through MiscUtils.DrawLabelledText. The incoming int is only cast-checked.
 */
package app.ui.compose2;

import app.log.MiscUtils;

import b0.Composer;

import app.reflect.MainMappers;

import p0.r_2;

public final class ComposeWrapper implements X7.Function2 {
    public final int mode;
    public final r_2 store;
    public final String title;
    public final String subtitle;
    public final long startValue;
    public final long endValue;
    public final int flags;

    public ComposeWrapper(r_2 store, String title, String subtitle, long startValue, long endValue, int flags, int mode) {
        this.mode = mode;
        this.store = store;
        this.title = title;
        this.subtitle = subtitle;
        this.startValue = startValue;
        this.endValue = endValue;
        this.flags = flags;
    }

    @Override // X7.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The flags passed on are the ones captured at construction, with the lowest bit
                // set, run through updateChangedFlags. The flags the caller passes in are not
                // used.
                MainMappers.TitleSubtitle(this.store, this.title, this.subtitle, this.startValue, this.endValue, composer, b0.r_2.updateChangedFlags(this.flags | 1));
                return I7.Unit.INSTANCE;
            // Every mode other than 0 lands here, so an unknown mode draws the labelled text.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                MiscUtils.DrawLabelledText(this.store, this.title, this.subtitle, this.startValue, this.endValue, composer2, b0.r_2.updateChangedFlags(this.flags | 1));
                return I7.Unit.INSTANCE;
        }
    }
}
