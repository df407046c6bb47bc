package player.media

/**
 * Who is watching, for the player SDK: the signed-in user's id (checked against the fingerprint
 * server's blocked users) and the app name the watermark shows.
 */
object MediaSettings {
    var currentUserId: String? = null

    var appName: String? = null
}
