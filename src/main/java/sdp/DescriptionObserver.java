/*
 * Receives WebRTC SDP callbacks and logs only the two failure cases under the WEBRTC tag, with
 * kind in each line so the failing step can be told apart; success callbacks do nothing.
 */
package sdp;

import app.subscription3.ComposeHelpersKt;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/** An SdpObserver that only logs failures; the kind tells which step it observes. */
public final class DescriptionObserver implements SdpObserver {
    public final int kind;

    public DescriptionObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
        // With kind 2 and error "x", this logs "SDP creation failed (2): x".
        ComposeHelpersKt.logError("WEBRTC", "SDP creation failed (" + kind + "): " + error);
    }

    @Override
    public void onSetFailure(String error) {
        ComposeHelpersKt.logError("WEBRTC", "SDP set failed (" + kind + "): " + error);
    }
}
