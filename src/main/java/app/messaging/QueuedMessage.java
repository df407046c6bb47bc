package app.messaging;

import java.nio.ByteBuffer;
import java.util.Date;

/**
 * A message waiting for room in a peer's data channel buffer. Control messages (priority 1) go
 * before data (priority 2), older before newer.
 */
public final class QueuedMessage implements Comparable<QueuedMessage> {
    public int length;
    public ByteBuffer buffer;
    public boolean binary;
    public Date createdAt;
    public int priority;
    public String kind;

    public QueuedMessage() {
    }

    /** A binary data message. */
    public QueuedMessage(byte[] message) {
        this.length = message.length;
        this.buffer = ByteBuffer.wrap(message);
        this.binary = true;
        this.createdAt = new Date();
        this.priority = 2;
        this.kind = "data";
    }

    @Override
    public int compareTo(QueuedMessage other) {
        if (priority != other.priority) {
            return Integer.compare(priority, other.priority);
        }
        return createdAt.compareTo(other.createdAt);
    }
}
