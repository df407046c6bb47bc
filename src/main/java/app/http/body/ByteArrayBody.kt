package app.http.body

import okio.BufferedSink
import okio.RealBufferedSink

/**
 * The constructor checks no bounds; fromBytes checks them before building this.
 */
class ByteArrayBody(
    @JvmField val contentType: MediaType?,   // Content-Type
    @JvmField
    val content: ByteArray,     // Payload data
    @JvmField
    val byteCount: Int,        // Content length
    @JvmField val byteArray: Int   // Offset location
) : RequestBody() {
    override fun contentLength(): Long = byteCount.toLong()
    override fun contentType(): MediaType? = contentType

    override fun writeTo(sink: BufferedSink) {
        // Only a RealBufferedSink is accepted; any other sink throws ClassCastException.
        val rs = sink as RealBufferedSink
        val c = content
        if (rs.closed) throw IllegalStateException("closed")
        // write the content from the offset into the sink's buffer.
        rs.buffer.write(c, byteArray, byteCount)
        // Full segments are pushed downstream and a partial tail stays buffered.
        rs.emitCompleteSegments()
    }
}
