/*
 * Composable lambda that draws one icon tinted from the app color theme: textInverse when its
 * Boolean argument is true, textPrimary otherwise.
 */
package app.tracking.storage;

import I7.Unit;
import X7.Function3;
import b0.Composer;
import b0.ComposerImpl;
import theme.AppColors;
import app.config.DefaultSettings;

public final class ThemedContentLambda implements Function3 {
    public static final ThemedContentLambda INSTANCE = new ThemedContentLambda();

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        boolean tv = (Boolean) o;
        Composer $composer = (Composer) o1;
        int $changed = ((Number) o2).intValue();
        ComposerImpl composerImpl;
        // When the mask bits covered by 6 are unset, changed(tv) adds 4 or 2; the body is skipped
        // only if the result masked with 19 equals 18 and the composer is skipping, for example 16
        // with tv unchanged gives 18 and skips, while 16 with tv changed gives 20, masks to 16 and
        // redraws.
        if ((((($changed & 6) == 0 ? $changed | (((ComposerImpl) $composer).changed(tv) ? 4 : 2) : $changed)) & 19) == 18
                && (composerImpl = (ComposerImpl) $composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            B0.d_2 painter = u2.c_2.H(2131231529, $composer, 6);
            ComposerImpl themedComposer;
            long color;
            // Reads the theme colors inside replaceable groups, one per branch.
            if (tv) {
                themedComposer = (ComposerImpl) $composer;
                themedComposer.d0(1392875800);
                themedComposer.d0(-349599260);
                AppColors colors = (AppColors) themedComposer.consume(DefaultSettings.LocalAppColors);
                themedComposer.p(false);
                color = colors.textInverse;
            } else {
                themedComposer = (ComposerImpl) $composer;
                // Mirrors the tv branch except for the first d0 key and the color field read; the
                // p(false) after the if runs for both branches.
                themedComposer.d0(1392877048);
                themedComposer.d0(-349599260);
                AppColors colors = (AppColors) themedComposer.consume(DefaultSettings.LocalAppColors);
                themedComposer.p(false);
                color = colors.textPrimary;
            }
            themedComposer.p(false);
            Y.l_2.a(painter, null, null, color, $composer, B0.d_2.$stable | 48, 4);
        }
        return Unit.INSTANCE;
    }
}
