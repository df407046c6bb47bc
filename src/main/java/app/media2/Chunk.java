/*
 * One piece of a segment's data, identified by index. It starts in the "waiting" state with no
 * data, zero received bytes, and a timestamp of -1 until one is set.
 */
package app.media2;

import java.util.Date;

public final class Chunk {
	public int index;
	public String state;
	public long timestamp = -1;
	public byte[] data;
	public long receivedBytes;

	public Chunk(int index) {
		this.index = index;
		new Date();
		this.state = "waiting";
		this.data = null;
		this.receivedBytes = 0;
	}

	public final long getReceivedBytes() {
		return this.receivedBytes;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setReceivedBytes(long receivedBytes) {
		this.receivedBytes = receivedBytes;
	}

	public final void setData(byte[] data) {
		this.data = data;
	}
}
