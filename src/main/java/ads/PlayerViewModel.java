package ads;

import I7.Unit;
import androidx.compose.runtime.d_2;
import b0.MutableState;
import b0.O0_2;
import app.subscription3.AppUtils2;
import o8.j_2;

public final class PlayerViewModel {
    public final MutableState playerState = d_2.i(PlaybackState.PLAY);
    public final MutableState controlsVisible = d_2.i(Boolean.FALSE);
    public final j_2 events = AppUtils2.createChannel(-1, 6, null);

    /**
     * Order is state, then visibility, then one Unit sent on events.
     */
    public final void showControls(PlaybackState playerEnvelope) {
        ((O0_2) this.playerState).setValue(playerEnvelope);
        ((O0_2) this.controlsVisible).setValue(Boolean.TRUE);
        // trySend never suspends here, and its result is ignored.
        this.events.trySend_JP2dKIU(Unit.INSTANCE);
    }
}
