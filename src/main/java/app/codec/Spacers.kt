package app.codec

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A gap [height] dp high in a column or a lazy list ([scope] is the caller's scope). */
@Composable
fun VerticalSpacer(scope: Any?, height: Int, modifier: Modifier?) {
    Spacer((modifier ?: Modifier).height(height.dp))
}
