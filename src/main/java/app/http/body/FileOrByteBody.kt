/*
 * Request body whose payload is either a file on disk or an in-memory ByteString, chosen by kind.
 * The length comes from File.length or the ByteString size. writeTo either streams the file
 * through an okio source or writes the bytes in one call. The content must have the type that its
 * kind implies, or the casts throw ClassCastException.
 */
package app.http.body

import okio.BufferedSink
import okio.ByteString
import okio.InputStreamSource
import okio.Timeout
import java.io.File
import java.io.FileInputStream

class FileOrByteBody(
    @JvmField val contentType: MediaType?,
    @JvmField val content: Any,
    @JvmField val kind: Int
) : RequestBody() {
    // kind 0 holds a File, any other kind a ByteString
    override fun contentLength(): Long = when (kind) {
        0 -> (content as File).length()
        else -> (content as ByteString).size.toLong()
    }

    override fun contentType(): MediaType? = when (kind) {
        0 -> contentType
        else -> contentType
    }

    override fun writeTo(sink: BufferedSink) {
        val c = content
        when (kind) {
            0 -> {
                // Each write opens a fresh stream with no timeout, and use closes it even if
                // writeAll throws.
                val input = InputStreamSource(FileInputStream(c as File), Timeout.NONE)
                input.use {
                    sink.writeAll(it)
                }
            }

            else -> {
                sink.write(c as ByteString)
            }
        }
    }
}
