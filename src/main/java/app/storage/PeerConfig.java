package app.storage;

import app.subscription3.ComposeHelpersKt;
import java.util.Date;

/**
 * This client's P2P identity and group state (from the tracker), and the upload and bitrate
 * figures the quality decision reports with each group request.
 */
public final class PeerConfig {
    public String id;
    public String uuid = "";
    public String token;
    public String groupId = "";
    public String groupName = "";
    public Date joinDate;
    public boolean groupEnabled;
    public boolean invalidated;
    public boolean forceUpdate;
    public int targetQuality = -1;
    public double maxUploadRate;
    public double minUploadRate;
    public double uploadRate;
    public double uploadTotal;
    public double estimatedBitrate;
    public double currentBitrate;
    public double sendableSegments;
    public int downloadedDuration;
    public double videoSegmentIndex;
    public double audioSegmentIndex;

    /** Starts with no group and no figures. */
    public final void initialize() {
        groupId = "";
        groupName = "";
        joinDate = null;
        groupEnabled = false;
        invalidated = false;
        forceUpdate = false;
        targetQuality = -1;
        maxUploadRate = 0.0d;
        minUploadRate = 0.0d;
        uploadRate = 0.0d;
        uploadTotal = 0.0d;
        estimatedBitrate = 0.0d;
        currentBitrate = 0.0d;
        sendableSegments = 0.0d;
        downloadedDuration = 0;
        videoSegmentIndex = 0.0d;
        audioSegmentIndex = 0.0d;
    }

    /** The group the tracker put this client in. */
    public final void updateGroup(String group) {
        groupId = group;
        groupName = group;
        groupEnabled = true;
    }

    public final void onGroupUpdated() {
        joinDate = new Date();
        forceUpdate = false;
        ComposeHelpersKt.logDebug("PEER", "Joined group " + groupName);
    }

    /** Leaves the current group so that the next group request asks for a new one. */
    public final void reassignGroup() {
        groupId = "";
        groupName = "";
        forceUpdate = true;
    }

    public final String currentGroup() {
        return groupId;
    }

    public final void release() {
        try {
            ComposeHelpersKt.logVerbose("PEER", "Releasing PeerManager resources");
            initialize();
            id = null;
            uuid = null;
            token = null;
            ComposeHelpersKt.logVerbose("PEER", "PeerManager resources have been released");
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing PeerManager resources: ", e, "PEER");
        }
    }
}
