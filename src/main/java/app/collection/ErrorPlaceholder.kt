/*
 * Draws a StatusBanner for an ActionItem in Compose and skips the work when the item's ordinal has
 * not changed.
 */
package app.collection

import androidx.compose.runtime.Composer
import app.model.serializers.ActionItem
import app.widgets.StatusBanner

internal object ErrorPlaceholder : (ActionItem, Composer, Int) -> Unit {

    override fun invoke(error: ActionItem, composer: Composer, changed: Int) {
        var changed1 = changed
        if (changed1 and 0x6 == 0) {
            // When the caller passed no stability bits, the ordinal is compared here: 4 marks it
            // changed, 2 marks it unchanged.
            changed1 = changed1 or if (composer.changed(error.ordinal)) 4 else 2
        }
        if (changed1 and 0x13 == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Shows the banner for the given error
            StatusBanner(null, error, false, null, null, composer, changed1 shl 3 and 112, 29)
        }
    }

}
