/*
 * Draws a full-screen modal dialog: a backdrop filled with the colour packed in `seed`, and a
 * centred column holding an optional title, an optional message and up to two buttons. Each
 * optional piece appears only when its inputs are present. A button needs both its text and its
 * callback, so a label with no handler draws nothing. Spacing is fixed: 12 below the title, 30
 * before the buttons and 12 between the two buttons.
 */
package app.browser

import android.support.v4.media.session.s_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.codec.VerticalSpacer
import app.log.ShowClickableButton
import theme.LocalAppTypography
import theme.LocalBrandColors
import theme.withFontStyleA

class DialogContent(
    private val seed: Long,
    private val modifier: Modifier,
    private val title: String?,
    private val message: String?,
    private val confirmText: String?,
    private val onConfirm: (() -> Unit)?,
    private val cancelText: String?,
    private val onCancel: (() -> Unit)?
) {
    @Composable
    operator fun BoxScope.invoke() {
        val colors = LocalBrandColors.current
        val typography = LocalAppTypography.current
        // `Color(ULong)` reads `seed` as Compose's packed colour value, not as an ARGB int, so the
        // caller must pass a value in that packed format.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind { drawRect(color = Color(seed.toULong())) },
            contentAlignment = Alignment.Center,
        ) {
            // The caller's `modifier` is chained after the half-width constraint, so it adds to
            // that width rather than replacing it.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .then(modifier),
                verticalArrangement = Arrangement.Top,
            ) {
                // A null title also drops its 12 spacer, so the message moves up to the top.
                title?.let {
                    Text(
                        text = it,
                        color = colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = typography.title2,
                    )
                    VerticalSpacer(12, null)
                }
                // The message is shown only when `s_2.w` accepts it; the `?: ""` keeps `Text` from
                // receiving null.
                if (s_2.w(message)) {
                    Text(
                        text = message ?: "",
                        color = colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = typography.body1.withFontStyleA(),
                    )
                }
                // This 30 gap is always drawn, even when neither button appears.
                VerticalSpacer(30, null)
                // The 12 spacer after confirm sits inside both null checks, so it appears only
                // when the confirm button is drawn.
                confirmText?.let { text ->
                    onConfirm?.let { callback ->
                        ShowClickableButton(
                            onClick = callback,
                            text = text,
                            accentColor = null,
                        )
                        VerticalSpacer(12, null)
                    }
                }
                cancelText?.let { text ->
                    onCancel?.let { callback ->
                        ShowClickableButton(
                            onClick = callback,
                            text = text,
                            accentColor = null,
                        )
                    }
                }
            }
        }
    }
}
