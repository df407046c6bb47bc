/*
 * Lazy-list item content that draws a horizontal spacer 72 wide, skipping the work when the
 * composer allows.
 */
package app.ui.lambda

import app.common.HorizontalSpacer
import compose.lazy.LazyItemScope
import compose.runtime.Composer

internal object SpacerItemLambda : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        /*composable lambda*/
        var dirty = changed
        // If the caller left the item bits open, 0x4 marks item as changed and 0x2 as unchanged.
        if (changed and 0x6 == 0) {
            dirty = changed or
                    if (composer.changed(item)) 0x4
                    else 0x2
        }
        // Skips only when dirty has bit 0x10 set, bits 0x1 and 0x2 at 0 and 1, and the composer is
        // skipping; for example dirty 0x12 skips.
        if ((dirty and 0x13 != 0x12 || !composer.skipping)) {
            HorizontalSpacer(
                item,
                (24 * 3).toFloat(),
                null,
                composer,
                dirty and 0xe or 0x30
            )
        } else {
            composer.skipToGroupEnding()
        }
    }
}
