/*
 * Wraps one whole-segment send as a Runnable. run sends the stored segment buffer through
 * sendFileSegment to the subscription's peer, together with the subscription in JSON form.
 */
package app.messaging;

import app.media.send.PeerVideoSender;
import app.media2.SegmentRequest;
import cache.MediaKind;
import cache.SegmentData;

/** Sends a whole stored segment to a subscribed peer, on the subscription's executor. */
public final class SegmentSendTask implements Runnable {
    public final SegmentRequest subscription;
    /**
     * The segment number and media kind serve only to label the error log.
     */
    public final double segmentNumber;
    public final MediaKind mediaKind;
    public final PeerVideoSender sender;
    public final SegmentData segmentBuffer;
    public final boolean forceFetch;
    public final byte[] data;
    public final long segmentSize;

    public SegmentSendTask(SegmentRequest subscription, double segmentNumber, MediaKind mediaKind, PeerVideoSender sender, SegmentData segmentBuffer, boolean forceFetch, byte[] data, long segmentSize) {
        this.subscription = subscription;
        this.segmentNumber = segmentNumber;
        this.mediaKind = mediaKind;
        this.sender = sender;
        this.segmentBuffer = segmentBuffer;
        this.forceFetch = forceFetch;
        this.data = data;
        this.segmentSize = segmentSize;
    }

    @Override
    public void run() {
        try {
            // The recipient is the subscription's peer, and the subscription travels with the data
            // as JSON.
            sender.sendFileSegment(subscription.peerId, subscription.toJson(), segmentBuffer);
        } catch (Exception e) {
            // Exceptions are caught and logged here, so a failed send does not escape run to the
            // thread that runs the task.
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error sending segment " + segmentNumber + " " + mediaKind + ": ", e, "SENDING_DATA");
        }
    }
}
