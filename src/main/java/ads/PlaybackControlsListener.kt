package ads

/** The player's controls, shown with the playback state that a play/pause key just set. */
fun interface PlaybackControlsListener {
    fun showControls(control: PlaybackControl)
}

/** The playback state that the controls show after play/pause. */
enum class PlaybackControl { PLAY, PAUSE }
