/*
 * Measures JVM heap headroom on each run and resizes the segment store's byte cap in response. Max
 * and used heap are read in MB, and their difference decides between shrinking with a trim,
 * growing toward the store's own upper bound, or logging a stable state. The seconds counter
 * throttles the shrink and grow steps across runs. The figures are then copied into the client
 * report.
 */
package app.media;

import android.os.Debug;
import app.settings.VariableSettings;
import app.storage.MediaStorage;
import app.subscription3.ComposeHelpersKt;
import cache.MediaKind;
import connection.ConnectionManager;
import java.util.concurrent.ScheduledExecutorService;
import telemetry.MemoryStats;

/**
 * Checks the free JVM memory every second and adapts the segment store's size: shrinks it by
 * 5 MiB (and trims) when less than 20 MB are free, grows it by up to 5 MiB when more than 40 MB
 * are free, and copies the figures into the client report.
 */
public final class MemoryMonitor implements Runnable {
    /** Counts the checks from 0 to 5; the low and high branches act when it is 0. */
    public int seconds;
    /**
     * Cast to MediaStorage on every run, so it must hold one.
     */
    public Object storage;
    public VariableSettings reporter;
    public Object scheduler;

    @Override
    public void run() {
        long memoryMaxMB;
        long memoryUsedMB;
        try {
            Runtime runtime = Runtime.getRuntime();
            memoryMaxMB = runtime.maxMemory() / 1024L / 1024L;
            memoryUsedMB = (runtime.totalMemory() - runtime.freeMemory()) / 1024L / 1024L;
            // Resetting here gives a cycle of five runs: seconds goes 0 to 5 over runs one to
            // five, and run six starts at 0 again and may act.
            if (seconds == 5) {
                seconds = 0;
            }
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error in checkMemoryClass: ", e, "MediaStorage");
            return;
        }
        // Headroom is measured against the maximum heap, not the currently allocated one. Example:
        // max 256 and used 240 give 16, which falls in the low branch.
        long freeMemory = memoryMaxMB - memoryUsedMB;
        MediaStorage mediaStorage = (MediaStorage) storage;
        try {
            String figures = mediaStorage.totalSize.get() / 1024L / 1024L + "/" + mediaStorage.maxTotalSize / 1024 / 1024
                    + " Segments: " + mediaStorage.segmentCount + " | Memory Max: " + memoryMaxMB + "MB, Memory Used: "
                    + memoryUsedMB + "MB Threads JVM: " + Thread.activeCount()
                    + " NativeHeap:" + Debug.getNativeHeapAllocatedSize() / 1024L / 1024L + "MB";
            if (freeMemory < 20) {
                // Below 15 MB free, the shrink runs on every check instead of once per cycle.
                if (seconds == 0 || freeMemory < 15) {
                    ComposeHelpersKt.logInfo("DRARIBEX", "maxMemorySizeInBytes too big: " + figures);
                    // The cap is based on the bytes currently stored, not on the old cap. Example:
                    // 30 MiB stored gives a 25 MiB cap, and less than 5 MiB stored gives 0.
                    mediaStorage.maxTotalSize = Math.max((int) mediaStorage.totalSize.get() - 5242880, 0);
                    try {
                        mediaStorage.trimSegments(MediaKind.VIDEO, mediaStorage.lastKey, mediaStorage.defaultSegments);
                        mediaStorage.trimSegments(MediaKind.AUDIO, mediaStorage.lastKey, mediaStorage.defaultSegments);
                    } catch (Exception e) {
                        ComposeHelpersKt.logError("MediaStorage", "Error in checkMemoryClass while keeping number of segments: " + e.getMessage());
                    }
                    Runtime.getRuntime().gc();
                }
                seconds++;
            } else if (mediaStorage.maxTotalSize < mediaStorage.maxBytes && freeMemory > 40) {
                if (seconds == 0) {
                    ComposeHelpersKt.logInfo("DRARIBEX", "maxMemorySizeInBytes too small: " + figures);
                    int current = mediaStorage.maxTotalSize;
                    // The step stops at maxBytes. Example: a 97 MiB cap with a 100 MiB maximum
                    // grows by 3 MiB.
                    mediaStorage.maxTotalSize = current + Math.min(5242880, mediaStorage.maxBytes - current);
                }
                seconds++;
            } else {
                ComposeHelpersKt.logInfo("DRARIBEX", "Memory stable: " + figures);
                // The next low or high reading then acts immediately.
                seconds = 0;
            }
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error in checkMemoryClass: ", e, "MediaStorage");
            return;
        }
        // This is reached only when the resize step did not throw, and report failures are
        // dropped.
        try {
            ConnectionManager connectionManager = mediaStorage.config.coreFactory.preferences;
            MemoryStats memory = connectionManager.clientReport.memory;
            memory.memoryMax = memoryMaxMB;
            memory.memoryUsed = memoryUsedMB;
            memory.memoryNative = Debug.getNativeHeapAllocatedSize() / 1024L / 1024L;
            memory.threadCount = Thread.activeCount();
        } catch (Exception ignored) {
        }
    }
}
