/*
 * A reusable function object that only closes the passed Path's current contour, ignoring the size
 * and layout direction it receives.
 */
package app.defaults

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

internal object ResourceCloser : (Path, Size, LayoutDirection) -> Unit {

    override fun invoke(
        holder: Path,
        @Suppress("UNUSED_PARAMETER")
        measurement: Size,
        @Suppress("UNUSED_PARAMETER")
        direction: LayoutDirection
    ) {
        holder.close()
    }
}
