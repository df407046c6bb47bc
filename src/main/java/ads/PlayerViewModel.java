/*
 * Holds the playback control state read by the UI. It starts as PLAY with the controls hidden.
 * showControls stores the given PlaybackControl, marks the controls visible, and pushes a Unit
 * onto events so a collector is notified.
 */
package ads;

import kotlin.Unit;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelsKt;

public final class PlayerViewModel implements PlaybackControlsListener {
    public final MutableState playerState = SnapshotStateKt.mutableStateOf(PlaybackControl.PLAY, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState controlsVisible = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Capacity -1 is Channel.CONFLATED, so only the latest unreceived Unit is kept. Repeated
     * showControls calls before a receive merge into one event, and trySendBlocking does not
     * block.
     */
    public final Channel events = ChannelKt.Channel(-1, BufferOverflow.SUSPEND, null);

    public final void showControls(PlaybackControl playerEnvelope) {
        this.playerState.setValue(playerEnvelope);
        this.controlsVisible.setValue(Boolean.TRUE);
        ChannelsKt.trySendBlocking(this.events, Unit.INSTANCE);
    }
}
