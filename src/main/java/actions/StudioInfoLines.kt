/*
 * Two column-scope composables list a studio's links and contacts as InfoRows. Each row's title
 * comes from its enum constant's name, and its icon is chosen by the constant's ordinal. A 12 dp
 * DividerSpacer goes between neighbouring rows.
 */
package actions

import androidx.compose.foundation.layout.ColumnScope as B
import android.support.v4.media.session.s_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import components.DividerSpacer
import rows.InfoRow
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioInformation

@Composable
internal fun B.StudioInfoLines(information: StudioInformation) {
    information.links.forEachIndexed { index, link ->
        val title = s_2.E(link.linkType.name)
        // Icon drawable picked by the link type's position in its enum
        val icon = when (link.linkType.ordinal) {
            0 -> 2131231200
            1 -> 2131231201
            2 -> 2131231204
            3 -> 2131231205
            else -> -1
        }
        // Ordinals outside the listed cases reach InfoRow with an icon of -1.
        InfoRow(icon, title, link.url, null)

        // lastIndex is size minus one, so three links get dividers after indices 0 and 1 only, and
        // an empty list draws nothing.
        if (index != information.links.lastIndex) {
            DividerSpacer(12.dp, null)
        }
    }
}

@Composable
internal fun B.StudioContactLines(information: StudioInformation) {
    information.contacts.forEachIndexed { index, contact ->
        val title = s_2.E(contact.type.name)
        // Icon drawable picked by the contact type's position in its enum
        val icon = when (contact.type.ordinal) {
            0 -> 2131231203
            1 -> 2131231202
            else -> -1
        }
        InfoRow(icon, title, contact.detail, null)

        if (index != information.contacts.lastIndex) {
            DividerSpacer(12.dp, null)
        }
    }
}
