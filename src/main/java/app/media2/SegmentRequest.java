/*
 * Describes a request sent to a peer for one segment, or for a byte range of it, and builds its
 * JSON body in toJson. It owns a single-thread executor that the constructor creates and release
 * stops. getActive returns the AtomicBoolean itself, so a change made through it is seen by every
 * holder.
 */
package app.media2;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentRequest {
	public final String peerId;
	public final String requestId;
	public final String videoId;
	public final String mediaType;

	public final double segmentNumber;
	public final String storageUrl;
	public final int quality;
	public final Range byteRange;

	public boolean closed = false;
	public long timestamp;
	public long lastTick = 0;
	public boolean isCancelled = false;
	public final AtomicBoolean started;
	public ExecutorService executor;
	public long sentBytes;
	public long segmentSize;
	public boolean sendEndSignal;

	public SegmentRequest (String peerId, String requestId, String mediaType, String videoId, double segmentNumber, int quality, Range range, String storageUrl) {
		this.peerId = peerId;
		this.requestId = requestId;
		this.mediaType = mediaType;
		this.videoId = videoId;
		this.segmentNumber = segmentNumber;
		this.quality = quality;
		this.byteRange = range;
		this.closed = false;
		new ArrayList<>();
		this.storageUrl = storageUrl;
		this.executor = Executors.newSingleThreadExecutor();
		this.started = new AtomicBoolean(false);
		this.lastTick = 0;
		this.isCancelled = false;
		this.timestamp = 0;
	}

	public final JSONObject toJson() {
		String storageUrl = this.storageUrl;
		JSONObject bodyJson = new JSONObject();
		try {
			bodyJson.put("peerID", this.peerId);
			bodyJson.put("requestID", this.requestId);
			bodyJson.put("mediaType", this.mediaType );
			bodyJson.put("videoID", this.videoId );
			bodyJson.put("segmentNumber", this.segmentNumber);
			bodyJson.put("quality", this.quality);

			JSONObject rangeJson =  new JSONObject();
			// The range object is sent only when a byte range exists; for an open range the end is
			// null, and org.json drops a key put with null.
			if( byteRange != null ) {
				rangeJson.put("start", byteRange.getStart());
				rangeJson.put("end", byteRange.end);
				bodyJson.put("range", rangeJson);
			}

			// An empty storage URL is left out of the body.
			if( !storageUrl.equals("") ){
				bodyJson.put( "storageUrl", storageUrl );
			}

			return bodyJson;

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public final void release()
	{
		try {
			// shutdownNow interrupts a running task and drops queued ones. The field is then
			// nulled, so a second release fails inside the try and ends in the catch.
			executor.shutdownNow();
			executor = null;
		} catch (Exception ex) {
			com.google.android.gms.internal.atv_ads_framework.a_2.v("Error during Subscription release: ", ex, "Subscription");
		}
	}

	public final Range getRange() {
		return byteRange;
	}

	public final AtomicBoolean getActive() {
		return started;
	}
}
