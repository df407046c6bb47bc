/*
 * Serves two roles, chosen by the call site, with untyped fields that are cast at use. As an image
 * slot, `primary` and `fallback` are composables and `index` selects the rule. In `listItem`,
 * `primary` is a `List<DeviceInfo>` and `fallback` the `ReadableList` used for bounds and key
 * handling. A cast that does not match the call site throws `ClassCastException`.
 */
package app.browser

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import app.codec.ItemSpacer
import app.device.auth.DeviceInfo
import app.log.DisplayTitleAndDescription
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import collection.view.ReadableList

class SwitchSlot(
    private val index: Int,
    private val primary: Any?,
    private val fallback: Any
) {
    @Composable
    operator fun SubcomposeAsyncImageScope.invoke(state: AsyncImagePainter.State) {
        // Index 0 picks `primary` in previews and `fallback` at runtime. Index 1 draws `fallback`
        // only when `primary` is null, since `invoke` returns non-null `Unit`. Any other index
        // draws nothing.
        when (index) {
            0 -> {
                if (LocalInspectionMode.current) {
                    (primary as @Composable () -> Unit).invoke()
                } else {
                    (fallback as @Composable () -> Unit).invoke()
                }
            }
            1 -> {
                (primary as (@Composable () -> Unit)?)?.invoke()
                    ?: (fallback as @Composable () -> Unit).invoke()
            }
        }
    }

    @Composable
    fun LazyItemScope.listItem(index: Int) {
        with(primary as List<DeviceInfo>) {
            val sizeRef = fallback as ReadableList
            val device = this[index]
            val itemModifier = Modifier.onKeyEvent { event -> handleKeyPress(event, index, sizeRef) }
            // Only a null name gets the placeholder string, while manufacturer, model and timezone
            // also replace empty strings. A null manufacturer, model "X" and timezone "" give
            // "<missing> - X - <missing>".
            val name = device.name
                ?: stringResource(R.string.missing_value)
            val manufacturer = device.manufacturer
                ?.takeIf { it.isNotEmpty() }
                ?: stringResource(R.string.missing_value)
            val model = device.model
                ?.takeIf { it.isNotEmpty() }
                ?: stringResource(R.string.missing_value)
            val timezone = device.timezone
                ?.takeIf { it.isNotEmpty() }
                ?: stringResource(R.string.missing_value)
            val description = "$manufacturer - $model - $timezone"
            DisplayTitleAndDescription(
                title = name,
                description = description,
                modifier = itemModifier,
            )
            // No spacer after the last item
            if (index < sizeRef.lastIndex) {
                ItemSpacer(12, null)
            }
        }
    }
}
