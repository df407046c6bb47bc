/*
 * Serves as the track-selection callback, with one class covering video and audio tracks through
 * flag. Each call selects the given track on playerState and launches one message coroutine on
 * coroutineScope. The coroutine is built from the same messageSender and resources, and the class
 * launched depends on the flag. The two constructors differ only in the order of the scope and the
 * track controller.
 */
package app.player4

import android.content.res.Resources
import app.model.AudioTrack
import app.player.tracks.MediaTrackController
import app.playback.ShowTrackMessage
import app.player6.TitleLoadAction
import app.snackbar.ToastQueue
import io.obvibex.player.model.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PlayerEventHandler(
    private val playerState: MediaTrackController,
    private val coroutineScope: CoroutineScope,
    private val messageSender: ToastQueue,
    private val resources: Resources,
    private val flag: Int
) : (Any?) -> Unit {

    /**
     * This constructor takes the scope first and forwards every value unchanged to the primary
     * constructor.
     */
    constructor(
        coroutineScope: CoroutineScope,
        playerState: MediaTrackController,
        messageSender: ToastQueue,
        resources: Resources,
        flag: Int
    ) : this(playerState, coroutineScope, messageSender, resources, flag)

    /**
     * The flag picks the track kind and the step order. Flags 0 and 1 launch the message before
     * selecting, and 2 and others after it. A wrong argument type throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?) {
        when (flag) {
            0 -> {
                val track = arg as VideoTrack
                // launch returns without waiting, so the selection below does not depend on the
                // message finishing.
                coroutineScope.launch(block = ShowOtherResourceMessage(messageSender, resources))
                playerState.selectVideoTrack(track)
            }
            1 -> {
                val track = arg as AudioTrack
                coroutineScope.launch(block = ShowResourceMessage(messageSender, resources))
                playerState.selectAudioTrack(track)
            }
            2 -> {
                val track = arg as VideoTrack
                playerState.selectVideoTrack(track)
                coroutineScope.launch(block = TitleLoadAction(messageSender, resources))
            }
            else -> {
                val track = arg as AudioTrack
                playerState.selectAudioTrack(track)
                coroutineScope.launch(block = ShowTrackMessage(messageSender, resources))
            }
        }
    }
}
