/*
 * Sends data to one peer over a WebRTC data channel and serves that peer's segment requests, using
 * untyped fields that each method casts to the type it needs. Control and binary messages go out
 * at once while bufferedAmount is at or under MAX_BUFFERED_AMOUNT and the queue is empty;
 * otherwise they join a sorted queue that sendQueuedMessages drains. Segment requests are kept as
 * SegmentRequest subscriptions: createSubscription adds them, sendToSubscribers hands matching
 * ones to their executors or rejects them, and the remove, invalidate and release methods drop
 * them. Segment chunks built here are a 16-byte request id, an 8-byte big-endian offset and then
 * data, assembled with the companion helpers. Queue work locks this object's monitor, while
 * subscription work locks the subscription list itself; the secondary constructor and the scope,
 * job and planCommands accessors reuse the same fields for a coroutine scope, a pending Job and a
 * shared flow of PlanCommand values.
 */
package app.media.send

import common.Logger as RtcLog
import app.media2.Range
import app.media2.SegmentRecord
import app.media2.SegmentRequest
import app.messaging.PartialSendTask
import app.messaging.QueuedMessage
import app.messaging.SegmentSendTask
import factory.P2PFactory
import cache.MediaKind
import cache.SegmentData as SegmentBuffer
import app.p2p.storage.P2pStorage as RequestTracker
import common.Logger as ErrorTrace
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.DataChannel
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReadWriteLock
import app.cast.toast.PlanCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Class shared by several roles: sending video segments and queued messages to a peer,
 * keeping a legacy media session up to date, caching files on disk and caching shape outlines.
 * What each field holds depends on the role an instance plays.
 */
open class PeerVideoSender() {
    /**
     * Cast to P2PFactory by the sending and subscription methods on each use, so it must hold the
     * factory before any of them run; the secondary constructor stores a CoroutineScope here
     * instead, read back through scope, and release sets it to null.
     */
    @JvmField
    var context: Any? = null

    /**
     * The message methods cast this to LinkedList<QueuedMessage>, the job accessor reads and
     * writes it as a Job, and release casts it to AtomicBoolean and sets it false, so its type
     * depends on which role the instance is used in.
     */
    @JvmField
    var queue: Any? = null

    /**
     * Used as the peer's id string in logs, traffic counting and the peer lookup, and cast to
     * another type in the two chunk loops to reach updateProgress; the secondary constructor puts
     * the mutable shared flow here, and release sets it to null.
     */
    @JvmField
    var peerId: Any? = null

    /**
     * Cast to DataChannel when a message is sent and to MutableList<SegmentRequest> when
     * subscriptions are handled, where the list also serves as its own lock; the secondary
     * constructor stores the read-only flow view here and release sets it to null.
     */
    @JvmField
    var subscriptions: Any? = null

    /**
     * In the message methods, the running byte total handed to the channel and compared with
     * MAX_BUFFERED_AMOUNT; in the segment methods, the chunk length that splits each segment,
     * which must be positive there because it divides the size to get the chunk count.
     */
    @JvmField
    var bufferedAmount: Long = 0L

    /**
     * Creates an instance holding a shared flow and its read-only view.
     *
     * @param scope The scope to keep
     * @param capacity The value kept in the buffered amount field
     */
    constructor(scope: CoroutineScope, capacity: Long) : this() {
        // The scope is kept in context so the scope accessor can cast it back; capacity goes into
        // bufferedAmount as is.
        context = scope
        bufferedAmount = capacity
        // One MutableSharedFlow is created and kept twice: the mutable flow in peerId, which
        // planCommands casts back for emitting, and its read-only asSharedFlow view in
        // subscriptions for collectors. Both views share the same flow, so values emitted through
        // one reach collectors of the other.
        val dashManifestFactory = MutableSharedFlow<Any?>()
        peerId = dashManifestFactory
        subscriptions = dashManifestFactory.asSharedFlow()
    }

    /** In the plan-timer role: the scope its countdowns run in. */
    val scope: CoroutineScope
        get() = context as CoroutineScope

    /** In the plan-timer role: the pending countdown, cancelled before another starts. */
    var job: Job?
        get() = queue as Job?
        set(value) {
            // Stored in queue; the getter casts it back, so in this role queue must hold only a
            // Job or null, or reading job throws.
            queue = value
        }

    /** In the plan-timer role: the plan commands, sent by the countdowns and collected by the owner. */
    @Suppress("UNCHECKED_CAST")
    val planCommands: MutableSharedFlow<PlanCommand?>
        get() = peerId as MutableSharedFlow<PlanCommand?>

    /**
     * Removes all queued data messages and sorts the remaining queue.
     */
    @Synchronized
    fun removeDataMessages() {
        // Indices are gathered in ascending order, e.g. [1, 3] when the second and fourth queued
        // messages are data messages.
        val indices = ArrayList<Int>()
        val messages = queue as LinkedList<QueuedMessage>
        for (i in 0 until messages.size) {
            // Compares the kind string exactly; messages queued by sendControlMessage carry kind
            // "control" and are kept.
            if (messages[i].kind.equals("data")) {
                indices.add(i)
            }
        }
        // Remove from the end so earlier indices stay valid
        Collections.reverse(indices)
        for (index in indices) {
            (queue as LinkedList<QueuedMessage>).removeAt(index)
        }
        // Sorts by QueuedMessage's natural order, which decides which message sendQueuedMessages
        // polls from the head next.
        Collections.sort(queue as LinkedList<QueuedMessage>)
    }

    /**
     * Sends a control message to the peer.
     * If the buffered amount is below the threshold and nothing is queued, sends immediately.
     * Otherwise, adds it to the queue to be sent later.
     *
     * @param message The control message to send
     */
    fun sendControlMessage(message: JSONObject) {
        // The whole decision runs under this object's monitor, so the threshold check, the send
        // and the queue add can't interleave with another sender, with removeDataMessages or with
        // sendQueuedMessages.
        synchronized(this) {
            // Sending directly only when nothing is queued keeps messages that are already waiting
            // ahead of this one.
            if (bufferedAmount <= MAX_BUFFERED_AMOUNT
                && (queue as LinkedList<QueuedMessage>).isEmpty()
            ) {
                try {
                    val messageText: String = message.toString()
                    val messageBytes =
                        messageText.toByteArray(StandardCharsets.UTF_8)
                    val messageBuffer = ByteBuffer.wrap(messageBytes)

                    // Update buffered amount
                    val newBufferedAmount = bufferedAmount + messageBuffer.capacity()

                    // The inner synchronized re-enters the monitor this thread already holds, so
                    // it doesn't block. The total grows by the UTF-8 byte count before the send,
                    // whether or not the send succeeds; e.g. 40 bytes of JSON raise a total of 100
                    // to 140.
                    synchronized(this) { bufferedAmount = newBufferedAmount }

                    // Create DataChannel.Buffer and send
                    val dataChannelBuffer =
                        DataChannel.Buffer(messageBuffer, false) // text message

                    // The channel is read from subscriptions on each send; if that field holds
                    // something else, the cast throws and the catch below logs it.
                    val channel = subscriptions as DataChannel
                    // DataChannel.send returns false without throwing when the channel does not
                    // take the buffer; that case only gets a verbose log here, and the message is
                    // not queued for a retry.
                    val sent = channel.send(dataChannelBuffer)

                    if (sent) {
                        RtcLog.verbose("MESSAGE_QUEUE", "Message sent successfully to peer $peerId")
                    } else {
                        RtcLog.verbose(
                            "MESSAGE_QUEUE",
                            "Error while sending message to peer $peerId"
                        )
                    }
                } catch (e: Exception) {
                    // Any exception, such as a failing cast, is logged and the message is dropped
                    // rather than queued.
                    ErrorTrace.log(
                        e,
                        StringBuilder("Error while sending DataChannel JSON message to peer ")
                            .append(peerId as String?).append(": ").append(e.message).append(" Trace: "),
                        "MESSAGE_QUEUE"
                    )
                }
            } else {
                // Queue the message for later sending
                val queuedMessage = QueuedMessage()
                queuedMessage.length = message.length()
                // String.toByteArray() defaults to UTF-8, so a queued control message is encoded
                // the same way as one sent directly.
                queuedMessage.buffer = ByteBuffer.wrap(message.toString().toByteArray())
                queuedMessage.binary = false
                queuedMessage.createdAt = Date()
                queuedMessage.priority = 1
                // Kind "control" keeps this message out of removeDataMessages, which only drops
                // entries whose kind is "data".
                queuedMessage.kind = "control"
                (queue as LinkedList<QueuedMessage>).add(queuedMessage)

                // Sorting after each add keeps the head of the queue the next message
                // sendQueuedMessages should send.
                Collections.sort(queue as LinkedList<QueuedMessage>)

                // The queue can't be empty right after the add, so this reduces to the threshold
                // check: reaching this branch with the total under the threshold means a backlog
                // existed, and the drain starts from the sorted head, which may be this message or
                // an older one.
                if (bufferedAmount <= MAX_BUFFERED_AMOUNT && !(queue as LinkedList<QueuedMessage>).isEmpty()) {
                    // Called while the monitor is held; sendQueuedMessages takes the same monitor
                    // again without blocking.
                    sendQueuedMessages()
                }
            }
        }
    }

