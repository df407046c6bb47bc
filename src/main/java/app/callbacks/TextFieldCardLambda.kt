/*
 * Draws one of two Compose layouts chosen by kind: a text-field decoration that places a
 * placeholder under the field's own content, or a card row with a title and an image. Only kind 0
 * uses the composable argument, which must be the inner text field; the card branch ignores it.
 */
package app.callbacks

import coil.compose.AsyncImage
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text as TvText
import app.config.DefaultSettings.DEFAULT_CONFIG as LocalVtvPrimeColor
import config.defaultTextStyle as LocalVtvPrimeTypography
import app.config.cardTitleStyle

// kind 0: decoration box of a text field, showing [label] as placeholder while [text] is empty.
// Any other kind: card content with [text] as title and an image loaded from [label].
class TextFieldCardLambda(val text: String, val label: String, val kind: Int) :
    @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Any argument that is not a composable function fails this cast.
                @Suppress("UNCHECKED_CAST")
                val innerTextField = p1 as @Composable () -> Unit
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                    // The placeholder shows only while the field is empty and a label exists: text
                    // "" with label "Name" shows it, while text "a" or an empty label hides it.
                    if (text.isEmpty() && label.isNotEmpty()) {
                        val typography = LocalVtvPrimeTypography.current
                        val colors = LocalVtvPrimeColor.current
                        Text(label, color = colors.textTertiary, style = typography.body1)
                    }
                    // Called after the placeholder so the Box draws the field on top of it; it
                    // runs whether or not the placeholder is shown.
                    innerTextField()
                }
            }
            else -> {
                Row(
                    Modifier.fillMaxWidth().padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1 gives the title all the width left after the image is sized.
                    TvText(
                        text,
                        Modifier.weight(1f),
                        style = cardTitleStyle(LocalVtvPrimeTypography.current.body1)
                    )
                    // Uses label as the image model. The height stays between 28 and 60 dp and the
                    // width at most 48 dp, with FillHeight scaling the image to that height.
                    AsyncImage(
                        modifier = Modifier.sizeIn(minHeight = 28.dp, maxWidth = 48.dp, maxHeight = 60.dp),
                        model = label,
                        contentDescription = null,
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
        }
    }
}
