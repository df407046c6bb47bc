/*
 * Returns a cache size in bytes as a fraction of the app's memory class, using the large-heap
 * class when that application flag is set.
 */
package app.cache

import android.app.ActivityManager
import android.content.Context

class MemoryCacheSize(val memoryFraction: Double, val context: Context) : () -> Long {
    /**
     * For example, a fraction of 0.25 with a 256 MB class gives 0.25 * 256 * 1048576 = 67108864
     * bytes.
     */
    override fun invoke(): Long {
        // Memory class is in megabytes
        return (memoryFraction * getMemoryClass(context) * 1048576).toLong()
    }

    private fun getMemoryClass(context: Context): Int {
        return try {
            val am = z1.a_2.getSystemService(context, ActivityManager::class.java)!!
            // ApplicationInfo.FLAG_LARGE_HEAP
            val largeHeap = (context.applicationInfo.flags and 1048576) != 0
            if (largeHeap) am.largeMemoryClass else am.memoryClass
        } catch (_: Exception) {
            // Any exception, including a null service, falls back to 256 MB.
            256
        }
    }
}
