package app.adapter

/**
 * The like/save handler under the name the component builds it by (ItemActionMarker(api, pcm, kind):
 * 0 like, 1 save, 2 unlike, 3 unsave).
 */
typealias ItemActionMarker = ContentActionHandler
