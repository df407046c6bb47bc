/*
 * Acts as a composable body with no content. It only lets the composer skip its group when the
 * flags allow it.
 */
package app.ui.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class EmptyComposable implements Function2 {
    public static final EmptyComposable INSTANCE = new EmptyComposable();

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // For example, flags 6 give 6 & 3 = 2, so a skipping composer jumps to the group end.
        // Flags 7 give 3, so the call falls through and returns Unit.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
