/*
 * Builds one client report per instance and keeps it up to date: segments held go into
 * segmentsAvailable, per-peer requests go into links, and group details go into plain fields. Each
 * list is an ArrayList guarded by locking on the list itself, and every method here that touches a
 * list takes that lock. Request tracking runs only while isConnected holds, meaning there is a
 * core factory with a playback session whose sending is on. release clears the lists and drops the
 * factory references, so later requests are ignored.
 */
package connection;

import app.p2p.storage.P2pStorage;
import app.subscription3.ComposeHelpersKt;
import factory.CoreFactory;
import factory.P2PFactory;
import java.util.ArrayList;
import java.util.List;
import telemetry.ClientReport;
import telemetry.LinkStats;
import telemetry.MemoryStats;
import telemetry.RuleCounters;
import telemetry.SegmentAvailability;
import telemetry.SegmentRequest;

/**
 * Keeps the client report the tracker receives: the segments this client holds, the segment
 * requests per peer link and the memory figures. The core's instance is built on the CoreFactory,
 * the P2P lifecycle instance on the P2PFactory.
 */
public final class ConnectionManager {
    public CoreFactory coreFactory;
    public P2PFactory p2pFactory;
    public P2pStorage storage;
    public final ClientReport clientReport;
    /**
     * report and clientReport refer to the same object; both are set in each constructor.
     */
    public final ClientReport report;

    public ConnectionManager(CoreFactory coreFactory) {
        this.coreFactory = coreFactory;
        this.clientReport = newReport();
        this.report = clientReport;
    }

    /**
     * The core factory and storage come from the P2P factory's fields; the other constructor
     * leaves storage and p2pFactory null.
     */
    public ConnectionManager(P2PFactory p2pFactory) {
        this.p2pFactory = p2pFactory;
        this.coreFactory = p2pFactory.coreFactory;
        this.storage = p2pFactory.signalingChannel;
        this.clientReport = newReport();
        this.report = clientReport;
    }

    private static ClientReport newReport() {
        ClientReport clientReport = new ClientReport();
        clientReport.sdk = "android";
        clientReport.ruleCounters = new RuleCounters();
        clientReport.memory = new MemoryStats();
        clientReport.segmentsAvailable = new ArrayList();
        clientReport.linksFailed = new ArrayList();
        clientReport.links = new ArrayList();
        return clientReport;
    }

    /** Reports are kept only while the core is alive and sending is on. */
    public final boolean isConnected() {
        return coreFactory != null && coreFactory.playbackSession != null && coreFactory.playbackSession.sendingEnabled;
    }

    public final boolean isReady() {
        return isConnected();
    }

    /** Records that a segment of mediaType at position is now held (complete or partial). */
    public final void addSegment(String mediaType, double position, int quality, boolean complete) {
        List segments = clientReport.segmentsAvailable;
        synchronized (segments) {
            for (Object item : segments) {
                SegmentAvailability availability = (SegmentAvailability) item;
                // A match needs the same mediaType, compared case-sensitively, and exactly the
                // same double position. On a match the quality is replaced, but complete only ever
                // turns on: adding video at 5.0 with quality 2 complete, then with quality 3
                // partial, leaves quality 3 and complete true.
                if (availability.segmentNumber == position && availability.mediaType.equals(mediaType)) {
                    availability.quality = quality;
                    availability.complete = availability.complete || complete;
                    return;
                }
            }
            SegmentAvailability availability = new SegmentAvailability();
            availability.mediaType = mediaType;
            availability.segmentNumber = position;
            availability.quality = quality;
            availability.complete = complete;
            segments.add(availability);
        }
    }

    public final void removeSegment(String mediaType, double position) {
        List segments = clientReport.segmentsAvailable;
        synchronized (segments) {
            // Walking backwards keeps the indices still to be visited valid after a remove, so
            // every matching entry is removed; mediaType is compared ignoring case here.
            for (int i = segments.size() - 1; i >= 0; i--) {
                SegmentAvailability availability = (SegmentAvailability) segments.get(i);
                if (availability.segmentNumber == position && availability.mediaType.equalsIgnoreCase(mediaType)) {
                    segments.remove(i);
                }
            }
        }
    }

    /** Adds a request status ("start", "stop", ...) to the link of peerId. */
    public final void trackRequest(String peerId, String mediaType, double segmentNumber, int quality, String status) {
        // Unlike addSegment, requests are dropped when reporting is off, after release, or when no
        // peer id is given.
        if (!isConnected() || peerId == null) {
            return;
        }
        List links = clientReport.links;
        synchronized (links) {
            LinkStats link = null;
            for (Object item : links) {
                if (peerId.equals(((LinkStats) item).linkId)) {
                    link = (LinkStats) item;
                    break;
                }
            }
            if (link == null) {
                link = new LinkStats();
                link.linkId = peerId;
                links.add(link);
            }
            SegmentRequest request = new SegmentRequest();
            request.mediaType = mediaType;
            request.segmentNumber = segmentNumber;
            request.quality = quality;
            request.status = status;
            link.segments.add(request);
            link.segmentsRequested++;
            // Only the last 30 requests are kept per link: the 31st add drops the oldest entry,
            // while segmentsRequested keeps counting every request.
            if (link.segments.size() > 30) {
                link.segments.remove(0);
            }
        }
    }

    public final void notifyAction(String peerId, String mediaType, double segmentNumber, int quality, String status) {
        trackRequest(peerId, mediaType, segmentNumber, quality, status);
    }

    public final void release() {
        try {
            ComposeHelpersKt.logVerbose("CLIENT_REPORT", "Releasing client report resources");
            synchronized (clientReport.segmentsAvailable) {
                clientReport.segmentsAvailable.clear();
            }
            synchronized (clientReport.links) {
                clientReport.links.clear();
            }
            synchronized (clientReport.linksFailed) {
                clientReport.linksFailed.clear();
            }
            clientReport.ruleCounters.reset();
            // Nulling the factories makes isConnected false from here on, so trackRequest ignores
            // later calls.
            storage = null;
            p2pFactory = null;
            coreFactory = null;
        } catch (Exception e) {
            // An Exception raised while releasing is caught here and is not passed to the caller.
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing client report resources: ", e, "CLIENT_REPORT");
        }
    }

    public final boolean isEnabled() {
        return isConnected();
    }

    /** Records the group this client joined, and when. */
    public final void onGroupJoined(long joinDate, String group) {
        // A later call overwrites both values.
        clientReport.group = group;
        clientReport.groupJoinDate = joinDate;
    }
}
