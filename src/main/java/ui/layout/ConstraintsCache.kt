/*
 * Returns the shared defaultPolicy when both arguments equal their defaults. Otherwise it
 * remembers a ConstraintsKey keyed on both, which is rebuilt only when either changes.
 */
package ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ui.alignment.Colors
import ui.alignment.HorizontalAlignment

object ConstraintsCache {
    @JvmField
    val defaultPolicy = ConstraintsKey(EventFragment.DEFAULT, Colors.DEFAULT)

    @JvmStatic
    @Composable
    fun rememberBoxMeasurePolicy(h: Call, f: HorizontalAlignment): ConstraintsKey {
        if (h == EventFragment.DEFAULT && f == Colors.DEFAULT) return defaultPolicy
        return remember(h, f) { ConstraintsKey(h, f) }
    }
}
