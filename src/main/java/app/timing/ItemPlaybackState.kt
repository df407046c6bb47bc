package app.timing

import app.content.ContentType2

/** The content a card stands for, as the viewing tracking names it. */
data class ItemPlaybackState(val id: String, val contentType: ContentType2)
