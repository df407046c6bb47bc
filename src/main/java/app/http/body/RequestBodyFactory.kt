package app.http.body

import app.common.parseMediaType
import java.nio.charset.Charset

/**
 * Builds request bodies from byte arrays and strings.
 */
object RequestBodyFactory {

    /**
     * Generates request body from a Byte Array
     *
     * @param content Data to send in the request
     * @param contentType Media type of the content, or null
     * @param offset Offset location to start writing from
     * @param byteCount Length of the content
     * @return ByteArrayBody holding the content
     * @throws ArrayIndexOutOfBoundsException if offset and byteCount do not lie within content
     */
    fun fromBytes(
        content: ByteArray,
        contentType: MediaType? = null,
        offset: Int = 0,
        byteCount: Int = content.size
    ): ByteArrayBody {
        val size = content.size.toLong()
        val start = offset.toLong()
        val count = byteCount.toLong()
        // (start or count) is negative if either one is, and Long math keeps the subtraction from
        // overflowing. For example, size 10, offset 4 and count 7 gives 10 - 4 = 6 < 7, so it
        // throws.
        if ((start or count) < 0L || start > size || size - start < count) {
            throw ArrayIndexOutOfBoundsException()
        }
        return ByteArrayBody(contentType, content, byteCount, offset)
    }

    /**
     * Generates request body from a String, encoded with the charset of the media type.
     * Without such a charset UTF-8 is used and "charset=utf-8" is added to the media type.
     *
     * @param content Data to send in the request
     * @param contentType Media type of the content, or null
     * @return ByteArrayBody holding the encoded content
     */
    fun fromString(content: String, contentType: MediaType?): ByteArrayBody {
        var mediaType: MediaType? = contentType
        var charset: Charset = Charsets.UTF_8
        mediaType?.let {
            // A null result means the media type names no charset, so UTF-8 is kept and declared.
            val resolved = it.charset(null)
            if (resolved == null) {
                mediaType = try {
                    parseMediaType("$it; charset=utf-8")
                } catch (e: IllegalArgumentException) {
                    // If the extended type cannot be parsed, the body is sent with no media type
                    // at all.
                    null
                }
            } else {
                // The named charset is used and the media type is left unchanged.
                charset = resolved
            }
        }
        val bytes = content.toByteArray(charset)
        return fromBytes(bytes, mediaType, 0, bytes.size)
    }
}
