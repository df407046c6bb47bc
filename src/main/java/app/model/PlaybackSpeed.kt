package app.model

/** The playback speeds the player offers, slowest first; [value] is the player's speed factor. */
enum class PlaybackSpeed(val value: Float) {
    X0_5(0.5f),
    X0_75(0.75f),
    X1(1f),
    X1_25(1.25f),
    X1_5(1.5f),
    X2(2f),
}
