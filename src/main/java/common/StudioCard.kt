/*
 * Lays out the studio header as one row: a weighted column holding the identity row, an optional
 * text block and a button row, followed by a trailing decoration. All data arrives as parameters
 * and every tap goes back out through the three callbacks, so the card keeps no state of its own.
 * Which of onLeft or onRight the first button fires depends only on priceItemStop at the moment of
 * composition.
 */
package common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.config.AppTheme
import app.presenter.CardFormats.formatCount
import config.headlineWeightStyle
import controls.LabelledActionButton as ActionButton
import shared.TrailingDecoration
import styles.keyButtonStyle as cardButtonStyle

/*
 * The studio page's header card (moved out of app/io/UiUtilsKt.kt): the studio's logo, name,
 * verified badge and followers, its description, and the follow / unfollow and about buttons.
 */

@Composable
fun StudioCard(
    modifier         : Modifier,
    studioName       : String,
    pricePackage     : String?,
    imgUrl           : AnnotatedString?,
    isFocused        : Boolean,
    priceItemStart   : Int,
    priceItemStop    : Boolean,
    onLeft           : () -> Unit,
    onRight          : () -> Unit,
    onClick          : () -> Unit,
) {
    // The row has a fixed 180 dp height below a 76 dp top gap, and focusGroup lets D-pad focus
    // treat the buttons inside as one group. With bottom alignment, the column rests on the row's
    // bottom edge when its content is shorter than the row.
    Row(
        modifier          = modifier.fillMaxWidth().padding(top = 76.dp).height(180.dp).focusGroup(),
        verticalAlignment = Alignment.Bottom,
    ) {
        // weight(1f) gives the column whatever width TrailingDecoration leaves, since Compose
        // measures unweighted row children first. spacedBy puts 16 dp only between children that
        // are actually emitted, so a null imgUrl leaves two children with one gap.
        Column(
            modifier            = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row {
                // pricePackage is handed over together with a modifier that clips to a 42 dp
                // circle.
                android.support.v4.media.session.s_2.e(Modifier.clip(CircleShape).size(42.dp), pricePackage)
                Spacer(Modifier.width(12.dp))
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text  = studioName,
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.title2.headlineWeightStyle,
                        )
                        // isFocused only adds or drops the small image and its 6 dp gap beside the
                        // name; it does not move focus itself.
                        if (isFocused) {
                            Spacer(Modifier.width(6.dp))
                            Image(
                                painter            = painterResource(2131231585),
                                contentDescription = null,
                                modifier           = Modifier.size(16.dp),
                            )
                        }
                    }
                    Spacer(Modifier.height(4.dp))
                    // priceItemStart is formatted by formatCount and passed as the format argument
                    // of the string resource.
                    Text(
                        text  = stringResource(2131952043, formatCount(priceItemStart)),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body1,
                    )
                }
            }

            // imgUrl is shown as text, cut to three lines; nothing is drawn when it is null.
            if (imgUrl != null) {
                Text(
                    text     = imgUrl,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clip(RoundedCornerShape(12.dp))
                        .background(AppTheme.colors.surfaceBrand.copy(alpha = 0.08f), RectangleShape)
                        .padding(horizontal = 18.dp, vertical = 12.dp),
                    color    = AppTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style    = AppTheme.typography.body1,
                )
            }

            Row {
                // priceItemStop switches the first button's label and action together: true uses
                // onRight, false uses onLeft.
                val followText = if (priceItemStop) stringResource(2131952044) else stringResource(2131952036)
                // Both buttons carry weight(1f) with an 8 dp spacer between them, so each gets
                // half of what is left: if the button row is 600 dp wide, each button is (600 - 8)
                // / 2 = 296 dp.
                ActionButton(
                    modifier = Modifier.weight(1f).height(32.dp),
                    label    = followText,
                    style    = cardButtonStyle,
                    onClick  = if (priceItemStop) onRight else onLeft,
                )
                Spacer(Modifier.width(8.dp))
                ActionButton(
                    modifier = Modifier.weight(1f).height(32.dp),
                    label    = stringResource(2131952094),
                    style    = cardButtonStyle,
                    onClick  = onClick,
                )
            }
        }
        TrailingDecoration(null)
    }
}
