package app.player6

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.content.ContentType2
import app.elverel.ScrollToItemCoroutine
import app.errors.RelatedContent
import coil.compose.AsyncImage
import kotlinx.collections.immutable.toImmutableList
import serializers.Pagination
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** Centre on an item of the related row: play it. */
data class RelatedPick(val item: RelatedContent)

/** The related row's items: the loaded page of [PlayerViewModel.relatedContents] (none while it loads). */
fun UiState?.relatedItems(): List<RelatedContent> =
    ((this as? UiState.Success<*>)?.data as? Pagination<*>)?.items.orEmpty().filterIsInstance<RelatedContent>()

/**
 * Plays a pick from the related row as the first commit's PlayerActionHandler kind 0 does: an item of a series (an episode
 * of the playing series too) as that series at its episode, anything else as itself; the args replaced, then played.
 */
fun PlayerViewModel.playRelated(item: RelatedContent) {
    val series = item.seriesInfo
    val args = if (series != null) {
        PlayerArgs(contentId = series.id, contentType = ContentType2.SERIES, episodeOffset = series.episodeOffset, thumbnailUrl = item.thumbnailUrl)
    } else {
        PlayerArgs(contentId = item.id, contentType = item.contentType, episodeOffset = item.offset, thumbnailUrl = item.thumbnailUrl)
    }
    updateVideoOrStream(args)
    startPlayback()
}

/**
 * The related row under the VOD / event player's title while the controls show (the first commit's PlayerOverlayContent2
 * adds it when it is not empty; PlayingRowContent titles it by what plays): each item's thumbnail and title, the one the
 * keys are on ([selected]) framed. It opens on the playing item ([ScrollToItemCoroutine]) and follows the keys.
 */
@Composable
fun RelatedContentList(items: List<RelatedContent>, selected: MutableState<Int?>, content: PlayingContent) {
    val listState = rememberLazyListState()
    val list = remember(items) { items.toImmutableList() }
    val target = selected.value?.let { items.getOrNull(it)?.id } ?: content.id
    LaunchedEffect(list, target) { ScrollToItemCoroutine(false, list, listState, {}, target) }
    // Hidden with the controls, the row lets the keys go.
    DisposableEffect(Unit) { onDispose { selected.value = null } }
    val title = when (content.resolveContentType()) {
        ContentType2.SERIES -> R.string.player_related_episodes
        ContentType2.GENERIC_COLLECTION -> R.string.player_related_collection
        else -> R.string.player_related
    }
    Column(modifier = Modifier.fillMaxWidth().background(Color(0x99000000)).padding(start = 48.dp, end = 48.dp, top = 16.dp)) {
        Text(text = stringResource(title), color = Color.White, modifier = Modifier.padding(bottom = 8.dp))
        LazyRow(state = listState, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            itemsIndexed(items) { index, item ->
                Column(
                    modifier = Modifier.width(160.dp)
                        .border(2.dp, if (index == selected.value) Color.White else Color.Transparent)
                        .padding(4.dp),
                ) {
                    AsyncImage(item.thumbnailUrl, null, Modifier.size(152.dp, 86.dp), contentScale = ContentScale.Crop)
                    Text(text = item.title, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

/**
 * The remote's keys on the related row while the controls show: up goes into it (on the playing item, else the first),
 * left/right move along it, centre picks the item ([onPick]), down leaves it. Returns whether the key was used.
 */
fun handleRelatedRowKey(event: KeyEvent, selected: MutableState<Int?>, items: List<RelatedContent>, playingId: String, onPick: (RelatedContent) -> Unit): Boolean {
    val index = selected.value
    if (index == null && event.key != Key.DirectionUp || event.key == Key.Back) return false
    if (event.type != KeyEventType.KeyDown) return true
    when (event.key) {
        Key.DirectionUp -> if (index == null) selected.value = items.indexOfFirst { it.id == playingId }.coerceAtLeast(0)
        Key.DirectionLeft -> selected.value = (index!! - 1).coerceAtLeast(0)
        Key.DirectionRight -> selected.value = (index!! + 1).coerceAtMost(items.size - 1)
        Key.DirectionDown -> selected.value = null
        Key.DirectionCenter, Key.Enter -> items.getOrNull(index!!)?.let(onPick)
    }
    return true
}
