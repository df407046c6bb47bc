package shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The right-hand side of the studio page's header card (common.StudioCard): the first commit names it
 * with no art of its own, so it is a blank of the same weight as the card's texts and buttons, which
 * then take the left half.
 */
@Composable
fun RowScope.TrailingDecoration(modifier: Modifier?) {
    Spacer((modifier ?: Modifier).weight(1f))
}
