/*
 * Keeps media bytes in memory in a four-level map: tag, then media kind, then position in seconds,
 * then segment index. It tracks stored bytes in totalSize and the number of position slots in
 * segmentCount. Writers create missing levels on demand, change each segment only under that
 * segment's write lock, and then notify the stats service's subscribers; the full and chunked
 * writes also record the segment in preferences. Eviction runs inside putData through trimSegments
 * and removeOtherSegments, and on request through clearSegment and removeFrom. The constructor
 * sizes the byte ceiling from device memory and runs a MemoryMonitor every second; release stops
 * both executors and empties everything.
 */
package app.storage;

import app.media.MemoryMonitor;

import android.app.ActivityManager;
import android.util.Log;


import factory.CoreFactory;
import factory.P2PFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.subscription3.ComposeHelpersKt;

import app.media2.Range;

import cache.ChunkInfo;
import cache.KindEntry;
import cache.MediaKind;
import cache.ProviderEntry;
import cache.SegmentData;
import cache.TimeSlot;

public final class MediaStorage {
    public P2PFactory config;
    /**
     * Positions are Double keys compared by exact value, so a reader must pass the same double the
     * writer used; for example, 10.0 does not find a slot stored at 10.000001.
     */
    public ConcurrentHashMap<String, ProviderEntry> storageMap;
    public MemoryMonitor cleaner;
    /**
     * Incremented when a writer creates a position slot and decremented when trimSegments or
     * removeFrom drops one; removeOtherSegments and clearSegment leave it unchanged.
     */
    public int segmentCount = 0;
    /**
     * Byte ceiling checked by trimSegments: eviction goes on past the slot limit while totalSize
     * exceeds it.
     */
    public int maxTotalSize;
    /**
     * Slot limit that putData passes to trimSegments, and trimSegments' fallback when its limit is
     * zero or negative; read from playbackSession.maxRetries.
     */
    public int defaultSegments;
    public int maxBytes;
    public int scale = 15900;
    public float ratio = 0.25f;
    public String lastKey = "";
    /**
     * Running byte count, adjusted by each write and eviction and replaced by a full recount in
     * clearSegment.
     */
    public final AtomicLong totalSize = new AtomicLong(0);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public MediaStorage(P2PFactory config) {
        this.config = config;
        this.config.getClass();
        this.storageMap = new ConcurrentHashMap();
        CoreFactory core = this.config.coreFactory;
        this.defaultSegments = core.playbackSession.maxRetries;
        ActivityManager activityManager = (ActivityManager) core.context.getSystemService("activity");
        // Takes the smaller of the configured buffer size and the larger of the two memory
        // classes, all in megabytes. For example, maxBufferSize 200, memoryClass 192 and
        // largeMemoryClass 512 give min(200, 512) = 200, so both byte limits become 209,715,200.
        int min = Math.min(this.config.coreFactory.playbackSession.maxBufferSize, Math.max(activityManager.getMemoryClass(), activityManager.getLargeMemoryClass()));
        // megabytes to bytes
        this.maxBytes = min * 1048576;
        this.maxTotalSize = min * 1048576;
        Math.round(this.maxTotalSize * this.ratio / this.scale);
        MemoryMonitor cleaner = new MemoryMonitor();
        cleaner.seconds = 0;
        activityManager.getMemoryClass();
        // The monitor gets its back-reference to this storage and the core reporter before it is
        // scheduled, so its first run, which starts at once, already sees them.
        cleaner.storage = this;
        cleaner.reporter = this.config.coreFactory.reporter;
        this.cleaner = cleaner;
        ((MediaStorage) cleaner.storage).getClass();
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        cleaner.scheduler = service;
        // No initial delay, then one second between the end of one run and the start of the next;
        // release shuts this scheduler down.
        service.scheduleWithFixedDelay(cleaner, 0L, 1L, TimeUnit.SECONDS);
    }

