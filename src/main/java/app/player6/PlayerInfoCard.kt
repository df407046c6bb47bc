/*
 * Builds the header of the player overlay from a PlayingContent. First it picks one timestamp
 * string by content type. It then lays out a row with an optional round studio logo, beside a
 * column that stacks the studio name over that timestamp.
 */
package app.player6

import android.support.v4.media.session.s_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.content.ContentType2
import app.overview.OverviewFormats
import coil.compose.AsyncImage
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

/**
 * The info card over the video while the controls show, as the first commit's PlayerContentOverlay fills it: the studio's
 * logo and name, and when the content was published (an event: its date, "dd 'Tháng' MM, yyyy").
 */
@Composable
fun PlayerInfoCard(content: PlayingContent, modifier: Modifier) {
    // The studio may be null. In that case neither the logo nor the name is drawn, so the column
    // may hold only the timestamp.
    val studio = content.studioProfile
    // Events wrap their formatted start date in a string resource. Every other type shows the
    // relative publish time, and a null publishedAt gives an empty string.
    val timestamp = when (content.contentType) {
        ContentType2.EVENT -> stringResource(R.string.movie_timestamp_event, content.startTimestamp?.let { s_2.C(it, "dd 'Tháng' MM, yyyy") } ?: "")
        else -> content.publishedAt?.let { OverviewFormats.formatRelativeTime(it, LocalContext.current.resources, false) } ?: ""
    }
    Row(modifier = modifier.padding(start = 44.dp, end = 44.dp, top = 56.dp), verticalAlignment = Alignment.CenterVertically) {
        if (studio != null) {
            AsyncImage(studio.profileImageUrl, null, Modifier.size(40.dp).clip(CircleShape))
        }
        Column(modifier = Modifier.padding(start = 12.dp)) {
            studio?.let { Text(text = it.title, color = Color.White) }
            // An empty timestamp draws no second Text, so the column can end up holding only the
            // studio name, or nothing at all.
            if (timestamp.isNotEmpty()) Text(text = timestamp, color = Color.LightGray)
        }
    }
}
