package app.ui.compose2;

import I7.Unit;

import b0.Composer;
import b0.ComposerImpl;

/**
 * Composable that emits nothing. When its inputs are unchanged and skipping is allowed, it skips
 * its group.
 */
public final class EmptyComposable implements X7.Function2 {
    public static final EmptyComposable INSTANCE = new EmptyComposable();

    @Override // X7.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
