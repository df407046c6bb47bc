/*
 * Drives one outgoing WebRTC offer from creation to sending. The peer connection calls back into
 * this observer twice: first after the offer is created, then after it is set as the local
 * description. Only the second callback sends, building a JSON transfer for the tracker from the
 * fields fixed at construction. Failures at each stage are logged under "WEBRTC" and go no
 * further.
 */
package negotiation;

import app.binding2.WebRtcPeer;
import app.subscription3.ComposeHelpersKt;
import app.tracker.TrackerClient;
import com.draribex.plugin.core.CoreUtilsKt;
import java.util.Date;
import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Observes the offer made to a peer: the created offer becomes the local description, and once
 * it is set the offer goes to the peer through the tracker, with this client's join date and
 * proximity flags.
 */
public final class OfferObserver implements SdpObserver {
    public final WebRtcPeer peer;
    public final String remotePeerId;
    public final int sameIp;
    public final int sameCountry;
    public final int sameRegion;
    public final int sameCity;
    public final Date joinDate;
    public final TrackerClient tracker;

    public OfferObserver(WebRtcPeer peer, String remotePeerId, int sameIp, int sameCountry, int sameRegion, int sameCity, Date joinDate, TrackerClient tracker) {
        this.peer = peer;
        this.remotePeerId = remotePeerId;
        this.sameIp = sameIp;
        this.sameCountry = sameCountry;
        this.sameRegion = sameRegion;
        this.sameCity = sameCity;
        this.joinDate = joinDate;
        this.tracker = tracker;
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        try {
            // Passing this as the observer makes the connection call onSetSuccess or onSetFailure
            // once the local description is applied.
            peer.getPeerConnection().setLocalDescription(this, description);
        } catch (Exception e) {
            // The error is logged with the peer's id; the offer is not retried.
            CoreUtilsKt.appendStackTrace(e, new StringBuilder("Error setting local offer for peer ").append(remotePeerId).append(": "), "WEBRTC");
        }
    }

    @Override
    public void onSetSuccess() {
        try {
            PeerConnection connection = peer.getPeerConnection();
            SessionDescription local = connection.getLocalDescription();
            // Sends nothing when there is no local description or when a remote description is
            // already set, so an offer goes out only while the connection has none.
            if (local == null || connection.getRemoteDescription() != null) {
                return;
            }
            JSONObject description = new JSONObject();
            description.put("type", "offer");
            description.put("sdp", local.description);
            JSONObject message = new JSONObject();
            message.put("remotePeerID", remotePeerId);
            message.put("description", description);
            // A missing join date is sent as 0; otherwise it is sent as epoch milliseconds.
            message.put("joinDate", joinDate == null ? 0 : joinDate.getTime());
            message.put("sameIP", sameIp);
            message.put("sameCountry", sameCountry);
            message.put("sameRegion", sameRegion);
            message.put("sameCity", sameCity);
            // The tracker relays the message to remotePeerID, with the offer nested under
            // "description" as its type and SDP.
            tracker.sendTransfer(message);
        } catch (Exception e) {
            CoreUtilsKt.appendStackTrace(e, new StringBuilder("Error sending offer to peer ").append(remotePeerId).append(": "), "WEBRTC");
        }
    }

    @Override
    public void onCreateFailure(String error) {
        // A failed creation is only logged, and nothing tells the peer.
        ComposeHelpersKt.logError("WEBRTC", "Failed to create offer for peer " + remotePeerId + ": " + error);
    }

    @Override
    public void onSetFailure(String error) {
        ComposeHelpersKt.logError("WEBRTC", "Failed to set offer for peer " + remotePeerId + ": " + error);
    }
}
