/*
 * Lays out the urgent events in a lazily composed horizontal row of 320 dp cards, each with a 16:9
 * cropped image above its title and 48 dp of padding around the row. Two focus requesters are made
 * once and kept across recompositions. The first goes on the row's modifier, and the second goes
 * only on the card at index 0. A one-shot effect asks that second requester for focus.
 */
package com.draribex.plugin.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.cast.toast.thumbnailUrl
import app.config4.UrgentEvent
import coil.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList

/**
 * The urgent events' row (moved from CoreUtilsKt): a card per event, its picture and title; the first
 * card takes the focus when the row appears. Choosing a card hands its event to [onUrgentEventClick].
 */
@Composable
fun UrgentEventsRow(
    modifier: Modifier = Modifier,
    events: ImmutableList<UrgentEvent>,
    onUrgentEventClick: (Any?) -> Unit
) {
    // remember keeps the same pair across recompositions, so the effect below always talks to the
    // requester that is attached to the current first card.
    val (firstFocusRequester, secondFocusRequester) = remember { FocusRequester.createRefs() }
    // Keyed on Unit, this runs once when the row enters composition and not again when events
    // change, so a list that starts empty and fills later gets no initial focus; the empty check
    // skips requesting a requester that no card holds.
    LaunchedEffect(Unit) { if (events.isNotEmpty()) secondFocusRequester.requestFocus() }
    LazyRow(
        modifier = modifier.focusRequester(firstFocusRequester),
        contentPadding = PaddingValues(48.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        itemsIndexed(events) { index, event ->
            val first = if (index == 0) Modifier.focusRequester(secondFocusRequester) else Modifier
            Card(onClick = { onUrgentEventClick(event) }, modifier = first.width(320.dp)) {
                Column {
                    // Crop fills a box of the card's 320 dp width and 180 dp height (320 × 9 /
                    // 16), cutting off whatever part of the picture does not fit that ratio.
                    AsyncImage(event.thumbnailUrl, event.title, Modifier.aspectRatio(16f / 9f), contentScale = ContentScale.Crop)
                    Text(event.title, Modifier.padding(12.dp))
                }
            }
        }
    }
}
