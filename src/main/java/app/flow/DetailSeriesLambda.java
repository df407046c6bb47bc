/*
 * Builds the content for a series detail activity as three nested lambdas that all capture the
 * same activity. Any kind other than 0 or 1 wraps its content in PlayerScreenKt.AppTheme. That
 * content is a kind-1 instance, which places a ScreenContainer with Paddings.contentPadding. Its
 * own content is a kind-0 instance, which remembers a callback bound to the activity and passes it
 * to r9.i_2.e.
 */
package app.flow;

import app.config.PlayerScreenKt;
import app.browser.Paddings;
import app.core.SwitchLambda;
import app.ui.helpers.ComposeHelpers;
import b0.Composer;
import b0.ComposerImpl;
import I7.Unit;
import X7.Function2;

import vn.norsato.seenow.tv.presentation_compose.screens.series.DetailSeriesActivity;

public final class DetailSeriesLambda implements Function2 {
    public final int kind;

    public final DetailSeriesActivity activity;

    public DetailSeriesLambda(DetailSeriesActivity detailSeriesActivity, int kind) {
        this.kind = kind;
        this.activity = detailSeriesActivity;

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                // Returns early only when the low two bits of the flags equal 2 and
                // composerImpl.G() is true, calling X() first. Example: flags 6 gives 6 & 3 = 2
                // and reaches the G check, while flags 7 gives 3 and always continues.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) ((Composer) obj);
                    if (composerImpl.G()) {
                        composerImpl.X();
                        return Unit.INSTANCE;
                    }
                }
                ComposerImpl composerImpl2 = (ComposerImpl) ((Composer) obj);
                composerImpl2.d0(5004770);
                boolean changed = composerImpl2.h(this.activity);
                DetailSeriesActivity detailSeriesActivity = this.activity;
                Object remembered = composerImpl2.R();
                // Reuse the remembered callback unless the activity changed
                if (changed || remembered == b0.l_2.a) {
                    remembered = new SwitchLambda(detailSeriesActivity, 9);
                    composerImpl2.o0(remembered);
                }
                X7.c_2 callback = (X7.c_2) remembered;
                composerImpl2.p(false);

                // Only the callback is supplied here; the first two arguments are null and the
                // flags are 0.
                r9.i_2.e(null, null, callback, (Composer) obj, 0);
                return Unit.INSTANCE;
            case 1:
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) ((Composer) obj);
                    if (composerImpl.G()) {
                        composerImpl.X();
                        return Unit.INSTANCE;
                    }
                }

                ComposeHelpers.ScreenContainer(null, Paddings.contentPadding, j0.e_2.d(1618168924, new DetailSeriesLambda(activity, 0), (Composer) obj), (Composer) obj, 432, 1);
                return Unit.INSTANCE;
        }
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) ((Composer) obj);
            if (composerImpl.G()) {
                composerImpl.X();
                return Unit.INSTANCE;
            }
        }

        PlayerScreenKt.AppTheme(false, j0.e_2.d(-2088377644, new DetailSeriesLambda(activity, 1), (Composer) obj), (Composer) obj, 48);
        return Unit.INSTANCE;

    }
}