    /**
     * Sends a binary message to the peer.
     * If the buffered amount is below the threshold and nothing is queued, sends immediately.
     * Otherwise, adds it to the queue to be sent later.
     *
     * @param message The binary message to send
     */
    fun sendBinaryMessage(message: ByteArray) {
        // Same decision as sendControlMessage, for binary payloads that already carry their own
        // 24-byte header.
        synchronized(this) {
            if (bufferedAmount <= MAX_BUFFERED_AMOUNT
                && (queue as LinkedList<QueuedMessage>).isEmpty()
            ) {
                try {
                    // ByteBuffer.wrap uses the caller's array without copying it, so the buffer
                    // and the array share content.
                    val messageBuffer = ByteBuffer.wrap(message)

                    // Update buffered amount
                    val newBufferedAmount = bufferedAmount + messageBuffer.capacity()
                    // Counts the whole array, header included, while the analytics below subtract
                    // the 24 header bytes.
                    synchronized(this) { bufferedAmount = newBufferedAmount }

                    // Create DataChannel.Buffer and send
                    val dataChannelBuffer =
                        DataChannel.Buffer(messageBuffer, true) // binary message

                    val channel = subscriptions as DataChannel
                    val sent = channel.send(dataChannelBuffer)

                    if (sent) {
                        // Analytics and metrics are updated only after a successful binary send on
                        // this direct path.
                        RtcLog.verbose(
                            "MESSAGE_QUEUE",
                            "Message sent successfully to peer $peerId"
                        )
                        // Track analytics
                        val stream2PeerData = (context as P2PFactory).peerDirectory
                            .findPeer(peerId as String)

                        // The first 24 bytes are the request id and offset header
                        val bytesLength = message.size - 24

                        // Example: a 1024-byte message carrying 1000 bytes of segment data after
                        // its 24-byte id-and-offset header adds 1000 to this peer's sent count.
                        val redisClient = (context as P2PFactory).core.trafficCounter
                        redisClient.addBytesSent(bytesLength, peerId as String)

                        val analyticsData: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                        analyticsData.put("bytesSent", bytesLength)

                        // Only the first location match is recorded, checked in order ip, city,
                        // region, country; a null peer record, or one with no match, reports
                        // bytesSent alone.
                        if (stream2PeerData?.ipMatch == 1) {
                            analyticsData.put("ip", bytesLength)
                        } else if (stream2PeerData?.cityMatch == 1) {
                            analyticsData.put("city", bytesLength)
                        } else if (stream2PeerData?.regionMatch == 1) {
                            analyticsData.put("region", bytesLength)
                        } else if (stream2PeerData?.countryMatch == 1) {
                            analyticsData.put("country", bytesLength)
                        }

                        // The metrics object receives the map and is then given the time of this
                        // send; both calls reach the same core.metrics.
                        val reporter = (context as P2PFactory).core.metrics
                        reporter.report(analyticsData)
                        val metricCollector = (context as P2PFactory).core.metrics
                        metricCollector.lastSentAt = Date()
                        // paused is set true after every successful binary send from this method
                        // and from the queue drain.
                        metricCollector.paused = true
                    } else {
                        RtcLog.error(
                            "MESSAGE_QUEUE",
                            "Error while sending message to peer $peerId"
                        )
                    }
                } catch (e: Exception) {
                    ErrorTrace.log(
                        e,
                        StringBuilder("Error while sending DataChannel binary message to peer ")
                            .append(peerId as String?).append(": ").append(e.message).append(" Trace: "),
                        "MESSAGE_QUEUE"
                    )
                }
            } else {
                // Queue the message for later sending
                try {
                    // The byte-array constructor of QueuedMessage builds the entry; if it throws,
                    // the message is logged and dropped.
                    val queuedMessage = QueuedMessage(message)
                    (queue as LinkedList<QueuedMessage>).add(queuedMessage)
                    Collections.sort(queue as LinkedList<QueuedMessage>)

                    // As in sendControlMessage, the queue is non-empty after the add, so this
                    // drains whenever the total is at or under the threshold.
                    if (bufferedAmount <= MAX_BUFFERED_AMOUNT && (queue as LinkedList<QueuedMessage>).size > 0) {
                        sendQueuedMessages()
                    }
                } catch (e: Exception) {
                    ErrorTrace.log(
                        e,
                        StringBuilder("Error while creating DraribexRTCMessage from byte array: ")
                            .append(e.message).append(" Trace: "),
                        "MESSAGE_QUEUE"
                    )
                }
            }
        }
    }

