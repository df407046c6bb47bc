package io.obvibex.player.model

/** A CDN the P2P delivery may load from; isPeer marks the one preferred. */
data class CDNUrl(
    val id: String,
    val url: String,
    val isPeer: Boolean,
)
