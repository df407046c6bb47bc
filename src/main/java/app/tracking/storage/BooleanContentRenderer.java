/*
 * Composable wrapper that feeds a fixed focus flag into a three-argument content lambda, skipping
 * the work when the composer allows it.
 */
package app.tracking.storage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class BooleanContentRenderer implements Function2 {
    public final Function3 $content;
    public final boolean $focused;

    public BooleanContentRenderer(Function3 $content, boolean $focused) {
        this.$content = $content;
        this.$focused = $focused;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer $composer = (Composer) o;
        ComposerImpl composerImpl;
        // If the changed mask's low two bits equal 2, for example with a mask of 6, and the
        // composer is skipping, the body is skipped.
        if ((((Number) o1).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) $composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Boolean focused = this.$focused;
            // The content lambda gets a zero changed mask.
            Integer changed = 0;
            this.$content.invoke(focused, $composer, changed);
        }
        return Unit.INSTANCE;
    }
}
