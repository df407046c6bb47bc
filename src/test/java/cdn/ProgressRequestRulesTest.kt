package cdn

import java.io.IOException
import java.io.InputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** A response body read in chunks: a body that breaks off fails the read instead of ending it. */
class ProgressRequestRulesTest {
    @Test
    fun aBodyThatBreaksOffFailsTheReadRatherThanLookingComplete() {
        val body = object : InputStream() {
            var sent = false
            override fun read(): Int = throw IOException("connection reset")
            override fun read(b: ByteArray, off: Int, len: Int): Int {
                if (sent) throw IOException("connection reset")
                sent = true
                b[off] = 1
                b[off + 1] = 2
                return 2
            }
        }
        val reading = ProgressRequest(body)

        assertArrayEquals(byteArrayOf(1, 2), reading.readChunk())
        assertThrows(IOException::class.java) { reading.readChunk() }
    }
}
