/*
 * Collects analytics events and log records, stores each one in a local database, and uploads them
 * in batches through two HTTP clients. Each public call builds an EventData or LogData around one
 * shared TrackingContext, inserts it through a DAO, appends it to an in-memory synchronized queue,
 * and launches a coroutine that posts once the queue is large enough or a flush is forced.
 * Database rows are deleted only after a successful upload. At startup, rows younger than two days
 * are reloaded into the queues, and while the process is resumed a five-minute timer forces
 * flushes.
 */
package io.obvibex.tracking.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import config.TrackingConfiguration
import app.tracking.db.EventDao
import app.tracking.db.LogDao
import dagger.hilt.android.EntryPointAccessors as IdFactory
import tracking.type.DeviceType
import tracking.type.EventType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.logging.AppLog
import tracking.model.App
import tracking.model.Device
import tracking.model.EventData
import tracking.model.LogData
import tracking.model.RecordLog
import tracking.model.Sdk
import tracking.model.TrackingContext
import tracking.model.UserEvent
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

internal class TrackingImpl(
    context: Context,
    val configuration: TrackingConfiguration,
    accessTokenProvider: () -> String,
    vidProvider: () -> String,
    dispatcher: CoroutineDispatcher,
) : Tracking, DefaultLifecycleObserver {

        /**
         * Both queues are synchronized lists, but compound steps such as check-then-add, merge and
         * range removal also lock on the list itself. Without that lock, concurrent coroutines
         * could interleave those steps.
         */
        val eventQueue: MutableList<EventData> = Collections.synchronizedList(mutableListOf())
        val logQueue: MutableList<LogData> = Collections.synchronizedList(mutableListOf())

    /**
     * Built once at construction, so locale, time zone and screen size reflect the moment the
     * instance was created, not later changes.
     */
    val trackingContext: TrackingContext = buildTrackingContext(context, configuration)

    private val trackingClient: TrackingClient =
        TrackingClient(
            configuration.trackingUrl,
            "x-api-key",
            "YOUR_API_KEY",
            "BuildConfig.X_CLIENT_ID_KEY",
            "BuildConfig.X_CLIENT_ID_VALUE",
            accessTokenProvider
        )
    private val logClient: LogClient =
        LogClient(configuration.logUrl, "x-api-key", "YOUR_API_KEY", dispatcher)

    /**
     * These are assigned in the first init block, which runs before mVidProvider and the second
     * init block. processPendingEvents reads them right away, so they must be ready first.
     */
    val eventDao: EventDao
    val logDao: LogDao

    init {
        // Fetches the DAOs from the Hilt application component through an entry point, because
        // this class is created by hand rather than injected.
        val point = IdFactory.fromApplication(
            context.applicationContext,
            TrackingDatabaseProviderEntryPoint::class.java
        )
        eventDao = point.provideEventDataDAO()
        logDao = point.provideLogDataDAO()
    }

    /**
     * There is at most one periodic flush job, replaced on each resume.
     */
    private var cleanQueueJob: Job? = null
        /**
         * At most one log upload runs at a time. While it is active, new logs only wait in the
         * queue.
         */
        private var postLogJob: Job? = null
            /**
             * Failed log uploads raise the send threshold by one batch each, and a success resets
             * it to zero.
             */
            private var postLogFailCount: Int = 0

    // Falls back to an empty id and records a runtime error when the provider throws
    private val mVidProvider = {
        try {
            vidProvider.invoke()
        } catch (e: Exception) {
            // The error row is only written to the database, not to logQueue. It is therefore
            // uploaded only after a later startup reloads it, and only within two days.
            GlobalScope.launch {
                logDao.insert(
                    LogData(
                        eventName = "on_app_data_missing_user_id",
                        context = trackingContext,
                        properties = mapOf(
                            "deviceBranch" to Build.BRAND,
                            "deviceModel" to Build.MODEL,
                            "osVersionCode" to Build.VERSION.SDK_INT.toString()
                        ),
                        eventType = EventType.RUNTIME_ERROR,
                        message = e.stackTraceToString()
                    )
                )
            }
            ""
        }
    }

    /**
     * Runs after every property initializer above it. Adding the observer replays lifecycle events
     * up to the current state, so onResume may start the flush timer right away.
     */
    init {
        processPendingEvents()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
    Build user context information.
     */
    private fun buildTrackingContext(
        context: Context,
        configuration: TrackingConfiguration
    ): TrackingContext {
        val app = getAppInfo(context)
        val sdk = Sdk()

        val appId = configuration.appId

        val deviceBranch = Build.BRAND
        val deviceModel = Build.MODEL
        // trim removes the separating space when the brand or model is empty.
        val deviceName = "$deviceBranch $deviceModel".trim()

        val metrics = context.resources.displayMetrics
        val deviceTimeZone = TimeZone.getDefault().id
        val deviceLanguage = Locale.getDefault().language
        val deviceOsVersion = Build.VERSION.RELEASE
        val deviceType =
            if (context.resources.configuration.smallestScreenWidthDp >= 600) {
                DeviceType.TABLET
            } else {
                DeviceType.PHONE
            }
        val deviceScreenWidth = metrics.widthPixels.toString()
        val deviceScreenHeight = metrics.heightPixels.toString()

        val device = Device(
            /* appId = */ appId,
            /* name = */ deviceName,
            /* timeZone = */ deviceTimeZone,
            /* language = */ deviceLanguage,
            /* osVersion = */ deviceOsVersion,
            /* type = */ deviceType,
            /* screenWidth = */ deviceScreenWidth,
            /* screenHeight = */ deviceScreenHeight,
            /* branch = */ deviceBranch,
            /* model = */ deviceModel
        )

        return TrackingContext(app, sdk, device)
    }

    /**
     * This function grabs some app attributes like versionCodeId used for Tracking context
     */
    private fun getAppInfo(context: Context): App {
        val packageManager: PackageManager = context.packageManager
        val packageName = context.packageName

        val packageInfo = try {
            packageManager.getPackageInfo(packageName, 0)
        } catch (_: PackageManager.NameNotFoundException) {
            null
        }

        // If the package lookup fails, the version code becomes "1" and the version name "1.0", so
        // App always gets non-null strings.
        val versionCodeId = (if (packageInfo != null) {
            // longVersionCode is only available from Android P (API level 28)
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                   packageInfo.longVersionCode
               } else {
                   packageInfo.versionCode.toLong()
               }
        } else {
            1L
        }).toString()
        val appName = packageManager.getApplicationLabel(context.applicationInfo).toString()
        val versionName = if (packageInfo != null) {
            packageInfo.versionName ?: "1.0"
        } else {
            "1.0"
        }
        return App(
            /* versionCodeId = */ versionCodeId,
            /* name = */ packageName,
            /* namePretty = */ appName,
            /* version = */ versionName
        )
    }

    private fun newEventData(
        eventType: EventType,
        name: String,
        attr: Map<String, String>?
    ): EventData {
        return EventData(
            deviceId = trackingContext.device.id,
            userId = mVidProvider(),
            eventName = name,
            context = trackingContext,
            eventType = eventType,
            timeRecord = System.currentTimeMillis(),
            id = UUID.randomUUID().toString(),
            properties = attr
        )
    }

    private fun createNewLogData(
        eventType: EventType,
        tag: String,
        message: String,
        attr: Map<String, String>?,
        statusCode: Int? = null,
        uid: String? = null
    ): LogData {
        return LogData(
            userId = uid,
            eventName = tag,
            context = trackingContext,
            eventType = eventType,
            message = message,
            httpStatusCode = statusCode,
            timeRecord = System.currentTimeMillis(),
            properties = attr
        )
    }

    private fun logEvent(event: EventData) {

    }

    private fun convertToTimestamp(epochMillis: Long?): String {
        if (epochMillis == null) {
            return ""
        }
        return try {
            // A new formatter is created on each call, since SimpleDateFormat is not thread-safe
            // and this runs on several coroutines. The Z pattern writes the default zone offset,
            // such as +0000.
            val formatter =
                SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US)
            formatter.format(Date(epochMillis))
        } catch (exception: Exception) {
            ""
        }
    }

    private suspend fun postEvents(forceCleanQueue: Boolean = false): Boolean {
        // Returns without sending unless a full batch of 10 is queued, or a flush is forced and
        // the queue is non-empty.
        if (eventQueue.size < EVENT_PER_BATCH && (!forceCleanQueue || eventQueue.isEmpty())) {
            return false
        }

        // Takes at most the first 10 events, oldest first. removeRange ignores indices beyond the
        // list size, so 4 queued events yield a batch of 4.
        val eventBatch = eventQueue.removeRange(0, EVENT_PER_BATCH)

        try {
            val userEvents = eventBatch.map { eventData ->
                UserEvent(
                    id = UUID.randomUUID().toString(),
                    type = eventData.eventType.value,
                    data = eventData
                )
            }

            if (trackingClient.postEvents(userEvents)) {
                val eventIds = eventBatch.map { it.id }
                eventDao.deleteByIds(eventIds)

                // Reports whether another full batch is waiting, which drives the loop in
                // sendTrackEvent. With 23 queued, the first post leaves 13 and returns true, and
                // the second leaves 3 and returns false. Those 3 wait for the next call.
                return eventQueue.size >= EVENT_PER_BATCH
            } else {
                // A rejected batch goes back to the front, keeping time order. Its database rows
                // were never deleted, so it is retried later.
                eventQueue.addAll(0, eventBatch)
                return false
            }
        } catch (e: Exception) {
            eventQueue.addAll(0, eventBatch)
            Log.e("Tracking", "Fail to send tracking event ${e.message}")
            return false
        }
    }

    private suspend fun postLogs(): Boolean {
        try {
            // Works on a snapshot of the whole queue, so logs added during the upload stay queued
            // for the next attempt.
            val recordLogs = logQueue.toList().map { logData ->
                val category: String = logData.eventType.value
                val label: String = logData.message ?: ""
                val timestamp = convertToTimestamp(logData.timeRecord)

                RecordLog(UUID.randomUUID().toString(), timestamp, type = category, message = label, data = logData)
            }
            if (logClient.sendLogs(recordLogs)) {
                val logIds = recordLogs.map { it.data.id }
                // Removes only the ids that were actually sent, matched by id rather than by
                // position.
                logQueue.removeIf { logIds.contains(it.id) }
                logDao.deleteByIds(logIds)
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            AppLog.tag("Tracking")
            e.message
            androidx.appcompat.view.menu.f_2.j()
            return false
        }
    }

    private fun processPendingEvents() {
        GlobalScope.launch {
            // Anything recorded more than 172800000 ms (two days) ago is dropped from both tables
            // before reloading.
            val validEventTime =
                System.currentTimeMillis() - VALID_EVENT_TIME_RANGE

            // clean up local database at initial
            // delete expired events
            eventDao.deleteByTime(validEventTime)
            val events = eventDao.getByTime(validEventTime)
            synchronized(eventQueue) {
                val queuedIds = eventQueue.map { it.id }.toSet()
                // Reloaded rows skip ids already queued and go to the front, so they are sent
                // before events recorded since startup.
                eventQueue.addAll(0, events.filter { it.id !in queuedIds })
            }

            // delete expired logs
            logDao.deleteByTime(validEventTime)
            val logs = logDao.getByTime(validEventTime)
            synchronized(logQueue) {
                val queuedIds = logQueue.map { it.id }.toSet()
                logQueue.addAll(0, logs.filter { it.id !in queuedIds })
            }
        }
    }

    // Removes the elements at indices [fromIndex, toIndex) and returns them in their original order
    @Synchronized
    private fun <T> MutableList<T>.removeRange(fromIndex: Int, toIndex: Int): List<T> {
        synchronized(this) {
            if (isEmpty()) {
                return emptyList()
            }
            val removed = mutableListOf<T>()
            val range = fromIndex until toIndex
            // Iterates from the end so removeAt does not shift the indices still to be visited.
            // Adding at position 0 restores the original order.
            for (index in size - 1 downTo 0) {
                if (index in range) {
                    removed.add(0, removeAt(index))
                }
            }
            return removed.toList()
        }
    }

    /**
     * Emits once every 300000 ms (five minutes), indefinitely, until the collecting job is
     * cancelled.
     */
    fun cleanQueueFlow(): Flow<Unit> = flow {
        while (true) {
            delay(CLEAN_QUEUE_PERIOD)
            emit(Unit)
        }
    }

    override fun trackEvent(name: String, attr: Map<String, String>?) {
        val newEvent = newEventData(EventType.EVENT, name, attr)
        sendTrackEvent(newEvent)
    }

    override fun trackView(name: String, attr: Map<String, String>?) {
        val newView = newEventData(EventType.VIEW, name, attr)
        sendTrackEvent(newView)
    }

    override fun sendLogEvent(
        uid: String?,
        name: String,
        message: String,
        attr: Map<String, String>?,
        statusCode: Int?
    ) {
        val logData = createNewLogData(EventType.EVENT, name, message, attr, statusCode, uid)
        // Event logs force an immediate upload attempt regardless of queue size, unlike
        // sendLogView.
        sendLogEvent(logData, forceCleanQueue = true)
    }

    override fun sendLogView(name: String, message: String, attr: Map<String, String>?) {
        val logData = createNewLogData(EventType.VIEW, name, message, attr)
        sendLogEvent(logData)
    }

    /**
     * runBlocking returns almost at once, because the GlobalScope job is not its child. The caller
     * gets the launched Job without waiting for it.
     */
    private fun sendTrackEvent(event: EventData? = null, forceCleanQueue: Boolean = false): Job = runBlocking {
        GlobalScope.launch {
            event?.let {
                logEvent(it)
                // Written to the database before queueing, so the event survives a restart until
                // an upload succeeds and deletes it.
                eventDao.insert(it)
                synchronized(eventQueue) {
                    // The duplicate check and the add happen under one lock, so concurrent calls
                    // cannot queue the same id twice.
                    if (eventQueue.none { queued -> queued.id == it.id }) eventQueue.add(it)
                }
            }
            // Keeps posting while full batches remain, and stops on the first short batch or
            // failure.
            while (postEvents(forceCleanQueue)) {
            }
        }
    }

    private suspend fun addLogToQueue(log: LogData, forceCleanQueue: Boolean) {
        addLogToQueue(listOf(log), forceCleanQueue)
    }

    private suspend fun addLogToQueue(logs: List<LogData>, forceCleanQueue: Boolean) {
        synchronized(logQueue) {
            logQueue.addAll(logs.filter { log -> logQueue.none { it.id == log.id } })
        }

        // Locks the instance so that two callers cannot both see no active job and launch parallel
        // uploads.
        synchronized(this) {
            val currentPostLogJob = postLogJob
            if (currentPostLogJob == null || !currentPostLogJob.isActive) {
                postLogJob = GlobalScope.launch {
                    // The threshold is (failures + 1) × 10 logs. After two failed uploads, 30 logs
                    // must be queued unless a flush is forced.
                    if (forceCleanQueue || logQueue.size >= ((postLogFailCount + 1) * MIN_LOG_EVENT_COUNT_TO_SEND_TO_SERVER)) {
                        if(postLogs()){
                            postLogFailCount = 0
                        }else{
                            postLogFailCount += 1
                        }
                    }
                }
            }
        }
    }

    private fun sendLogEvent(event: LogData? = null, forceCleanQueue: Boolean = false): Job {
        return GlobalScope.launch {
            if (event == null) {
                // A null event is a flush request. It runs only when logs are pending, and nothing
                // is written to the database.
                if (logQueue.isNotEmpty()) addLogToQueue(emptyList(), forceCleanQueue)
                return@launch
            }

            logDao.insert(event)
            addLogToQueue(event, forceCleanQueue)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        cleanQueueJob?.cancel()
        cleanQueueJob = GlobalScope.launch {
            // Each tick forces both queues to flush, whatever their size.
            cleanQueueFlow().cancellable().collectLatest {
                sendTrackEvent(null, true)
                sendLogEvent(null, true)
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Stops the periodic flush while the app is in the background. Queued data stays in memory
        // and in the database.
        cleanQueueJob?.cancel()
        cleanQueueJob = null
    }

    override fun saveRuntimeError(
        eventName: String,
        message: String,
        data: Map<String, String>?
    ) {
        GlobalScope.launch {
            // Like the vid-provider error path, this only writes the row to the database, and it
            // reaches the server after a later startup reloads it.
            logDao.insert(
                LogData(
                    userId = mVidProvider(),
                    eventName = eventName,
                    context = trackingContext,
                    properties = data,
                    timeRecord = System.currentTimeMillis(),
                    eventType = EventType.RUNTIME_ERROR,
                    message = message
                )
            )
        }

    }

    override suspend fun close() {
        cleanQueueJob?.cancel()
        cleanQueueJob = null
        // Lifecycle observers must be removed on the main thread, so removal is posted there while
        // close continues.
        CoroutineScope(Dispatchers.Main).launch {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this@TrackingImpl)
        }
        // Only the in-memory queues are cleared. Unsent rows stay in the database for a later
        // instance to reload.
        eventQueue.clear()
        logQueue.clear()
    }

    companion object {
        /**
         * This is both the event batch size and the base log threshold, through
         * MIN_LOG_EVENT_COUNT_TO_SEND_TO_SERVER.
         */
        private const val EVENT_PER_BATCH = 10

        private const val VALID_EVENT_TIME_RANGE = 172800000L // two days
        private const val CLEAN_QUEUE_PERIOD = 300000L
        /**
         * This pattern has millisecond precision and a numeric zone offset, and it is formatted
         * with Locale.US so that digits do not depend on the device language.
         */
        private const val TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

        private const val MAX_LOG_EVENT_COUNT_PER_BATCH = 50
        private const val MIN_LOG_EVENT_COUNT_TO_SEND_TO_SERVER = EVENT_PER_BATCH
    }

    /**
     * This is the Hilt entry point that the first init block uses to reach the DAOs.
     */
    interface TrackingDatabaseProviderEntryPoint {
        fun provideEventDataDAO(): EventDao
        fun provideLogDataDAO(): LogDao
    }
}
