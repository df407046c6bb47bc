/*
 * Draws one channel row inside a Column: an optional thumbnail box on the left, a two-line text
 * column that takes the remaining width, and an optional trailing icon. The thumbnail is shown
 * only while isPlayingVisible or isFocused holds true. Because those State values are read during
 * composition, a change to either one recomposes the row. isBool adds an overlay image on the
 * thumbnail and a LiveIndicator before the headline. It also hides the trailing icon, which needs
 * isLive true and isBool false.
 */
package app.channel2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.codec.HorizontalSpacer
import app.config.AppTheme
import app.widgets.LiveIndicator

@Composable
fun ColumnScope.ChannelCard(
    isLive: Boolean,
    isBool: Boolean,
    isPlayingVisible: State<Boolean>,
    isFocused: State<Boolean>,
    text: String,
    state: String,
    nextText: String,
    nextState: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When both flags are false the whole Box is skipped, so the text column starts right at
        // the row's 12dp horizontal padding.
        if (isPlayingVisible.value || isFocused.value) {
            Box(
                modifier = Modifier
                    .width(96.dp)
                    .height(54.dp)
            ) {
                android.support.v4.media.session.s_2.e(Modifier.matchParentSize(), text)
                // Box stacks its children in order, so this image is drawn over the preceding
                // content, pinned to the bottom edge at full box width.
                if (isBool) {
                    Image(
                        painter = painterResource(2131231622),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    )
                }
            }
        }

        // weight(1f) measures this column after its unweighted siblings, so it gets whatever width
        // is left beside the thumbnail and the trailing icon.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (isBool) {
                    LiveIndicator(color = AppTheme.colors.surfaceAccent)
                    HorizontalSpacer(this, 2, null)
                }
                // Headline joins the two next values with " - ". For example, nextText "News" and
                // nextState "20:00" give "News - 20:00".
                androidx.tv.material3.Text(
                    text = "$nextText - $nextState",
                    style = AppTheme.typography.headline3,
                )
            }
            // The second line shows state in the secondary text colour; the text parameter never
            // appears in this column.
            androidx.tv.material3.Text(
                text = state,
                style = AppTheme.typography.body1.copy(color = AppTheme.colors.textSecondary),
            )
        }

        // For example, isLive=true with isBool=true shows no icon here, because the LiveIndicator
        // is already shown beside the headline.
        if (isLive && !isBool) {
            androidx.tv.material3.Icon(
                painter = painterResource(2131231240),
                contentDescription = null
            )
        }
    }
}