    /**
     * Sends queued messages to the peer.
     * Continues sending messages until the buffered amount exceeds the threshold or the queue is empty.
     */
    fun sendQueuedMessages() {
        // Holds the monitor for the whole drain; the send methods call this while already holding
        // it and simply re-enter.
        synchronized(this) {
            try {
                // The loop stops once the total passes MAX_BUFFERED_AMOUNT, leaving the rest
                // queued for a later call. Example: at 5242000 a 2000-byte message still passes,
                // since 5242000 ≤ 5242880; it is sent, the total becomes 5244000 and the loop
                // ends.
                while (bufferedAmount <= MAX_BUFFERED_AMOUNT
                    && !(queue as LinkedList<QueuedMessage>).isEmpty()
                ) {
                    // pollFirst removes the head before it is checked, so a null entry or one
                    // without a buffer is discarded and the loop moves on instead of spinning on
                    // it.
                    val queuedMessage = (queue as LinkedList<QueuedMessage?>).pollFirst()
                    if (queuedMessage == null) continue

                    val buffer = queuedMessage.buffer
                    if (buffer == null) continue

                    try {
                        // Counts the buffer's capacity, the full length of the wrapped array,
                        // whatever its position.
                        val bufferSize = buffer.capacity()
                        val newBufferedAmount = bufferedAmount + bufferSize
                        synchronized(this) { bufferedAmount = newBufferedAmount }

                        RtcLog.verbose(
                            "MESSAGE_QUEUE", "Sending message from Queue " + bufferedAmount
                        )

                        val channel = subscriptions as DataChannel
                        // The binary flag stored with the message selects text or binary framing
                        // on the channel, as the direct paths do with false and true.
                        val sent = channel.send(
                            DataChannel.Buffer(
                                queuedMessage.buffer, queuedMessage.binary
                            )
                        )

                        // Analytics run only when the send succeeded and the message was binary.
                        if (sent && queuedMessage.binary) {
                            // Track analytics
                            val stream2PeerData = (context as P2PFactory).peerDirectory
                                .findPeer(peerId as String)

                            val analyticsData: MutableMap<String?, Any?> =
                                HashMap<String?, Any?>()
                            // Subtracts the 24-byte id-and-offset header from the stored length,
                            // the same adjustment the direct path makes with the array size.
                            val bytesLength = queuedMessage.length - 24

                            val redisClient = (context as P2PFactory).core.trafficCounter
                            redisClient.addBytesSent(bytesLength, peerId as String)
                            analyticsData.put("bytesSent", bytesLength)

                            // Here a missing peer record skips the whole location block, while
                            // bytesSent is still reported below.
                            if (stream2PeerData != null) {
                                if (stream2PeerData.ipMatch == 1) {
                                    analyticsData.put("ip", bytesLength)
                                } else if (stream2PeerData.cityMatch == 1) {
                                    analyticsData.put("city", bytesLength)
                                } else if (stream2PeerData.regionMatch == 1) {
                                    analyticsData.put("region", bytesLength)
                                } else if (stream2PeerData.countryMatch == 1) {
                                    analyticsData.put("country", bytesLength)
                                }
                            }

                            val reporter = (context as P2PFactory).core.metrics
                            reporter.report(analyticsData)

                            val metricCollector = (context as P2PFactory).core.metrics
                            metricCollector.lastSentAt = Date()
                            metricCollector.paused = true
                        } else {
                            RtcLog.error(
                                "MESSAGE_QUEUE",
                                "Error while sending DataChannel message from queue to peer $peerId"
                            )
                        }
                    } catch (e: Exception) {
                        // A failure on one message is logged and the loop moves on; that message
                        // was already polled and is not retried.
                        RtcLog.error(
                            "MESSAGE_QUEUE",
                            "Error while sending DataChannel message from queue to peer " + peerId + ": " + e.message
                        )
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                // Catches failures outside the per-message try, such as a failing cast of queue,
                // which end the drain.
                RtcLog.error(
                    "MESSAGE_QUEUE",
                    "Error in sendQueueData for peer $peerId: ${e.message}"
                )
                e.printStackTrace()
            }
        }
    }

    /**
     * Invalidates the subscriptions matching a segment and tells their peers.
     *
     * @param videoId The ID of the video
     * @param mediaType The media type (video or audio)
     * @param segmentNumber The segment number
     * @param quality The quality level
     */
    fun invalidateSubscription(
        videoId: String,
        mediaType: String,
        segmentNumber: Double,
        quality: Int
    ) {
        try {
            // Cast on each call and used as its own lock, the same lock createSubscription,
            // sendFileSegment and the remove methods take.
            val requests = subscriptions as MutableList<SegmentRequest>
            synchronized(requests) {
                var indexToInvalidate = -1

                // Every match is answered with a fileRequestResponse marked invalid, but only the
                // last matching index is released and removed after the loop.
                for (i in requests.indices) {
                    val subscription = requests.get(i)
                    // All four values must match; segmentNumber is a Double compared with ==.
                    if ((subscription.mediaType == mediaType)
                        && (subscription.videoId == videoId)
                        && (subscription.segmentNumber == segmentNumber)
                        && (subscription.quality == quality)
                    ) {
                        RtcLog.debug(
                            "DL",
                            "Invalidate subscription" + subscription.segmentNumber + " " + (subscription.mediaType)
                        )

                        // Send a "valid=false" response to the peer
                        val p2PFactory = context as P2PFactory
                        val max_size_chunk = p2PFactory.messenger

                        val invalidData: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                        invalidData.put("type", "fileRequestResponse")
                        invalidData.put("requestID", subscription.requestId)
                        invalidData.put("valid", "false")
                        invalidData.put("reason", "6")

                        // Sent while the list lock is held, so a slow sendJson holds up the other
                        // subscription methods until it returns.
                        max_size_chunk.sendJson(subscription.peerId, JSONObject(invalidData), null)

                        indexToInvalidate = i
                    }
                }

                // Release and remove the last matching subscription
                if (indexToInvalidate > -1) {
                    // The subscription's release runs before removeAt takes it out of the list.
                    requests.get(indexToInvalidate).release()
                    requests.removeAt(indexToInvalidate)
                }
            }
        } catch (e: Exception) {
            com.google.android.gms.internal.atv_ads_framework.v(
                "Error invalidating subscription : ", e, "SENDING_DATA"
            )
        }
    }

    /**
     * Send binary file to peer
     *
     * @param peerId The ID of the peer
     * @param messageJson The JSON message
     * @param segmentBuffer The segment buffer to send
     */
    fun sendFileSegment(
        peerId: String,
        messageJson: JSONObject,
        segmentBuffer: SegmentBuffer
    ) {
        try {
            // Logging only: if segmentNumber or mediaType is missing, the stack trace is printed
            // and the method goes on, and the later getString calls then throw into the outer
            // catch.
            RtcLog.debug(
                "SENDING_DATA",
                "Sending file : " + messageJson.getDouble("segmentNumber") + " " + messageJson.getString(
                    "mediaType"
                ) + " to peer " + peerId
            )
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        // The messenger used for both the JSON header and the binary chunks and the request
        // tracker both come from the P2PFactory held in context.
        val p2PFactory = context as P2PFactory
        val max_size_data_chunk = p2PFactory.messenger

        val segmentManager = p2PFactory.requestTracker

        try { // Remove the subscription created when sending a request
            // Removes the first subscription with this peer and media type, whatever its request
            // id or segment number, releasing it first.
            val requests = subscriptions as MutableList<SegmentRequest>
            synchronized(requests) {
                var indexToDelete = -1

                for (i in requests.indices) {
                    if (requests.get(i).peerId
                        != peerId || (requests.get(i).mediaType != messageJson.getString(
                            "mediaType"
                        ))
                    ) {
                        continue
                    }

                    indexToDelete = i
                    break
                }

                if (indexToDelete > -1) {
                    requests.get(indexToDelete).release()
                    requests.removeAt(indexToDelete)
                    RtcLog.verbose(
                        "SENDING_DATA",
                        "Removed subscription in sendData " + messageJson.getDouble("segmentNumber") + " " + messageJson.getString(
                            "mediaType"
                        )
                    )
                }
            }

            // Without a range in the message the whole buffer is sent, e.g. 0 to 2499 for a
            // 2500-byte buffer.
            val range =
                if (messageJson.has("range")
                ) Range(
                    messageJson.getJSONObject("range").getLong("start"),
                    messageJson.getJSONObject("range")
                        .getLong("end")
                )
                else Range(0L, segmentBuffer.size - 1L)

            // Only a requested range is checked: start must be non-negative and inside the buffer
            // and end not before start; an end past the buffer passes and is clipped in the chunk
            // loop.
            if (messageJson.has("range")
                && (range.start < 0L || range.end < range.start || range.start >= segmentBuffer.size)
            ) {
                throw Exception(
                    "Invalid range " + range.start + "-" + range.end + " for segment of size " + segmentBuffer.size
                )
            }

            RtcLog.verbose(
                "SENDING_DATA",
                "Begin sending data for request : " + messageJson.getString("requestID")
            )

            // The header tells the peer where the bytes start, how many there are, how many chunks
            // follow, the full segment size and the quality.
            val dataFoSR: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            dataFoSR.put("type", "fileRequestResponse")
            dataFoSR.put("requestID", messageJson.getString("requestID"))
            dataFoSR.put("valid", true)
            dataFoSR.put("byteStart", range.start)
            dataFoSR.put("size", range.size)
            // The chunk count is ceil(range.size / bufferedAmount) in float math, put in as a
            // Double; with range.size 2500 and bufferedAmount 1000 that is ceil(2.5) = 3.0.
            dataFoSR.put("numberOfChunks", Math.ceil((range.size / (bufferedAmount * 1.0f)).toDouble()))
            dataFoSR.put("segmentSize", segmentBuffer.size)
            dataFoSR.put("range", range)
            dataFoSR.put("quality", messageJson.getInt("quality"))

            // The header is sent before the tracker lookup and before any chunk.
            max_size_data_chunk.sendJson(peerId, JSONObject(dataFoSR), null)

            // Same formula as the header, so the loop runs as many times as the peer was told.
            val numberOfChunks = Math.ceil((range.size / (bufferedAmount * 1.0f)).toDouble())

            // The tracker record for this request, found with "server" as the first argument,
            // collects the sent-byte count; if it is missing the method throws and no chunk is
            // sent.
            val request: SegmentRecord? = segmentManager.findRequest("server", peerId, messageJson.getString("requestID"))
            if (null == request) {
                throw Exception(
                    "REQUEST NULL IN SEND VIDEO " + peerId + " " + messageJson.getString(
                        "requestID"
                    )
                )
            }

            val dataToSend = segmentBuffer.data

            // Throws for an id that is not a 36-character UUID, which ends the send through the
            // outer catch before any chunk.
            val requestIdBytes = uuidToBytes(messageJson.getString("requestID"))

            RtcLog.verbose(
                "SENDING_DATA",
                "Total chunk size : " + segmentBuffer.size
            )

            // Example with range 0..2499 and bufferedAmount 1000: i=0 covers bytes 0 to 1000, i=1
            // covers 1000 to 2000, and i=2 covers 2000 to min(3000, 2500) = 2500, the end being
            // exclusive.
            var i = 0
            while (i < numberOfChunks) {
                var nextChunk = 0L
                var chunk = 0L
                val binMessage: ByteArray = try {
                    // Calculate segment boundaries
                    nextChunk = i * bufferedAmount + range.start
                    // i is incremented between the two bounds so the end is computed from the next
                    // chunk index.
                    i++
                    chunk = Math.min(i * bufferedAmount + range.start, range.end + 1L)

                    // Safety check
                    if (chunk > dataToSend.size) {
                        // Clips to the data actually held, so a requested end beyond the buffer
                        // gives a shorter last chunk.
                        chunk = dataToSend.size.toLong()
                    }

                    // Extract segment data
                    val dataChunk: ByteArray = Arrays.copyOfRange(
                        dataToSend, nextChunk.toInt(),
                        chunk.toInt()
                    )
                    // The offset is the chunk's absolute byte position in the segment, not its
                    // position within the range.
                    val start: ByteArray = longToBytes(nextChunk)

                    // Layout: 16-byte request id, 8-byte big-endian offset, then the chunk, e.g.
                    // 1024 bytes for a 1000-byte chunk.
                    val baos = ByteArrayOutputStream()
                    baos.write(requestIdBytes)
                    baos.write(start)
                    baos.write(dataChunk)
                    val message: ByteArray = baos.toByteArray()

                    RtcLog.verbose(
                        "SENDING_DATA",
                        "Request " + messageJson.getString("requestID") + ": sending Chunk from " + nextChunk + " to " + chunk
                    )
                    message
                } catch (e: ArrayIndexOutOfBoundsException) {
                    RtcLog.error(
                        "SENDING_DATA",
                        "Error ArrayIndexOutOfBoundsException in loop in sendVideoData : " + e.message
                    )
                    RtcLog.error(
                        "SENDING_DATA",
                        "from : " + nextChunk + " // to : " + chunk + " bufferSize :  " + dataToSend.size
                    )
                    e.printStackTrace()
                    // Any failure building a chunk ends the loop; chunks already sent stay sent
                    // and the rest of the range is not sent.
                    break
                } catch (e: IllegalArgumentException) {
                    RtcLog.error(
                        "SENDING_DATA",
                        "Error IllegalArgumentException in loop in sendVideoData : " + e.message
                    )
                    RtcLog.error(
                        "SENDING_DATA",
                        "from : " + nextChunk + " // to : " + chunk + " bufferSize :  " + dataToSend.size
                    )
                    RtcLog.error(
                        "SENDING_DATA",
                        "Franges from : " + range.start + " // to : " + range.end + " bufferSize :  " + dataToSend.size
                    )
                    e.printStackTrace()
                    break
                } catch (e: Exception) {
                    RtcLog.error(
                        "SENDING_DATA",
                        "Error in loop in sendVideoData : " + e.message
                    )
                    e.printStackTrace()
                    break
                }

                // Update segment size for tracking
                request.sentBytes = request.sentBytes + binMessage.size.toLong()
                ((this.peerId as androidx.appcompat.view.menu.f_2).c as RequestTracker)
                    .updateProgress(request.sentBytes, "", request.requestKey, request.status, request.details)

                // Actually send the data
                max_size_data_chunk.sendBinary(peerId, binMessage)
            }

            RtcLog.verbose(
                "SENDING_DATA", "Data correctly sent " + messageJson.getDouble("segmentNumber") + " " + messageJson.getString(
                    "mediaType"
                )
            )

            RtcLog.debug(
                "SENDING_DATA",
                "End sending data for request : " + messageJson.getString("requestID") + " to peer " + peerId
            )
        } catch (e: Exception) {
            com.google.android.gms.internal.atv_ads_framework.v("Error in sendVideoData : ", e, "SENDING_DATA")
        }
    }

    /**
     * Sends partial file data to the peer.
     * This is used when a segment is still being downloaded.
     *
     * @param subscriptionRequest The subscription request
     * @param segmentBuffer The segment buffer containing partial data
     * @param segmentData The newly received segment data, or null when no new data came in
     * @param offset The offset of the segment data
     */
    fun sendPartialData(
        subscriptionRequest: SegmentRequest,
        segmentBuffer: SegmentBuffer,
        segmentData: ByteArray?,
        offset: Long
    ) {
        val p2PFactory = context as P2PFactory
        val max_size_data_chunk = p2PFactory.messenger

        val segmentManager = p2PFactory.requestTracker

        // Non-null segmentData means new bytes arrived; a null value only allows the end signal in
        // the branch further down.
        if (segmentData != null) {
            // started stays false until the first header is sent, so the first call for a
            // subscription sends the header plus everything buffered so far, and later calls only
            // add new bytes.
            if (!subscriptionRequest.started.get()) {
                // Case 1: first data for this subscription, send the header and everything buffered so far
                RtcLog.debug(
                    "SENDING_DATA",
                    "Sending partial file : " + subscriptionRequest.segmentNumber + " " + subscriptionRequest.mediaType + " to peer " + subscriptionRequest.peerId
                )

                // The default end is one below Long.MAX_VALUE, so range.end + 1 in the chunk loop
                // can't overflow; it is replaced below once the buffer size or a requested range
                // is known.
                var range = Range(0L, 9223372036854775806L)

                // Looked up before taking the lock; a null record only makes the method throw
                // after the header was sent and started was set.
                val request: SegmentRecord? = segmentManager.findRequest(
                    "server", subscriptionRequest.peerId, subscriptionRequest.requestId
                )

                // These locals carry results out of the locked block; the send loop runs after the
                // read lock is released and only when all three are set.
                var chunkPrefix: ByteArray? = null
                var dataToSend: ByteArray? = null
                var availableSize = 0L
                var chunkBase = 0L

                // Ensure thread-safe access to the data
                val readLock = (segmentBuffer.lock as ReadWriteLock).readLock()
                // The read lock keeps writers of the buffer out while its size, stream and loaded
                // size are read together.
                readLock.lock()
                try {
                    try {
                        // Update range based on buffer size
                        if (segmentBuffer.size > 0L) {
                            // A known size gives the range 0 to size minus 1, e.g. 0..9999 for
                            // 10000 bytes.
                            range = Range(0L, segmentBuffer.size - 1L)
                        }

                        // Update range if provided in subscription request
                        val requestedRange = subscriptionRequest.range
                        if (requestedRange != null) {
                            // A range from the subscription request overrides the size-based one.
                            range = requestedRange
                        }

                        RtcLog.verbose(
                            "SENDING_DATA",
                            "Begin sending data for subscription : " + subscriptionRequest.requestId + " to peer " + subscriptionRequest.peerId
                        )

                        // Prepare response metadata
                        val dataForSR: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                        dataForSR.put("type", "fileRequestResponse")
                        dataForSR.put("requestID", subscriptionRequest.requestId)
                        dataForSR.put("valid", true)
                        // byteStart is 0 and size is the whole buffer size here, even when a range
                        // was requested.
                        dataForSR.put("byteStart", 0)
                        dataForSR.put("size", segmentBuffer.size)
                        // Chunk count from the full segment size, e.g. ceil(10000 / 1000) = 10;
                        // while the size is still 0 this is 0.
                        dataForSR.put("numberOfChunks", Math.ceil((segmentBuffer.size / (bufferedAmount * 1.0f)).toDouble()))
                        dataForSR.put("segmentSize", segmentBuffer.size)
                        dataForSR.put("range", range)
                        dataForSR.put("quality", subscriptionRequest.quality)

                        // Send response metadata
                        max_size_data_chunk.sendJson(
                            subscriptionRequest.peerId,
                            JSONObject(dataForSR),
                            null
                        )

                        // Without a known size, an end signal is sent later
                        if (segmentBuffer.size == 0L) {
                            // Picked up by the end-signal checks in the later branches once
                            // sentBytes reaches segmentSize.
                            subscriptionRequest.sendEndSignal = true
                        }

                        // Mark as started
                        subscriptionRequest.started.set(true)

                        // Validate request
                        if (request == null) {
                            throw Exception(
                                "REQUEST NULL IN SEND VIDEO " + subscriptionRequest.peerId + " " + subscriptionRequest.requestId
                            )
                        }

                        // Prepare data for sending
                        if (segmentBuffer.stream == null) {
                            // The stream is created on first use and kept on the buffer for later
                            // calls.
                            segmentBuffer.stream = segmentBuffer.createStream()
                        }
                        // A snapshot of the bytes written so far; bytes added later reach the peer
                        // through the offset-matching branch on later calls.
                        dataToSend = segmentBuffer.stream.toByteArray()

                        // Prepare chunk prefix for all packets
                        chunkPrefix = uuidToBytes(subscriptionRequest.requestId)
                        // Read under the same lock as the snapshot; it becomes the new sentBytes
                        // after the loop.
                        availableSize = segmentBuffer.loadedSize

                        RtcLog.verbose(
                            "SENDING_DATA",
                            "Total chunk size : " + availableSize
                        )
                        // Chunks are counted from the loaded bytes, not from the range.
                        chunkBase = segmentBuffer.loadedSize
                    } catch (e: Exception) {
                        // Nothing is sent when preparing the data failed
                    }
                } finally { // Release the read lock
                    readLock.unlock()
                }

                // Nothing is sent when preparation failed, including when the request record was
                // missing.
                if (dataToSend != null && chunkPrefix != null && request != null) {
                    try {
                        // Send data in chunks
                        val numberOfChunks = Math.ceil((chunkBase.toFloat() / (bufferedAmount * 1.0f)).toDouble())
                        var i = 0
                        while (i < numberOfChunks) {
                            var start = 0L
                            var end = 0L
                            var messageSize = 0
                            val binMessage: ByteArray = try {
                                // Calculate segment boundaries
                                start = i * bufferedAmount + range.start
                                i++
                                end = Math.min(i * bufferedAmount + range.start, range.end + 1L)
                                if (end > dataToSend.size) {
                                    end = dataToSend.size.toLong()
                                }
                                val arrayOffset: ByteArray = longToBytes(start)
                                // If start lies past the snapshot, the length is negative and the
                                // array calls throw, which ends the loop through the catches
                                // below.
                                val chunkLength = (end - start).toInt()
                                messageSize = chunkPrefix.size + chunkLength + 8
                                // One preallocated array: id at 0, offset at 16 and data at 24,
                                // since the prefix is 16 bytes and the offset 8.
                                val message = ByteArray(messageSize)
                                System.arraycopy(chunkPrefix, 0, message, 0, chunkPrefix.size)
                                System.arraycopy(arrayOffset, 0, message, chunkPrefix.size, 8)
                                System.arraycopy(dataToSend, start.toInt(), message, chunkPrefix.size + 8, chunkLength)
                                RtcLog.verbose(
                                    "SENDING_DATA",
                                    "Request " + subscriptionRequest.requestId + ": sending Chunk from " + start + " to " + end
                                )
                                message
                            } catch (e: ArrayIndexOutOfBoundsException) {
                                RtcLog.error(
                                    "SENDING_DATA",
                                    "Error ArrayIndexOutOfBoundsException in loop in sendVideoData : " + e.message
                                )
                                RtcLog.error(
                                    "SENDING_DATA",
                                    "from : " + start + " // to : " + end + " bufferSize :  " + dataToSend.size
                                )
                                break
                            } catch (e: IllegalArgumentException) {
                                RtcLog.error(
                                    "SENDING_DATA",
                                    "Error IllegalArgumentException in loop in sendVideoData : " + e.message
                                )
                                RtcLog.error(
                                    "SENDING_DATA",
                                    "from : " + start + " // to : " + end + " bufferSize :  " + dataToSend.size
                                )
                                RtcLog.error(
                                    "SENDING_DATA",
                                    "Franges from : " + range.start + " // to : " + range.end + " bufferSize :  " + dataToSend.size
                                )
                                break
                            } catch (e: Exception) {
                                RtcLog.error(
                                    "SENDING_DATA",
                                    "Error in loop in sendVideoData : " + e.message
                                )
                                break
                            }

                            // Update segment size for tracking
                            request.sentBytes = request.sentBytes + messageSize.toLong()
                            ((this.peerId as androidx.appcompat.view.menu.f_2).c as RequestTracker)
                                .updateProgress(request.sentBytes, "", request.requestKey, request.status, request.details)

                            // Actually send the data
                            max_size_data_chunk.sendBinary(subscriptionRequest.peerId, binMessage)
                        }
                        // sentBytes jumps to the loaded size, so a later call's offset must equal
                        // that value for its bytes to be sent.
                        subscriptionRequest.sentBytes = availableSize

                        RtcLog.verbose(
                            "SENDING_DATA",
                            "Data correctly sent " + subscriptionRequest.segmentNumber + " " + subscriptionRequest.mediaType
                        )

                        RtcLog.verbose(
                            "SENDING_DATA",
                            "End sending data for request : " + subscriptionRequest.requestId + " to peer " + subscriptionRequest.peerId
                        )
                    } catch (e: Exception) {
                        com.google.android.gms.internal.atv_ads_framework.v(
                            "Error in sendVideoData : ", e, "SENDING_DATA"
                        )
                    }
                }
            } else if (offset == subscriptionRequest.sentBytes) {
                // Case 2: new bytes that continue what was already sent
                RtcLog.verbose(
                    "SENDING_DATA",
                    "Sending partial bytes : " + subscriptionRequest.segmentNumber + " " + subscriptionRequest.mediaType + " to peer " + subscriptionRequest.peerId + " with offset " + offset
                )
                // Example: sentBytes is 3000 and 2500 new bytes arrive at offset 3000.
                val bytesSent = segmentData.size.toLong()
                val totalOffset = subscriptionRequest.sentBytes

                // A bad request id ends the call before anything is sent or sentBytes changes.
                val completionNotification: ByteArray = try {
                    uuidToBytes(subscriptionRequest.requestId)
                } catch (e: Exception) {
                    return
                }
                // bufferedAmount serves as the chunk length here too.
                val chunkSize = bufferedAmount

                // If data fits in a single chunk
                if (bytesSent <= chunkSize) {
                    try {
                        val offsetBytes: ByteArray = longToBytes(totalOffset)
                        val finalMessage: ByteArray =
                            concatBytes(
                                completionNotification, offsetBytes,
                                segmentData
                            )
                        max_size_data_chunk.sendBinary(subscriptionRequest.peerId, finalMessage)
                    } catch (e: Exception) {
                        // A send failure returns before sentBytes advances, so later data at a
                        // higher offset no longer matches and is skipped.
                        return
                    }
                } else { // Send in multiple chunks
                    // With 2500 bytes and chunk length 1000: ceil(2.5) = 3 chunks at offsets 3000,
                    // 4000 and 5000, carrying 1000, 1000 and 500 bytes.
                    val numberOfChunks = Math.ceil((bytesSent / (chunkSize * 1.0f)).toDouble()).toInt()
                    var i = 0
                    while (i < numberOfChunks) {
                        val chunkMessage: ByteArray = try {
                            // start is relative to segmentData; adding totalOffset turns it into
                            // the position within the segment.
                            val start = i * chunkSize
                            i++
                            val end = Math.min(i * chunkSize, bytesSent)

                            val chunkData: ByteArray = Arrays.copyOfRange(
                                segmentData, start.toInt(),
                                end.toInt()
                            )

                            val chunkOffset: ByteArray = longToBytes(start + totalOffset)

                            concatBytes(
                                completionNotification, chunkOffset,
                                chunkData
                            )
                        } catch (e: Exception) {
                            break
                        }
                        try {
                            max_size_data_chunk.sendBinary(subscriptionRequest.peerId, chunkMessage)
                        } catch (e: Exception) {
                            // A failed send returns at once, leaving sentBytes unchanged.
                            return
                        }
                    }
                }

                // Update tracking information
                val newOffset = subscriptionRequest.sentBytes + segmentData.size.toLong()
                // Continuing the example, sentBytes becomes 5500, the offset the next batch must
                // carry to be sent.
                subscriptionRequest.sentBytes = newOffset

                // Send end-of-data signal if needed
                if (subscriptionRequest.sendEndSignal) {
                    // The end signal goes out once the sent total reaches a known, positive
                    // segment size, e.g. 5500 == 5500.
                    val segmentSize = subscriptionRequest.segmentSize
                    if (newOffset == segmentSize && segmentSize > 0L) {
                        try {
                            RtcLog.info(
                                "SENDING_DATA",
                                "Partial send empty data to signal end of data when no size in direct P2P"
                            )
                            // Cleared before sending, so this subscription gets at most one end
                            // signal.
                            subscriptionRequest.sendEndSignal = false
                            val completionPrefix: ByteArray =
                                uuidToBytes(subscriptionRequest.requestId)
                            // The end signal is a 24-byte message whose offset is
                            // segmentBuffer.size + 1, beyond the last byte, with no data after it.
                            val endOffset: ByteArray =
                                longToBytes(segmentBuffer.size + 1L)
                            max_size_data_chunk.sendBinary(
                                subscriptionRequest.peerId,
                                concatBytes(completionPrefix, endOffset)
                            )
                        } catch (e: Exception) {
                            // The end signal is best effort
                        }
                    }
                }
            } else {
                // Bytes at any other offset are only logged; this method neither buffers nor
                // resends them.
                RtcLog.verbose(
                    "SENDING_DATA",
                    "Not sending partial bytes : " + subscriptionRequest.segmentNumber + " " + subscriptionRequest.mediaType + " to peer " + subscriptionRequest.peerId + " with offset " + offset + "/" + subscriptionRequest.sentBytes
                )
            }
        } else if (subscriptionRequest.sendEndSignal
            && subscriptionRequest.sentBytes == subscriptionRequest.segmentSize
            && subscriptionRequest.segmentSize > 0L
        ) { // Send end-of-data signal
            // Reached with no new bytes: sends the end signal if it is still pending and
            // everything up to the known size was sent, e.g. after sendToSubscribers records
            // segmentSize with no data.
            try {
                RtcLog.debug(
                    "SENDING_DATA",
                    "Partial send empty data to signal end of data when no size in direct P2P"
                )
                subscriptionRequest.sendEndSignal = false
                val completionNotification: ByteArray =
                    uuidToBytes(subscriptionRequest.requestId)
                val endOffset: ByteArray =
                    longToBytes(segmentBuffer.size + 1L)
                max_size_data_chunk.sendBinary(
                    subscriptionRequest.peerId,
                    concatBytes(completionNotification, endOffset)
                )
            } catch (e: Exception) {
                // The end signal is best effort
            }
        } else {
            // Otherwise nothing is sent; the log shows sentBytes, segmentSize and whether an end
            // signal is pending.
            RtcLog.verbose(
                "SENDING_DATA",
                "Partial Offset:" + subscriptionRequest.sentBytes + " Segment size: " + subscriptionRequest.segmentSize + " Should send segment size: " + subscriptionRequest.sendEndSignal
            )
        }
    }

    /**
     * Creates a new subscription for a peer requesting video segments.
     * A subscription is created when a peer requests a segment that's not available yet
     * but will be available soon.
     *
     * @param peerId The ID of the peer
     * @param messageJson The JSON message containing subscription details
     */
    fun createSubscription(peerId: String, messageJson: JSONObject) {
        // A missing required key makes getString, getDouble or getInt throw, which is logged, and
        // no subscription is added.
        try {
            // Extract subscription details from the message
            val requestId = messageJson.getString("requestID")
            val mediaType = messageJson.getString("mediaType")
            val videoId = messageJson.getString("videoID")
            val segmentNumber = messageJson.getDouble("segmentNumber")
            val quality = messageJson.getInt("quality")
            // Without storageUrl in the message, the storage URL check in sendToSubscribers is
            // skipped for this subscription.
            val closedLabel =
                if (messageJson.has("storageUrl")
                ) messageJson.getString("storageUrl") else ""

            // Extract range if present
            var range: Range? = null
            if (messageJson.has("range")) {
                range = Range(
                    messageJson.getJSONObject("range").getLong("start"),
                    messageJson.getJSONObject("range")
                        .getLong("end")
                )
                // Only the range's own shape is checked here; its start is not compared with any
                // buffer size.
                if (range.start < 0L || range.end < range.start) {
                    throw Exception("Invalid range " + range.start + "-" + range.end)
                }
            }

            // Create a new subscription
            val rangeLong = range
            val subscription: SegmentRequest = SegmentRequest(
                peerId, requestId,
                mediaType, videoId,
                segmentNumber,
                quality, rangeLong, closedLabel
            )

            // Add the subscription to the list
            val requests = subscriptions as MutableList<SegmentRequest>
            // Duplicates are not checked, so a repeated request adds a second entry.
            synchronized(requests) {
                requests.add(subscription)
            }

            RtcLog.debug(
                "SENDING_DATA",
                "Create subscription for " + mediaType + " segment " + segmentNumber + " with peer " + peerId
            )
        } catch (e: Exception) {
            RtcLog.debug(
                "SENDING_DATA",
                "Error creating subscription : " + e.message
            )
        }
    }

    /**
     * Checks if the sender has a subscription for a specific segment.
     *
     * @param mediaType The media type (video or audio)
     * @param segmentNumber The segment number
     * @return True if there is a subscription, false otherwise
     */
    fun hasSubscription(mediaType: String, segmentNumber: Double): Boolean {
        // Matches on media type and segment number only, whatever the video, quality or peer; the
        // loop stops at the first hit and nothing is removed.
        val requests = subscriptions as MutableList<SegmentRequest>
        synchronized(requests) {
            var subscriptionIndexToDelete = -1

            // Find a subscription for the media type and segment number
            for (i in requests.indices) {
                if (requests.get(i).mediaType == mediaType
                    && requests.get(i).segmentNumber == segmentNumber
                ) {
                    subscriptionIndexToDelete = i
                    break
                }
            }

            return subscriptionIndexToDelete > -1
        }
    }

    /**
     * Sends a segment to all subscribers that have requested it.
     *
     * @param mediaKind The kind of the segment (video or audio)
     * @param videoId The video ID
     * @param segmentNumber The segment number
     * @param quality The quality
     * @param segmentBuffer The segment buffer
     * @param storageUrl The storage URL
     * @param partial Whether partial data may be sent
     * @param data The data to send
     * @param segmentSize The segment size
     */
    fun sendToSubscribers(
        mediaKind: MediaKind,
        videoId: String,
        segmentNumber: Double,
        quality: Int,
        segmentBuffer: SegmentBuffer,
        storageUrl: String,
        partial: Boolean,
        data: ByteArray?,
        segmentSize: Long
    ) {
        val p2PFactory = context as P2PFactory
        val bd = p2PFactory.core.config
        val netAnalyticsReporter = p2PFactory.core.settings
        // Any kind other than AUDIO maps to "video".
        val mediaType =
            if (mediaKind == MediaKind.AUDIO
            ) "audio" else "video"

        // Create a local copy of the subscriptions to avoid ConcurrentModificationException
        val subscriptionsCopy: MutableList<SegmentRequest> =
            ArrayList<SegmentRequest>()
        val requests = subscriptions as MutableList<SegmentRequest>
        // Matches are copied under the list lock and handled after it is released, so tasks and
        // rejections run without holding the lock.
        synchronized(requests) {
            for (subscription in requests) {
                if (subscription.mediaType == mediaType
                    && (subscription.videoId == videoId && subscription.segmentNumber == segmentNumber)
                ) {
                    subscriptionsCopy.add(subscription)
                }
            }
        }

        // partialSendEnabled is passed into each SegmentSendTask and decides whether partial data
        // is sent below.
        val forceFetch = netAnalyticsReporter.partialSendEnabled

        // Process subscriptions
        for (subscription in subscriptionsCopy) {
            // A complete buffer at the subscribed quality goes to the subscription's executor as a
            // SegmentSendTask, and no other check runs for it, the storage URL check included.
            if (segmentBuffer.data != null && subscription.quality == quality) {
                subscription.executor.execute(
                    SegmentSendTask(subscription, segmentNumber, mediaKind, this, segmentBuffer, forceFetch, data, segmentSize)
                )
                continue
            }
            // Rejected when storage URL checking is on, the subscription named a storage URL and
            // it differs from this segment's.
            if (bd.checkStorageUrl && subscription.storageUrl != "" && subscription.storageUrl != storageUrl
            ) {
                sendRejection(
                    quality, subscription.peerId,
                    subscription.requestId
                )
            } else if (subscription.quality != quality) {
                // A quality mismatch is rejected as well, sending back this segment's quality.
                sendRejection(
                    quality, subscription.peerId,
                    subscription.requestId
                )
            } else if (segmentBuffer.data == null && partial) {
                // No complete data yet, the quality matches and the caller allowed partial data; a
                // subscription meeting none of these branches gets nothing on this call.
                try {
                    RtcLog.verbose(
                        "SENDING_DATA",
                        "SUBSCRIPTION PARTIAL " + segmentNumber + " " + mediaKind
                    )
                    // A null data chunk carries only the size: the subscription records
                    // segmentSize, which the end-signal checks in sendPartialData compare with
                    // sentBytes.
                    if (data == null) {
                        subscription.segmentSize = segmentSize
                        RtcLog.verbose(
                            "SENDING_DATA", " Partial set segment size" + segmentSize
                        )
                    }
                    // Without partialSendEnabled, only the size is recorded and no partial task is
                    // started.
                    if (!forceFetch) {
                        continue
                    }
                    // Send partial data if allowed
                    subscription.executor.execute(
                        PartialSendTask(this, subscription, segmentBuffer, data, segmentSize, segmentNumber, mediaKind)
                    )
                } catch (e: Exception) {
                    ErrorTrace.log(
                        e,
                        StringBuilder("ERROR ").append(segmentNumber).append(" ").append(mediaKind).append(" ")
                            .append(e.message).append(" Trace: "),
                        "SENDING_DATA"
                    )
                }
            }
        }
    }

    /**
     * Sends a rejection response to a peer.
     * This is used when a peer requests a segment that's not available or not allowed.
     *
     * @param code The quality sent back with the rejection
     * @param peerId The ID of the peer
     * @param requestId The ID of the request
     */
    fun sendRejection(code: Int, peerId: String, requestId: String) {
        // valid is false and reason is 4 in every rejection; the code argument is put under
        // "quality".
        val rejectionData: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        rejectionData.put("type", "fileRequestResponse")
        rejectionData.put("requestID", requestId)
        rejectionData.put("valid", false)
        rejectionData.put("reason", 4)
        rejectionData.put("quality", code)
        (context as P2PFactory).messenger.sendJson(peerId, JSONObject(rejectionData), null)
    }

    /**
     * Removes a subscription for a specific request.
     * This is called when a download is stopped or completed.
     *
     * @param peerId The ID of the peer
     * @param requestId The ID of the request to stop
     */
    fun removeSubscriptionByRequest(peerId: String, requestId: String) {
        try {
            val requests = subscriptions as MutableList<SegmentRequest>
            synchronized(requests) {
                var indexToDelete = -1

                // Scans the whole list and keeps the last match, so with duplicate peer and
                // request ids only the last entry is removed.
                for (i in requests.indices) {
                    val subscription = requests.get(i)
                    if ((subscription.peerId == peerId)
                        && (subscription.requestId == requestId)
                    ) {
                        indexToDelete = i
                    }
                }

                if (indexToDelete >= 0) {
                    requests.get(indexToDelete).release()
                    requests.removeAt(indexToDelete)
                    RtcLog.debug(
                        "SENDING_DATA",
                        "Subscription removed with peer $peerId"
                    )
                }
            }
        } catch (e: Exception) {
            com.google.android.gms.internal.atv_ads_framework.v(
                "Error removing subscription with requestID : ", e, "SENDING_DATA"
            )
        }
    }

    /**
     * Removes all subscriptions for a specific peer.
     * This is called when a peer disconnects or stops a download.
     *
     * @param peerId The ID of the peer
     */
    fun removeSubscriptionsForPeer(peerId: String) {
        val indices: MutableList<Int> = ArrayList<Int>()
        try {
            val requests = subscriptions as MutableList<SegmentRequest>
            synchronized(requests) {
                // Find subscription indices for the specified peer
                for (i in requests.indices) {
                    if (requests.get(i).peerId == peerId
                    ) {
                        indices.add(i)
                    }
                }

                // Remove subscriptions in reverse order to avoid index shifting problems
                for (i in indices.size - 1 downTo 0) {
                    // Example: matches at 0 and 2 are removed 2 first, then 0, so index 0 still
                    // names the right entry.
                    val index = indices.get(i)
                    requests.get(index).release()
                    requests.removeAt(index)
                    RtcLog.debug(
                        "SENDING_DATA",
                        "Subscription removed with peer $peerId"
                    )
                }
            }
        } catch (e: Exception) {
            com.google.android.gms.internal.atv_ads_framework.v(
                "Error removing subscription with peerID : ", e, "SENDING_DATA"
            )
        }
    }

    /**
     * Stops all subscriptions, tells started ones to their peers and clears the sender's state.
     */
    fun release() {
        try {
            RtcLog.verbose("SEND_VIDEO_DATA", "Releasing SendVideoData resources")
            (queue as AtomicBoolean).set(false)
            // A null list skips the subscription shutdown, but the fields below are still reset.
            val requests = subscriptions as MutableList<SegmentRequest>?
            if (requests != null) {
                synchronized(requests) {
                    // Iterates over a copy of the list while holding the list's lock.
                    for (subscription in ArrayList(subscriptions as MutableList<SegmentRequest>)) {
                        try {
                            val executor = subscription.executor
                            // Shutdown waits up to 1000 ms, then forces shutdownNow and waits up
                            // to 500 ms more, logging if the executor still has not stopped.
                            if (executor != null && !executor.isShutdown) {
                                subscription.executor.shutdown()
                                try {
                                    val unit = TimeUnit.MILLISECONDS
                                    if (!subscription.executor.awaitTermination(1000L, unit)) {
                                        subscription.executor.shutdownNow()
                                        if (!subscription.executor.awaitTermination(500L, unit)) {
                                            RtcLog.error(
                                                "SEND_VIDEO_DATA",
                                                "Executor did not terminate for subscription: " + subscription.requestId
                                            )
                                        }
                                    }
                                } catch (e: InterruptedException) {
                                    // On interrupt, forces shutdown and restores the thread's
                                    // interrupt flag for the caller.
                                    subscription.executor.shutdownNow()
                                    Thread.currentThread().interrupt()
                                }
                            }
                            // Only subscriptions whose header was already sent get a cancel
                            // response, marked invalid with reason "7".
                            if (subscription.started.get()) {
                                val p2PFactory = context as P2PFactory?
                                if (p2PFactory != null && p2PFactory.messenger != null) {
                                    val cancelData: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                                    cancelData.put("type", "fileRequestResponse")
                                    cancelData.put("requestID", subscription.requestId)
                                    cancelData.put("valid", false)
                                    cancelData.put("reason", "7")
                                    (context as P2PFactory).messenger.sendJson(
                                        subscription.peerId, JSONObject(cancelData), null
                                    )
                                }
                            }
                            // Set after the executor is handled and any cancel is sent; an
                            // exception before this line leaves active unchanged for that
                            // subscription.
                            subscription.active.set(false)
                        } catch (e: Exception) {
                            RtcLog.error(
                                "SEND_VIDEO_DATA",
                                "Error canceling subscription for peer " + subscription.peerId + ": " + e.message
                            )
                        }
                    }
                    // Second pass releases every subscription and empties the list; the field
                    // itself is dropped after the lock is left.
                    try {
                        for (subscription in subscriptions as MutableList<SegmentRequest>) {
                            subscription.release()
                        }
                        (subscriptions as MutableList<SegmentRequest>).clear()
                    } catch (e: Exception) {
                        RtcLog.error("SEND_VIDEO_DATA", "Error clearing subscriptions list: " + e.message)
                    }
                }
                subscriptions = null
            }
            // Resets bufferedAmount to 15900 and drops context and peerId, so later sends throw at
            // their casts.
            bufferedAmount = 15900L
            context = null
            peerId = null
            RtcLog.verbose("SEND_VIDEO_DATA", "SendVideoData resources have been released")
        } catch (e: Exception) {
            com.google.android.gms.internal.atv_ads_framework.v(
                "Error releasing SendVideoData resources: ", e, "SEND_VIDEO_DATA"
            )
        }
    }

    companion object {
        /**
         * Compared with bufferedAmount by all three send paths: at or under it, messages go out;
         * above it, they wait in the queue.
         */
        private const val MAX_BUFFERED_AMOUNT = 5242880L
        private const val TAG = "DiskLruCacheWrapper"

        /**
         * Converts a long value to a big-endian byte array.
         * This is used for sending offsets.
         *
         * @param value The long value to convert
         * @return The byte array representation
         */
        @JvmStatic
        fun longToBytes(value: Long): ByteArray {
            // Fills from the last byte backwards, which gives big-endian order: 258 becomes 00 00
            // 00 00 00 00 01 02, and -1 becomes eight FF bytes.
            var value = value
            val result = ByteArray(8)
            for (i in 7 downTo 0) {
                result[i] = (value and 0xFFL).toInt().toByte()
                value = value shr 8
            }
            return result
        }

        /**
         * Converts a UUID string to a byte array.
         * This is used for sending request IDs.
         *
         * @param uuid The UUID string to convert
         * @return The byte array representation, all zeros for null
         * @throws Exception If the UUID string is invalid
         */
        @JvmStatic
        @Throws(Exception::class)
        fun uuidToBytes(uuid: String?): ByteArray {
            if (null == uuid) {
                // A null id gives 16 zero bytes, so the header stays 16 bytes long.
                return ByteArray(16)
            }

            val hex = uuid.replace("-", "")
            // Only 36 characters that leave exactly 32 after removing hyphens pass; the digits are
            // not checked here, so a non-hex pair throws NumberFormatException from toInt(16).
            if (uuid.length != 36 || hex.length != 32) {
                throw Exception("Invalid UUID string: $uuid")
            }
            val bytes = ByteArray(16)
            for (i in 0..<16) {
                // Each pair parses to 0 through 255 and toByte keeps the low 8 bits, so "ff"
                // becomes -1.
                bytes[i] = hex.substring(i * 2, i * 2 + 2)
                    .toInt(16).toByte()
            }
            return bytes
        }

        /**
         * Concatenates multiple byte arrays into a single byte array.
         *
         * @param arrays The byte arrays to concatenate
         * @return The concatenated byte array
         */
        @JvmStatic
        fun concatBytes(vararg arrays: ByteArray): ByteArray {
            // Calculate the total length of all arrays
            var reqPacketLength = 0
            // Two passes: first the total length, then copies at a running index; joining a
            // 16-byte and an 8-byte array gives 24 bytes with the second starting at index 16.
            for (array in arrays) {
                reqPacketLength += array.size
            }

            // Create the final array
            val finalArray = ByteArray(reqPacketLength)
            var currentIndex = 0

            // Copy each array into the final array
            for (array in arrays) {
                System.arraycopy(array, 0, finalArray, currentIndex, array.size)
                currentIndex += array.size
            }
            return finalArray
        }
    }

}
