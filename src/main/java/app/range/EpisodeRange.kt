package app.range

/**
 * One tab of a series' episode list: episode numbers [start] to [end], both inclusive and 1-based; a
 * null [end] is a range of the one episode [start]. The series screen caches each range's episodes
 * under it.
 */
data class EpisodeRange(@JvmField val start: Int, @JvmField val end: Int?)
