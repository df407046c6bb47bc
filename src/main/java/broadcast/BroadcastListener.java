package broadcast;

import org.json.JSONObject;

/** Receives each peer's answer to a broadcast availability request. */
public interface BroadcastListener {
    void onBroadcastAnswer(String linkId, String peerId, JSONObject json);
}
