/*
 * Buffers content-tracking entries in an in-memory queue and persists them through the content
 * DAO, while block events are written straight to the block DAO. Both kinds of row are handed to
 * the registered listener, and each row is stamped with a sent time only when the listener returns
 * true. The instance registers itself with the process lifecycle when it is built. onResume starts
 * an IO coroutine that flushes the queue and sends pending content and blocks once per interval,
 * and onPause cancels it and records how much of the interval was left. Most methods catch
 * exceptions and report failure by returning false, an empty list or nothing.
 */
package io.obvibex.tracking.internal

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.content.ContentType2
import app.tracking.db.BlockTrackingDao
import app.tracking.db.ContentDao
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tracking.model.BlockTrackingModel
import tracking.model.ContentTrackingModel
import app.tracking.TrackingContentType
import app.tracking.TrackingEventType

/**
 * Callers and the coroutine started in onResume both use the queue and the scheduling fields
 * below.
 */
internal class TrackingContentProcessorImpl(
    private val contentTrackingDao: ContentDao,
    private val blockTrackingDao: BlockTrackingDao,
) : TrackingContentProcessor, DefaultLifecycleObserver {


    companion object {
        /**
         * 60_000 ms. It serves as the loop period, the first delay before any pause, and the age
         * window passed to getDirtyAsync for blocks.
         */
        const val INTERVAL_FILTER_SEND_TRACKING_PERIOD = 60 * 1000L
        const val CLEAN_QUEUE_PERIOD = 0L
        const val CLEAN_QUEUE_PERIOD_MAXIMUM_DURATION = 0L

        const val MINIMUM_DURATION_REQUIRE = 1000L
        const val MAXIMUM_DURATION_REQUIRE = 1000L

        const val CLEAN_QUEUE_BLOCK_PERIOD = 60 * 1000L
        /**
         * 86_400_000 ms; processPendingEvents subtracts it from now to get the cut-off for sent
         * rows.
         */
        const val CLEAN_SEND_CONTENT_DATABASE_PERIOD = 24 * 60 * 60 * 1000L
        /**
         * 604_800_000 ms; processPendingEvents subtracts it from now to get the cut-off for unsent
         * rows.
         */
        const val CLEAN_UN_SEND_CONTENT_DATABASE_PERIOD = 7 * 24 * 60 * 60 * 1000L

        /**
         * trackingBlock sends a batch once getAllAsync returns at least this many homepage blocks.
         */
        const val BLOCK_MAXIMUM_BATCH_NUMBER = 10

    }

    /**
     * Copy-on-write lets find and toList iterate a snapshot while the IO coroutine or callers
     * modify the list. The find, remove and add steps in the methods below are still separate
     * operations, not one atomic step.
     */
    private val contentQueue = CopyOnWriteArrayList<ContentTrackingModel>(emptyList())

    /**
     * While this is null, every send is skipped and rows keep a null sentAt.
     */
    private var listener: OnProcessTrackingContentListener? = null

    private var cleanQueueJob: Job? = null

    /**
     * Delay before the first tick after onResume. onPause sets it to the unexpired part of the
     * interval, and each tick resets it to 0.
     */
    private var remainTimeSendTrackingJob: Long = INTERVAL_FILTER_SEND_TRACKING_PERIOD

    /**
     * Stays 0 until the first tick, so a pause before then computes a negative remainder that is
     * clamped to 0.
     */
    private var lastTimeSendTrackingJobTimeStamp: Long = 0L

    init {
        // LifecycleRegistry requires addObserver on the main thread, so this class must be
        // constructed there. If the process is already resumed, onResume is delivered right away.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }


    override fun setOnProcessListener(listener: OnProcessTrackingContentListener) {
        this.listener = listener
    }

    /**
     * Any queued entry with the same id is replaced by the new model merged with it and moved to
     * the end, so each id appears at most once.
     */
    override suspend fun startTracking(id: String, contentType: ContentType2) {
        val new = ContentTrackingModel(id, contentType)
        val item = contentQueue.find { it.id == id }
        item?.let { contentQueue.remove(it) }
        val updateContentTracking = new.mergeWith(item)
        contentQueue.add(updateContentTracking)
    }

    /**
     * Does nothing when the id is not queued. The merged entry is saved right away, and it is
     * re-queued only if the save fails, so the next flush retries it.
     */
    override suspend fun stopTracking(id: String, contentType: ContentType2) {

        contentQueue.find { it.id == id }?.let {

            val new = ContentTrackingModel(id, contentType)
            val updated = new.mergeWith(it)
            contentQueue.remove(it)

            val saved = checkAndUpdateContentDatabase(updated)
            if (saved.not()) contentQueue.add(updated)

        }
    }

    /**
     * Works on a snapshot. On failure the queue is left untouched so a later flush can retry.
     */
    override suspend fun stopTrackingAll(): Boolean {
        val updatedQueue = contentQueue.toList().map { it.accumulateDuration() }
        val saved = checkAndUpdateContentDatabase(updatedQueue)
        if (saved) contentQueue.clear()
        return saved
    }

    /**
     * The queue and content table are cleared first; if that throws, the block table is not
     * cleared.
     */
    override suspend fun clearAllTrackingContentAndBlock() {
        try {
            this.contentQueue.clear()
            contentTrackingDao.clearAllTrackingContent()
        } catch (e: Exception) {
            return
        }

        try {
            blockTrackingDao.clearAllTrackingBlock()
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Returns false only when the flush fails or an exception occurs. A null listener or a
     * declined send still returns true, and the rows stay unsent.
     */
    override suspend fun forceSendRemainTrackingContent(): Boolean {

        try {
            val updateSuccess = updatedAvailableQueueToDatabase()
            if (updateSuccess.not()) return false
            // Captured before the read, so every row marked sent gets this one timestamp.
            val current = System.currentTimeMillis()
            val databaseContent = contentTrackingDao.getAllAsync()
            val isSuccess = listener?.onSendingContentToService(databaseContent)
            if (isSuccess == true) {

                val updates = databaseContent.map {
                    val updatedContent = it.copy(sentAt = current)
                    return@map updatedContent
                }

                contentTrackingDao.insertAll(updates)

            }

            return true

        } catch (e: Exception) {
            return false
        }
    }

    /**
     * The block is stored unsent and stamped with the current time. The batch check then runs even
     * if storing failed.
     */
    override suspend fun trackingBlock(
        id: String,
        type: TrackingContentType,
        eventType: TrackingEventType
    ) {
        val block = BlockTrackingModel(
            id,
            type,
            eventType,
            sentAt = null,
            createdAt = System.currentTimeMillis()
        )

        checkAndUpdateBlockDatabase(block)

        sendTrackingBlockReachedMaximumBatchNumber(BLOCK_MAXIMUM_BATCH_NUMBER)

    }

    /**
     * Returns false for an empty table. It returns true after the send attempt, even if the
     * listener declines or no homepage blocks are present.
     */
    override suspend fun forceSendRemainTrackingBlock(): Boolean {
        try {
            val databaseBlock = blockTrackingDao.getAllAsync()
            if (databaseBlock.isEmpty()) return false
            val current = System.currentTimeMillis()
            sendHomepageBlockDataToService(databaseBlock, current)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Example: last tick at 100_000 and pause at 130_000 gives 60_000 - 30_000 = 30_000 ms left.
     * If the clock went backwards, min caps the value at the full interval.
     */
    override fun onPause(owner: LifecycleOwner) {
        cleanQueueJob?.cancel()
        cleanQueueJob = null
        val current = System.currentTimeMillis()
        val calculate = (INTERVAL_FILTER_SEND_TRACKING_PERIOD -
                (current - lastTimeSendTrackingJobTimeStamp))
        remainTimeSendTrackingJob = min(calculate, INTERVAL_FILTER_SEND_TRACKING_PERIOD)
        if (remainTimeSendTrackingJob < 0) remainTimeSendTrackingJob = 0
    }

    /**
     * Each call cancels the previous job and launches on a new IO scope. The loop ends when
     * cancellation makes delay throw.
     */
    override fun onResume(owner: LifecycleOwner) {
        cleanQueueJob?.cancel()
        cleanQueueJob = CoroutineScope(Dispatchers.IO).launch {
            if (!isActive) return@launch
            delay(remainTimeSendTrackingJob)
            while (true) {
                remainTimeSendTrackingJob = 0
                lastTimeSendTrackingJobTimeStamp = System.currentTimeMillis()
                filterAndHandleAvailableTrackingContent(null)
                filterAndHandleAvailableTrackingBlock()
                delay(INTERVAL_FILTER_SEND_TRACKING_PERIOD)
                if (!isActive) break
                delay(remainTimeSendTrackingJob)
            }
        }
    }


    override suspend fun initProcessTracking() {
        processPendingEvents()
    }


    /**
     * filterTime is now minus one interval; for example, now = 200_000 gives 140_000. Only
     * homepage blocks among the returned rows are sent.
     */
    override suspend fun filterAndHandleAvailableTrackingBlock() {

        try {

            val current = System.currentTimeMillis()
            val filterTime = current - INTERVAL_FILTER_SEND_TRACKING_PERIOD

            val dirtyBlock: List<BlockTrackingModel> =
                blockTrackingDao.getDirtyAsync(filterTime)

            if (dirtyBlock.isEmpty()) return

            sendHomepageBlockDataToService(dirtyBlock, current)

        } catch (e: Exception) {
            return
        }

    }

    /**
     * The queue is flushed first, and nothing is sent if that flush fails. Dirty rows, unsent rows
     * and any refreshed entries are then combined, sent once, and written back with sentAt set.
     */
    override suspend fun filterAndHandleAvailableTrackingContent(refreshList: List<ContentTrackingModel>?) {

        try {

            val success = updatedAvailableQueueToDatabase()
            if (success.not()) return

            val currentTime = System.currentTimeMillis()

            val dirtyContent: List<ContentTrackingModel> =
                contentTrackingDao.getDirtyAsync(currentTime)

            val unSend: List<ContentTrackingModel> =
                contentTrackingDao.getUnSendAsync(currentTime)

            // Because distinctBy keeps the first occurrence, a row found both in dirtyContent and
            // in refresh is sent in its dirtyContent form.
            val refresh = when {
                refreshList != null -> filterAndGetUnSendTrackingContentBy(refreshList)
                else -> emptyList()
            }

            // one entry per content id, first occurrence wins
            val needTracking = (dirtyContent + unSend + refresh).distinctBy { it.id }

            if (needTracking.isEmpty()) return

            // The queue has already been flushed at this point, so with no listener the data is
            // saved but not sent.
            val listener = listener ?: return

            val isSuccess = listener.onSendingContentToService(needTracking)

            // Both null and false leave sentAt unset, so the same rows are picked up again on the
            // next tick.
            if (isSuccess != true) return

            val updates = needTracking.map {
                val updatedContent = it.copy(sentAt = currentTime)
                return@map updatedContent
            }

            contentTrackingDao.insertAll(updates)

        } catch (e: Exception) {
            return
        }

    }

    /**
     * Example: with 9 stored homepage blocks nothing is sent, and the 10th call sends all ten.
     */
    private suspend fun sendTrackingBlockReachedMaximumBatchNumber(maximumNumber: Int) {
        try {
            val databaseBlockList: List<BlockTrackingModel> =
                blockTrackingDao.getAllAsync()

            val newBlocks = databaseBlockList.filter {
                it.trackingContentType == TrackingContentType.HOMEPAGE_BLOCK
            }

            // This counts only stored homepage blocks that have not been sent yet, because
            // getAllAsync returns only those.
            if (newBlocks.size < maximumNumber) return

            val currentTime = System.currentTimeMillis()
            sendHomepageBlockDataToService(newBlocks, currentTime)

        } catch (e: Exception) {
            return
        }
    }

    /**
     * Non-homepage blocks are dropped before sending. On success each block is rebuilt with the
     * given sentAt and its original createdAt, then updated.
     */
    private suspend fun sendHomepageBlockDataToService(
        blocks: List<BlockTrackingModel>, sentAt: Long
    ) {

        val homepageBlocks = blocks.filter {
            it.trackingContentType == TrackingContentType.HOMEPAGE_BLOCK
        }

        if (homepageBlocks.isEmpty()) return

        val success = listener?.onSendingHomepageBlockToService(homepageBlocks)

        if (success == true) {

            val updateBlocks = homepageBlocks.map {
                // override time
                val newBlock = BlockTrackingModel(it.id, it.trackingContentType, it.trackingEventType, sentAt, it.createdAt)
                return@map newBlock
            }

            blockTrackingDao.updateAll(updateBlocks)

        }

    }

    /**
     * Example: now = 1_000_000_000 gives a sent cut-off of 913_600_000 and an unsent cut-off of
     * 395_200_000. If one delete throws, the remaining deletes are skipped.
     */
    private suspend fun processPendingEvents() {

        val current = System.currentTimeMillis()

        val sendTimePeriodRemain = current - CLEAN_SEND_CONTENT_DATABASE_PERIOD
        val unSendTimePeriodRemain = current - CLEAN_UN_SEND_CONTENT_DATABASE_PERIOD

        try {
            // sent content, 24h cut-off
            contentTrackingDao.cleanedSendTrackingContent(sendTimePeriodRemain)

            // unsent content, 7 days cut-off
            contentTrackingDao.cleanedUnSendTrackingContent(unSendTimePeriodRemain)


            // sent blocks, 24h cut-off
            blockTrackingDao.cleanedSendTrackingBlock(sendTimePeriodRemain)


            // unsent blocks, 7 days cut-off
            blockTrackingDao.cleanedUnSendTrackingBlock(unSendTimePeriodRemain)


        } catch (e: Exception) {
            return
        }
    }

    /**
     * Each queued entry is accumulated and saved. On success, every entry still in the queue is
     * replaced by a copy whose appearedDuration is reset to 0.
     */
    private suspend fun updatedAvailableQueueToDatabase(): Boolean {

        val queued = contentQueue.toList()
        val update = queued.map { it.accumulateDuration() }

        val isSuccess = checkAndUpdateContentDatabase(update)
        if (isSuccess.not()) return false

        // Only the saved entries leave the queue: one started during the save stays queued, and
        // one stopped or replaced during the save is not restarted.
        val stillQueued = queued.indices.filter { contentQueue.remove(queued[it]) }

        // restart the queue with the accumulated duration reset, keeping the appear time
        val reset = stillQueued.map { update[it] }.map {
            val newContentTrackingModel = it.copy(appearedDuration = 0L)
            return@map newContentTrackingModel.apply { appearedAt = it.appearedAt }
        }

        // Reset entries go after any entries that were added to the queue during the save.
        contentQueue.addAll(reset)

        return true
    }

    /**
     * Uses one id lookup for the whole batch. Each update is merged with its stored row, or with
     * null when none exists, and then all are inserted together.
     */
    private suspend fun checkAndUpdateContentDatabase(update: List<ContentTrackingModel>): Boolean {
        try {
            val existing: List<ContentTrackingModel> =
                contentTrackingDao.getByIdsAsync(update.map { it.id })

            val merged = update.map { added ->
                added.mergeWith(existing.find { existed -> existed.id == added.id })
            }

            contentTrackingDao.insertAll(merged)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Inserts when the id has no stored row; otherwise merges with the stored row and updates it.
     */
    private suspend fun checkAndUpdateContentDatabase(update: ContentTrackingModel): Boolean {
        try {

            val databaseContent: List<ContentTrackingModel> =
                contentTrackingDao.getByIdsAsync(listOf(update.id))

            val item = databaseContent.firstOrNull()

            when (item) {
                null -> {
                    contentTrackingDao.insert(update)
                }

                else -> {

                    val aggregateContent: ContentTrackingModel = update.mergeWith(item)
                    contentTrackingDao.update(aggregateContent)

                }
            }

            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * A block whose id is already stored is left unchanged. The result is still true in that case.
     */
    private suspend fun checkAndUpdateBlockDatabase(update: BlockTrackingModel): Boolean {

        try {

            val tran = blockTrackingDao.getByIdsAsync(listOf(update.id))

            if (tran.firstOrNull() == null) {
                blockTrackingDao.insert(update)
            }

        } catch (e: Exception) {
            return false
        }

        return true
    }

    /**
     * Persists and returns only entries whose merged sentAt is null. An exception yields an empty
     * list, so the refresh contributes nothing to that send.
     */
    private suspend fun filterAndGetUnSendTrackingContentBy(content: List<ContentTrackingModel>): List<ContentTrackingModel> {

        try {

            val existing = contentTrackingDao.getByIdsAsync(content.map { it.id })

            val merged = content.map { added ->
                val merge = added.mergeWith(existing.find { existed -> added.id == existed.id })
                return@map merge
            }

            val needPersist = merged.filter { it.sentAt == null }

            contentTrackingDao.insertAll(needPersist)

            return needPersist

        } catch (e: Exception) {
            return emptyList()
        }
    }

}
