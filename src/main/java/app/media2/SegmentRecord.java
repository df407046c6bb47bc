/*
 * Tracks one segment a peer is receiving, built from a JSON description and split into chunks that
 * move through string states. The record starts with a single chunk, index 0, in the waiting
 * state. getData joins chunk bytes in sorted order, and reset or release empties the chunk list.
 */
package app.media2;

import app.compare.IndexComparator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentRecord {
	public String peerId;
	public String requestId;
	public String videoId;
	public long sequence;
	public long bytesLoaded;
	public long loadTime;
	public long elapsedTime;
	public double segmentNumber;
	public String mediaType;
	public int quality;
	public Date createdAt;

	public ArrayList<Chunk> chunks;
	public final String storageUrl;
	public long lastUpdate;
	public String meshId;
	public int priority;
	public long sentBytes;
	public String status = "";
	public String details = "";

	public SegmentRecord(String requestId, String peerId, JSONObject segmentData) throws JSONException {
		// Assign the value
		this.peerId = peerId;
		this.requestId = requestId;

		// videoID, segmentNumber, quality and mediaType are required: the org.json getters throw
		// JSONException when a key is missing. storageUrl and meshID default to empty strings.
		this.videoId = segmentData.getString("videoID");
		this.segmentNumber = segmentData.getDouble("segmentNumber");
		this.quality = segmentData.getInt("quality");
		this.mediaType = segmentData.getString("mediaType");
		this.bytesLoaded = 0;
		this.loadTime = 0;
		this.elapsedTime = 0;
		this.lastUpdate = 0;
		this.createdAt = new Date();
		chunks = new ArrayList<Chunk>();
		Chunk firstChunk = new Chunk(0);
		chunks.add(firstChunk);

		if( segmentData.has("storageUrl") ){
			storageUrl = segmentData.getString("storageUrl");
		}
		else{
			storageUrl = "";
		}

		meshId = segmentData.optString("meshID", "");
	}

	/**
	 * Scans every chunk and keeps the last one still waiting, so with chunks 0 and 2 waiting,
	 * chunk 2 is returned; throws when none is waiting.
	 */
	public final Chunk getWaitingChunk() throws Exception {
		Chunk chunk = null;

		for (int i = 0; i < chunks.size(); i++) {
			if (chunks.get(i).state.equals("waiting")) {
				chunk = chunks.get(i);
			}
		}

		if (chunk == null) {
			throw new Exception("Error no chunk in waiting state");
		}

		return chunk;
	}

	/**
	 * An empty chunk list counts as all received, which is the state after release.
	 */
	public final boolean allReceived(){
		for (int i = 0; i < chunks.size(); i++) {
			if (!chunks.get(i).state.equals("received"))
				return false;
		}

		return true;
	}

	public final long getBytesLoaded() {
		return bytesLoaded;
	}

	public final void setBytesLoaded(long bytesLoaded) {
		this.bytesLoaded = bytesLoaded;
	}

	public final long getLoadTime() {
		return loadTime;
	}

	public final String getMediaType() {
		return this.mediaType;
	}

	public final String getRequestId() {
		return requestId;
	}

	public final double getSegmentNumber() {
		return this.segmentNumber;
	}

	public final Date getCreatedAt() {
		return this.createdAt;
	}

	public final String getVideoId() {
		return videoId;
	}

	public final byte[] getData() throws IOException {
		// Join all chunks and return the data of the segment
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream( );
		// Sorts the record's own list in place, so the new order stays for later callers.
		Collections.sort(this.chunks, new IndexComparator(11));
		for( Chunk c : chunks ) {
			outputStream.write(c.data);
		}

		return outputStream.toByteArray();
	}

	public final long getSequence() {
		return this.sequence;
	}

	public final void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}


	public final void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Clears each chunk and then drops the list, so after reset chunks is null and
	 * getWaitingChunk, allReceived and getData fail on it. storageUrl, status and details keep
	 * their values.
	 */
	public final void reset() {
		if( this.chunks != null ){
			for( Chunk aChunk : this.chunks ){
				if( aChunk != null ){
					aChunk.setData( null );
					aChunk.state = null;
					aChunk.index = 0;
					aChunk.setReceivedBytes( 0 );
					aChunk.setTimestamp( -1 );
				}
			}
			this.chunks.clear( );
			this.chunks = null;
		}

		this.createdAt = null;

		this.peerId = null;
		this.requestId =  null;
		this.videoId =  null;
		this.mediaType =  null;
		this.meshId =  null;

		this.segmentNumber = 0;
		this.quality = 0;
		this.bytesLoaded = 0;
		this.loadTime = 0;
		this.elapsedTime = 0;
		this.sequence = 0;
		this.lastUpdate = 0;
		this.priority = 0;
	}

    /**
     * Unlike reset, this keeps the list and every other field; only the chunks are removed.
     */
    public final void release() {
        if (chunks != null) {
            chunks.clear();
        }
    }

	public final String getRequestKey() {
		return requestId;
	}
}