    /**
     * Returns quietly when any level of the path is missing, and swallows every exception. When
     * the segment exists, its received bytes, chunk list and buffer are emptied under the write
     * lock before the index leaves its slot. The slot itself stays, so segmentCount is unchanged.
     */
    public final void clearSegment(double positionSec, int index, String tag, MediaKind type) {
        SegmentData data;
        try {
            ProviderEntry tagEntry = this.storageMap.get(tag);
            if (tagEntry == null) {
                return;
            }
            KindEntry typeEntry = tagEntry.kinds.get(type);
            if (typeEntry == null) {
                return;
            }
            TimeSlot slot = typeEntry.slots.get(positionSec);
            if (slot == null) {
                return;
            }
            ConcurrentHashMap<Integer, SegmentData> map = slot.segments;
            if (map == null) {
                return;
            }
            data = map.get(index);
            AtomicLong total = this.totalSize;
            if (data != null) {
                try {
                    data.lock.writeLock().lock();
                    try {
                        try {
                            // The subtraction only runs while the total is positive; the recount
                            // after removal sets the exact value anyway.
                            if (total.get() > 0) {
                                total.addAndGet(-data.receivedBytes);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            data.chunks.clear();
                            data.receivedBytes = 0L;
                            if (data.buffer != null) {
                                data.buffer.reset();
                                data.buffer = null;
                            }
                        } catch (Exception e2) {
                        }
                    } finally {
                        data.lock.writeLock().unlock();
                    }
                } catch (Exception e3) {
                    // If taking or releasing the lock throws, the method returns before removing
                    // the index, so the entry stays in place.
                    return;
                }
            }
            slot.segments.remove(Integer.valueOf(index));
            // Overwrites the incremental total with a full recount over every slot, which corrects
            // any drift left by earlier adjustments.
            total.set(computeTotalSize());
        } catch (Exception e4) {
        }
    }

    /**
     * Drops every slot of the given tag and kind at or after from; for example, from = 30.0
     * removes 30.0 and 36.0 but keeps 24.0. Each removal is reported to preferences, lowers
     * segmentCount without going below zero, and subtracts the slot's size while the total is
     * positive. It is synchronized on this storage, and a NullPointerException anywhere ends the
     * sweep silently.
     */
    public final synchronized void removeFrom(MediaKind type, String tag, double from) {
        try {
            if (!this.storageMap.isEmpty()) {
                for (Map.Entry<String, ProviderEntry> entry : this.storageMap.entrySet()) {
                    if (entry.getKey().equals(tag)) {
                        ConcurrentHashMap kinds = entry.getValue().kinds;
                        KindEntry typeEntry = (KindEntry) kinds.get(type);
                        if (typeEntry != null) {
                            ConcurrentHashMap<Double, TimeSlot> map = typeEntry.slots;
                            for (Map.Entry<Double, TimeSlot> entry2 : map.entrySet()) {
                                if (entry2.getKey().doubleValue() >= from) {
                                    // Removing during iteration is allowed because
                                    // ConcurrentHashMap iterators are weakly consistent and never
                                    // throw ConcurrentModificationException; the entry's value is
                                    // still read afterwards for its size.
                                    map.remove(entry2.getKey());
                                    this.config.coreFactory.preferences.removeSegment(type.toString(), entry2.getKey().doubleValue());
                                    if (this.segmentCount > 0) {
                                        this.segmentCount--;
                                    }
                                    if (this.totalSize.get() > 0) {
                                        this.totalSize.addAndGet(-entry2.getValue().getSize());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Follows the same path as the writers and returns null at the first missing level, so null
     * can mean no tag, no kind, no slot or no segment at that index.
     */
    public final SegmentData getSegment(double positionSec, int index, String tag, MediaKind type) {
        ProviderEntry tagEntry = this.storageMap.get(tag);
        if (tagEntry == null) {
            return null;
        }
        KindEntry typeEntry = tagEntry.kinds.get(type);
        if (typeEntry == null) {
            return null;
        }
        TimeSlot slot = typeEntry.slots.get(positionSec);
        if (slot == null) {
            return null;
        }
        SegmentData segment = slot.segments.get(index);
        return segment;
    }

    // Byte ranges of a partially received segment that are still missing
    public final ArrayList getRanges(double positionSec, int index, String tag, MediaKind type) {
        // Returns null when the path is missing, when no segment sits at the index, or when the
        // segment already holds complete data. Otherwise it returns a list of inclusive start and
        // end offsets, which may be empty.
        ProviderEntry tagEntry = this.storageMap.get(tag);
        if (tagEntry == null) {
            return null;
        }
        KindEntry typeEntry = tagEntry.kinds.get(type);
        if (typeEntry == null) {
            return null;
        }
        TimeSlot slot = typeEntry.slots.get(positionSec);
        if (slot == null) {
            return null;
        }
        SegmentData segmentData = slot.segments.get(index);
        if (segmentData != null && (segmentData.data == null || segmentData.data.length <= 0)) {
            long totalSize = segmentData.totalLength;
            CopyOnWriteArrayList<ChunkInfo> chunks = segmentData.chunks;
            ArrayList<Range> res = new ArrayList<>();
            // Sorts the shared chunk list in place; the gap walk below needs ChunkInfo's natural
            // order to put lower offsets first.
            Collections.sort(chunks);
            long currentPos = 0;
            for (ChunkInfo chunk : chunks) {
                long rangeStart = chunk.offset;
                Long rangeEnd = chunk.offset + chunk.length;
                // Example with totalLength 1000 and chunks (offset 0, length 100) and (offset 300,
                // length 200): after the first chunk currentPos is 100, the second adds Range(100,
                // 299) and moves currentPos to 500, and the tail check adds Range(500, 999).
                if (currentPos < rangeStart) {
                    res.add(new Range(Long.valueOf(currentPos), Long.valueOf(rangeStart - 1)));
                }
                // A previous chunk ending past this chunk's end means the chunks overlap or are
                // out of order. This is only logged, and currentPos still moves to this chunk's
                // end.
                if (currentPos > rangeEnd.longValue()) {
                    Log.wtf("DRARIBEX", "[VIDEO_STORAGE] data compos\u00e9e bizarrement, mais \u00e7a ne doit pas arriver");
                }
                currentPos = rangeEnd.longValue();
            }
            // With no chunks this gives one range over the whole segment; a totalLength of zero or
            // less gives an empty list.
            if (currentPos < totalSize) {
                res.add(new Range(Long.valueOf(currentPos), Long.valueOf(totalSize - 1)));
                return res;
            }
            return res;
        }
        return null;
    }

    /**
     * Scans an unordered snapshot of the keys for the smallest position at or after positionSec,
     * and returns -1.0 when there is none. For example, keys {4.0, 8.0, 12.0} give 8.0 for 6.0 and
     * -1.0 for 13.0.
     */
    public final double ceilingKey(MediaKind type, String tag, double positionSec) {
        double best = -1.0;
        boolean found = false;
        for (Double next : getKeys(tag, type)) {
            double val = next.doubleValue();
            if (val >= positionSec && (!found || val < best)) {
                best = val;
                found = true;
            }
        }
        return best;
    }

    /**
     * Copies the current keys into a new array, so callers can iterate while writers change the
     * map. The order is whatever ConcurrentHashMap yields, and a missing tag or kind gives an
     * empty array, never null.
     */
    public final Double[] getKeys(String tag, MediaKind type) {
        Double[] keys = new Double[0];
        ProviderEntry tagEntry = this.storageMap.get(tag);
        if (tagEntry != null) {
            KindEntry typeEntry = tagEntry.kinds.get(type);
            if (typeEntry != null) {
                keys = typeEntry.slots.keySet().toArray(new Double[0]);
            }
        }
        return keys;
    }

    /**
     * Builds a map from position to (segment index to totalLength) for one tag and kind. Positions
     * at or below zero and null segments are left out, and null is returned instead of an empty
     * map, as it is when the tag or kind is missing.
     */
    public final HashMap getSizeMap(String tag, MediaKind type) {
        ProviderEntry tagEntry = this.storageMap.get(tag);
        if (tagEntry == null) {
            return null;
        }
        KindEntry typeEntry = tagEntry.kinds.get(type);
        if (typeEntry == null) {
            return null;
        }
        HashMap videoRes = new HashMap();
        HashMap segmentsRes;
        for (Double key : getKeys(tag, type)) {
            // The slot may have been removed since the key snapshot was taken, hence the null
            // check.
            TimeSlot mapEntry = typeEntry.slots.get(key);
            if (mapEntry != null && !(key.doubleValue() <= 0)) {
                segmentsRes = new HashMap();
                for (Map.Entry<Integer, SegmentData> entry : mapEntry.segments.entrySet()) {
                    SegmentData segmentData = entry.getValue();
                    if (segmentData != null) {
                        segmentsRes.put(entry.getKey(), Long.valueOf(segmentData.totalLength));
                    }
                }
                videoRes.put(key, segmentsRes);
            }
        }
        return !videoRes.isEmpty() ? videoRes : null;
    }

    /**
     * Sums getSize over every slot of every tag and kind, skipping null entries at each level. It
     * returns 0 for a null or empty map; on an exception it logs and returns the sum reached so
     * far.
     */
    public final long computeTotalSize() {
        ConcurrentHashMap<MediaKind, KindEntry> map;
        long totalSize = 0;
        try {
            ConcurrentHashMap<String, ProviderEntry> storage = this.storageMap;
            if (storage == null || storage.isEmpty()) {
                return 0;
            }
            for (Map.Entry<String, ProviderEntry> entry : this.storageMap.entrySet()) {
                ProviderEntry tagEntry = entry.getValue();
                if (tagEntry != null && (map = tagEntry.kinds) != null) {
                    for (Map.Entry<MediaKind, KindEntry> typeEntry : map.entrySet()) {
                        KindEntry kindEntry = typeEntry.getValue();
                        if (kindEntry != null && kindEntry.slots != null) {
                            for (Map.Entry<Double, TimeSlot> mapEntry : kindEntry.slots.entrySet()) {
                                TimeSlot slot = mapEntry.getValue();
                                if (slot != null) {
                                    totalSize += slot.getSize();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error calculating total storage size: ", e,
                    "MediaStorage");
        }
        return totalSize;
    }

    /**
     * Records a segment's announced full length without storing bytes, creating any missing tag,
     * kind, slot or segment first. totalLength only grows: with 500 stored, a size of 400 keeps
     * 500 and 800 sets 800, and a negative stored value is always replaced. Subscribers are then
     * notified with the partial flag set, no data and the announced size; exceptions are
     * swallowed.
     */
    public final void putPartialDataSize(MediaKind type, String tag, double positionSec, int index, long size, String mimeType) {
        try {
            ProviderEntry tagEntry = this.storageMap.get(tag);
            if (tagEntry == null) {
                tagEntry = new ProviderEntry();
                this.storageMap.put(tag, tagEntry);
            }
            ConcurrentHashMap<MediaKind, KindEntry> providerMap = tagEntry.kinds;
            KindEntry typeEntry = providerMap.get(type);
            if (typeEntry == null) {
                typeEntry = new KindEntry();
                providerMap.put(type, typeEntry);
            }
            TimeSlot slotEntry = typeEntry.slots.get(positionSec);
            if (slotEntry == null) {
                slotEntry = new TimeSlot();
                typeEntry.slots.put(Double.valueOf(positionSec), slotEntry);
                // A new slot counts toward segmentCount, which trimSegments and removeFrom later
                // decrement.
                this.segmentCount++;
            }
            ConcurrentHashMap segments = slotEntry.segments;
            SegmentData segment = (SegmentData) segments.get(index);
            if (segment == null) {
                segment = new SegmentData(size);
                segments.put(index, segment);
            }
            segment.lock.writeLock().lock();
            try {
                try {
                    if (segment.totalLength < 0 || size > segment.totalLength) {
                        segment.totalLength = size;
                    }
                    segment.mimeType = mimeType;
                } catch (Exception e) {
                    ComposeHelpersKt.logError("VideoStorage", "Error in postPartialDataSize: " + e.getMessage());
                }
            } finally {
                segment.lock.writeLock().unlock();
            }
            this.config.statsService.sendToSubscribers(type, tag, positionSec, index, segment, segment.mimeType, true, null, size);
        } catch (Exception e) {
        }
    }

    /**
     * Frees the stored bytes of every slot for this tag and kind except the one at positionSec and
     * any position the stats service still has a subscription for. Slots are cleared, not removed,
     * so their keys and segmentCount stay the same; only totalSize drops, by each cleared slot's
     * stored size.
     */
    public final void removeOtherSegments(MediaKind type, String tag, double positionSec) {
        try {
            ProviderEntry tagEntry = this.storageMap.get(tag);
            if (tagEntry == null) {
                return;
            }
            KindEntry typeEntry = tagEntry.kinds.get(type);
            if (typeEntry == null) {
                return;
            }
            ConcurrentHashMap slots = typeEntry.slots;
            Set keys = slots.keySet();
            LinkedList<Double> timeSlots = new LinkedList<>(keys);
            Collections.sort(timeSlots);
            for (int i = 0; i < timeSlots.size(); i++) {
                Double timeSlot = timeSlots.get(i);
                // A position with a live subscription keeps its bytes even when it is not the
                // current one.
                boolean isReserved = this.config.statsService.hasSubscription(type.name().toLowerCase(), timeSlot.doubleValue());
                if (timeSlot.doubleValue() != positionSec && !isReserved) {
                    TimeSlot slot = (TimeSlot) slots.get(timeSlot);
                    // Slots that are already empty are skipped, so repeated calls do not subtract
                    // twice.
                    if (slot.getStoredSize() > 0) {
                        this.totalSize.addAndGet(-slot.getStoredSize());
                        slot.clear();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Evicts positions from the lowest upward until no more than limit remain and totalSize is
     * within maxTotalSize, but never removes the last position left; a limit of zero or less falls
     * back to defaultSegments. Example: positions {2, 4, 6, 8} with limit 2 and the total under
     * the ceiling lose 2 and 4. If the total is still over, 6 goes too, leaving only 8.
     */
    public final void trimSegments(MediaKind type, String tag, int index) {
        int limit = index;
        try {
            ProviderEntry tagEntry = this.storageMap.get(tag);
            if (tagEntry == null) {
                return;
            }
            KindEntry typeEntry = tagEntry.kinds.get(type);
            if (typeEntry == null) {
                return;
            }
            if (limit <= 0) {
                limit = this.defaultSegments;
            }
            ConcurrentHashMap map = typeEntry.slots;
            Set keySet = map.keySet();
            LinkedList<Double> sortedKeys = new LinkedList<>();
            // Works on a sorted snapshot, so positions added by other threads during the loop are
            // not considered; null keys are skipped.
            for (Double k : (Double[]) keySet.toArray(new Double[0])) {
                if (k != null) {
                    sortedKeys.add(k);
                }
            }
            Collections.sort(sortedKeys);
            while (true) {
                if (sortedKeys.size() <= limit && this.totalSize.get() <= this.maxTotalSize) {
                    return;
                }
                if (sortedKeys.size() <= 1) {
                    return;
                }
                Double mapKey = sortedKeys.removeFirst();
                TimeSlot mapValue = (TimeSlot) map.get(mapKey);
                if (mapValue != null) {
                    this.totalSize.addAndGet(-mapValue.getSize());
                    mapValue.clear();
                }
                // The slot's size is subtracted and the slot cleared before it leaves the map, so
                // its bytes are counted off once, and preferences is told the position is gone.
                map.remove(mapKey);
                this.config.coreFactory.preferences.removeSegment(type.toString(), mapKey.doubleValue());
                this.segmentCount--;
            }
        } catch (Exception e) {
            ComposeHelpersKt.logError("MediaStorage", "Error in keepNumberSegments: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Stores a complete segment body, and only the first complete write fills the segment. That
     * write trims this tag and kind to defaultSegments slots, frees other unsubscribed slots,
     * keeps a copy of the bytes, sets totalLength to their length and adds it to totalSize; later
     * writes change only mimeType. Preferences then get the position with the complete flag true,
     * subscribers are notified with the partial flag false, and every exception is swallowed.
     */
    public final void putData(MediaKind type, String tag, double positionSec, int index, byte[] data, String mimeType) {
        try {
            // Recorded before anything else, so it changes even when the write later fails.
            this.lastKey = tag;
            ProviderEntry tagEntry = this.storageMap.get(tag);
            if (tagEntry == null) {
                tagEntry = new ProviderEntry();
                this.storageMap.put(tag, tagEntry);
            }
            ConcurrentHashMap providerMap = tagEntry.kinds;
            KindEntry typeEntry = (KindEntry) providerMap.get(type);
            if (typeEntry == null) {
                typeEntry = new KindEntry();
                providerMap.put(type, typeEntry);
            }
            ConcurrentHashMap typeMap = typeEntry.slots;
            TimeSlot slotEntry = (TimeSlot) typeMap.get(Double.valueOf(positionSec));
            if (slotEntry == null) {
                slotEntry = new TimeSlot();
                typeMap.put(Double.valueOf(positionSec), slotEntry);
                this.segmentCount++;
            }
            SegmentData segment = slotEntry.segments.get(index);
            if (segment == null) {
                // A segment created here starts with no data, zero lengths, an empty chunk list, a
                // fresh buffer and its own lock, all set before it becomes visible in the map.
                segment = new SegmentData();
                segment.data = null;
                segment.totalLength = 0;
                segment.receivedBytes = 0;
                segment.chunks = new CopyOnWriteArrayList<>();
                segment.buffer = segment.createBuffer();
                segment.lock = new ReentrantReadWriteLock();
                (slotEntry.segments).put(Integer.valueOf(index), segment);
            }
            segment.lock.writeLock().lock();
            try {
                try {
                    if (segment.data == null) {
                        // Eviction runs before the new bytes are counted, so the ceiling check in
                        // trimSegments sees the total without this segment.
                        trimSegments(type, tag, this.defaultSegments);
                        removeOtherSegments(type, tag, positionSec);
                        // clone copies the array, so the caller may reuse its buffer without
                        // changing the stored bytes.
                        segment.data = data.clone();
                        segment.totalLength = segment.data.length;
                        this.totalSize.addAndGet(data.length);
                    }
                    segment.mimeType = mimeType;
                } catch (Exception e) {
                    ComposeHelpersKt.logError("VideoStorage", "Error in postData: " + e.getMessage());
                }
            } finally {
                segment.lock.writeLock().unlock();
            }
            this.config.coreFactory.preferences.addSegment(type.toString().toLowerCase(), positionSec, index, true);
            this.config.statsService.sendToSubscribers(type, tag, positionSec, index, segment, segment.mimeType, false, null, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Adds one received chunk to a segment, creating missing levels and sizing a new segment with
     * totalLen. Unlike the other writers it has no outer catch, so a failure in the lookups or
     * notifications reaches the caller; only errors inside the locked section are logged.
     */
    public final void putPartialData(MediaKind type, String tag, double positionSec, int index, ChunkInfo chunk, long totalLen, String mimeType, byte[] data) {
        long segmentSize;
        ProviderEntry tagEntry = this.storageMap.get(tag);
        if (tagEntry == null) {
            tagEntry = new ProviderEntry();
            this.storageMap.put(tag, tagEntry);
        }
        ConcurrentHashMap providerMap = tagEntry.kinds;
        KindEntry typeEntry = (KindEntry) providerMap.get(type);
        if (typeEntry == null) {
            typeEntry = new KindEntry();
            providerMap.put(type, typeEntry);
        }
        ConcurrentHashMap typeMap = typeEntry.slots;
        TimeSlot slotEntry = (TimeSlot) typeMap.get(Double.valueOf(positionSec));
        if (slotEntry == null) {
            slotEntry = new TimeSlot();
            typeMap.put(Double.valueOf(positionSec), slotEntry);
            this.segmentCount++;
        }
        SegmentData segment = slotEntry.segments.get(index);
        if (segment == null) {
            segment = new SegmentData(totalLen);
            (slotEntry.segments).put(Integer.valueOf(index), segment);
        }
        SegmentData segmentData = segment;
        segmentData.lock.writeLock().lock();
        try {
            // Received byte count from before this chunk is added, captured under the lock and
            // handed to subscribers as the last argument.
            segmentSize = segmentData.receivedBytes;
            try {
                // Same grow-only rule for totalLength as in putPartialDataSize.
                if (segmentData.totalLength < 0 || totalLen > segmentData.totalLength) {
                    segmentData.totalLength = totalLen;
                }
                segmentData.addChunk(chunk, data);
                segmentData.mimeType = mimeType;
            } catch (Exception e) {
                ComposeHelpersKt.logError("VideoStorage", "Error in postPartialData: " + e.getMessage());
            }
        } finally {
            segmentData.lock.writeLock().unlock();
        }
        // totalSize grows by the chunk's declared length after the lock is released.
        this.totalSize.addAndGet(chunk.length);
        // Recorded with the complete flag false, where putData passes true.
        this.config.coreFactory.preferences.addSegment(type.toString().toLowerCase(), positionSec, index, false);
        this.config.statsService.sendToSubscribers(type, tag, positionSec, index, segmentData, segmentData.mimeType, true, data, segmentSize);
    }

    /**
     * Stops the single-thread executor, allowing 5 seconds, then forcing it and waiting 2 more,
     * and logs if it still runs. The monitor's scheduler is then shut down without waiting, every
     * slot and map is cleared, storageMap and config are set to null, and the limits and counters
     * are zeroed. Afterwards hasSegment returns false and computeTotalSize returns 0, while
     * methods that read storageMap or config directly fail or do nothing.
     */
    public final void release() {
        ExecutorService executorService = this.executor;
        try {
            if (executorService != null && !executorService.isShutdown()) {
                executorService.shutdown();
                try {
                    if (!executorService.awaitTermination(5L, TimeUnit.SECONDS)) {
                        executorService.shutdownNow();
                        if (!executorService.awaitTermination(2L, TimeUnit.SECONDS)) {
                            ComposeHelpersKt.logError("MediaStorage", "ExecutorService did not terminate");
                        }
                    }
                } catch (InterruptedException e) {
                    executorService.shutdownNow();
                    // Forcing shutdown and restoring the interrupt flag lets code further up the
                    // stack still see the interrupt.
                    Thread.currentThread().interrupt();
                }
            }
            MemoryMonitor cleaner = this.cleaner;
            if (cleaner != null) {
                ((MediaStorage) cleaner.storage).getClass();
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) cleaner.scheduler;
                if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
                    ((ScheduledExecutorService) cleaner.scheduler).shutdown();
                }
                this.cleaner = null;
            }
            ConcurrentHashMap<String, ProviderEntry> storage = this.storageMap;
            if (storage != null) {
                for (Map.Entry<String, ProviderEntry> entry : storage.entrySet()) {
                    ProviderEntry tagEntry = entry.getValue();
                    if (tagEntry != null) {
                        ConcurrentHashMap<MediaKind, KindEntry> providerMap = tagEntry.kinds;
                        if (providerMap != null) {
                            for (Map.Entry<MediaKind, KindEntry> typeEntry : providerMap.entrySet()) {
                                KindEntry kindEntry = typeEntry.getValue();
                                if (kindEntry != null) {
                                    ConcurrentHashMap<Double, TimeSlot> slots = kindEntry.slots;
                                    if (slots != null) {
                                        for (Map.Entry<Double, TimeSlot> mapEntry : slots.entrySet()) {
                                            TimeSlot slot = mapEntry.getValue();
                                            if (slot != null) {
                                                slot.clear();
                                            }
                                        }
                                        kindEntry.slots.clear();
                                    }
                                }
                            }
                            tagEntry.kinds.clear();
                        }
                    }
                }
                this.storageMap.clear();
                // From here on storageMap is null, a case hasSegment checks for.
                this.storageMap = null;
            }
            this.segmentCount = 0;
            this.maxTotalSize = 0;
            this.maxBytes = 0;
            this.totalSize.set(0);
            this.defaultSegments = 0;
            this.scale = 0;
            this.ratio = 0.0f;
            this.lastKey = null;
            this.config = null;
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error during MediaStorage release: ", e,
                    "MediaStorage");
        }
    }

    /** True when a segment of that media type is stored at the position. */
    public final boolean hasSegment(String mediaType, double positionSec) {
        ConcurrentHashMap<String, ProviderEntry> storage = this.storageMap;
        if (storage == null) {
            return false;
        }
        for (ProviderEntry tagEntry : storage.values()) {
            // Every tag is checked and the first one holding the position for the kind converted
            // from the string wins, so the tag plays no part in the test.
            KindEntry typeEntry = tagEntry.kinds.get(factory.DownloadUtils.toMediaKind(mediaType));
            if (typeEntry != null && typeEntry.slots.containsKey(positionSec)) {
                return true;
            }
        }
        return false;
    }
}
