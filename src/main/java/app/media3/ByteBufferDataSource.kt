/*
 * Lets MediaMetadataRetriever read a video from an in-memory ByteBuffer, serving random reads
 * bounded by the buffer's limit.
 */
package app.media3

import android.media.MediaDataSource
import java.nio.ByteBuffer

/** A media data source reading a video held in memory, for MediaMetadataRetriever. */
class ByteBufferDataSource(private val buffer: ByteBuffer) : MediaDataSource() {
    override fun readAt(position: Long, dest: ByteArray, offset: Int, size: Int): Int {
        if (position >= buffer.limit()) return -1
        // A duplicate has its own position, so reads leave the shared buffer's position untouched.
        val source = buffer.duplicate()
        source.position(position.toInt())
        // Near the limit, fewer bytes than asked come back.
        val count = minOf(size, source.remaining())
        source.get(dest, offset, count)
        return count
    }

    override fun getSize(): Long = buffer.limit().toLong()

    override fun close() {}
}
