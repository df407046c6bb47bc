package app.codec

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A gap [height] dp high in a column or a lazy list ([scope] is the caller's scope). */
@Composable
fun VerticalSpacer(scope: Any?, height: Int, modifier: Modifier?) {
    Spacer((modifier ?: Modifier).height(height.dp))
}

/** A gap [width] dp wide in a row or a lazy row ([scope] is the caller's scope). */
@Composable
fun HorizontalSpacer(scope: Any?, width: Int, modifier: Modifier?) {
    Spacer((modifier ?: Modifier).width(width.dp))
}
