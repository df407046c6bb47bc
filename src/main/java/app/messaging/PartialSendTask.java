/*
 * Carries one partial send of a segment as a Runnable. The constructor captures the sender, the
 * subscription, the segment store and the received chunk with its offset, and run passes them to
 * sendPartialData.
 */
package app.messaging;

import app.media.send.PeerVideoSender;
import app.media2.SegmentRequest;
import cache.MediaKind;
import cache.SegmentData;

/** Sends the part of a segment received so far to a subscribed peer, on its executor. */
public final class PartialSendTask implements Runnable {
    public final PeerVideoSender sender;
    public final SegmentRequest subscription;
    public final SegmentData segmentBuffer;
    public final byte[] data;
    /**
     * Position of data within the segment, handed to the sender with the chunk.
     */
    public final long offset;
    /**
     * The segment number and media kind only label the error log.
     */
    public final double segmentNumber;
    public final MediaKind mediaKind;

    public PartialSendTask(PeerVideoSender sender, SegmentRequest subscription, SegmentData segmentBuffer, byte[] data, long offset, double segmentNumber, MediaKind mediaKind) {
        this.sender = sender;
        this.subscription = subscription;
        this.segmentBuffer = segmentBuffer;
        this.data = data;
        this.offset = offset;
        this.segmentNumber = segmentNumber;
        this.mediaKind = mediaKind;
    }

    @Override
    public void run() {
        try {
            sender.sendPartialData(subscription, segmentBuffer, data, offset);
        } catch (Exception e) {
            // An exception from the send is caught and logged here, so it does not escape run.
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error sending partial segment " + segmentNumber + " " + mediaKind + ": ", e, "SENDING_DATA");
        }
    }
}
