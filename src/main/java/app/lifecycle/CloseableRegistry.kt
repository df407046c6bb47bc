package app.lifecycle

/**
 * Collects [AutoCloseable] objects; once [closed] is set, a newly added one is closed right away.
 */
class CloseableRegistry {
    @Volatile
    @JvmField
    var closed = false
    @JvmField
    val lock = LockObject()
    @JvmField
    val map = LinkedHashMap<String, AutoCloseable>()

    @JvmField
    val closeables = LinkedHashSet<AutoCloseable>()

    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            // Already closed: close this one right away
            closeQuietly(closeable)
            return
        }
        // A set, so adding the same closeable twice keeps a single entry, in insertion order.
        synchronized(lock) { closeables.add(closeable) }
    }

    companion object {

        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
