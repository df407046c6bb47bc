package actions

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.config.AppTheme
import components.DividerSpacer
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioInformation

/**
 * The studio about panel's body (the first commit's is StudioInfoContent kind 0, hand-called Compose):
 * a column scrolled by [state] holding the studio's description (its HTML shown as text), then its
 * links and its contacts. [isTablet] changes nothing on a TV.
 */
@Composable
internal fun StudioProfileDetails(state: ScrollState, studio: StudioInformation, isTablet: Boolean) {
    Column(Modifier.padding(18.dp).verticalScroll(state)) {
        Text(AnnotatedString.fromHtml(studio.description), color = AppTheme.colors.textPrimary, style = AppTheme.typography.body1)
        DividerSpacer(24.dp, null)
        StudioInfoLines(studio)
        DividerSpacer(24.dp, null)
        StudioContactLines(studio)
    }
}
