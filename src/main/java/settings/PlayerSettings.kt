package settings

/**
 * The player SDK's settings, set by the app before playback: the fingerprint app name used when a
 * playback names none, and the P2P delivery key (none: no P2P).
 */
object PlayerSettings {
    var defaultAppName: String = ""

    var draribexKey: String? = null
}
