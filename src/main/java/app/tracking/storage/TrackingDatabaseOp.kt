/*
 * Applies a captured long to a single argument in a way chosen by the integer kind: as a fill
 * value, as all three HTTP timeouts, as a cutoff or lower bound for SQL deletes and selects on the
 * tracking tables, as a tint color, as a handle position or as a frame time. Each SQL kind
 * prepares a statement on the given connection, binds the long to its only parameter, steps it and
 * closes it in a finally block, so the statement is released even when binding, stepping or
 * decoding throws. The select kinds decode JSON columns and look up the event type by key. They
 * throw IllegalStateException when a required value is missing. The argument passed to invoke must
 * have the type the kind expects.
 */
package app.tracking.storage

import app.executor.FrameAwaiter
import buffers.ByteSink
import canvas.DrawingScope
import drawcache.CachedDrawScope
import functions.Action1
import handlekind.HandleKind
import handles.HandleDrawer
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.network.tls.cipher.GCMCipher
import app.json.element.JsonCodec
import outcomes.Outcomes
import result.UnitResult
import selection.HandleAnchor
import selection.HandleInfo
import selection.HandleSemantics
import semantics.PropertyReceiver
import serialization.SerializerUtils
import serializers.KeyValueSerializer
import serializers.TextSerializer
import shapes.Shapes
import sqlite.SqlConnection
import tint.TintFilter
import tracking.model.EventData
import tracking.model.LogData
import tracking.model.TrackingContext
import trackingtype.EventType

/** Single-argument action over a captured long; [kind] selects the operation. */
class TrackingDatabaseOp(@JvmField val value: Long, @JvmField val kind: Int) : Action1 {

    /**
     * The middle argument is ignored; value and kind are set as by the primary constructor.
     */
    constructor(value: Long, unused: Any?, kind: Int) : this(value, kind)

    /**
     * Most kinds return the unit result. Kinds 2 to 5 return the value of the call made after
     * stepping, kinds 6 and 8 return lists of rows, kind 10 returns the draw call's result and
     * kind 15 returns the captured long itself.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                (o as DrawingScope).fillRect(value)
                return UnitResult
            }
            1 -> {
                val config = o as HttpTimeoutConfig
                val millis = value
                // One value sets all three timeouts, so a value of 5000 gives 5000 for the
                // request, socket and connect timeouts alike.
                config.requestTimeoutMillis = millis
                config.socketTimeoutMillis = millis
                config.connectTimeoutMillis = millis
                return UnitResult
            }
            2 -> {
                val olderThan = value
                val connection = o as SqlConnection
                // The comparison is inclusive: a row whose created_at equals the cutoff is
                // deleted. The bind index is 1 because SQLite statement parameters are 1-based.
                val statement = connection.prepare("delete from block_tracking where created_at<=?")
                val changes = try {
                    statement.bindLong(1, olderThan)
                    statement.step()
                    // This call runs on the same connection after the step and before the
                    // statement is closed in the finally block.
                    com.draribex.plugin.adapters.base.b_2.y(connection)
                } finally {
                    statement.close()
                }
                return changes
            }
            3 -> {
                val olderThan = value
                val connection = o as SqlConnection
                // Rows with a NULL sent_at are kept whatever their age; only rows that have a
                // sent_at at or before the cutoff are removed.
                val statement = connection.prepare("delete from block_tracking where sent_at IS NOT NULL AND sent_at<=?")
                val changes = try {
                    statement.bindLong(1, olderThan)
                    statement.step()
                    com.draribex.plugin.adapters.base.b_2.y(connection)
                } finally {
                    statement.close()
                }
                return changes
            }
            4 -> {
                val olderThan = value
                val connection = o as SqlConnection
                // Same rule as kind 3, applied to content_tracking.
                val statement = connection.prepare("delete from content_tracking where sent_at IS NOT NULL AND sent_at<=?")
                val changes = try {
                    statement.bindLong(1, olderThan)
                    statement.step()
                    com.draribex.plugin.adapters.base.b_2.y(connection)
                } finally {
                    statement.close()
                }
                return changes
            }
            5 -> {
                val olderThan = value
                val connection = o as SqlConnection
                // Same rule as kind 2, applied to content_tracking: every row created at or before
                // the cutoff is removed, sent or not.
                val statement = connection.prepare("delete from content_tracking where created_at<=?")
                val changes = try {
                    statement.bindLong(1, olderThan)
                    statement.step()
                    com.draribex.plugin.adapters.base.b_2.y(connection)
                } finally {
                    statement.close()
                }
                return changes
            }
            6 -> {
                val since = value
                val connection = o as SqlConnection
                // The bound is strict, so a row whose time_record equals the bound is skipped;
                // rows with a NULL time_record never match, because a comparison with NULL is
                // never true in SQL.
                val statement = connection.prepare("select * from event_data where time_record>?")
                try {
                    statement.bindLong(1, since)
                    // Column positions are resolved once, before the row loop, and are reused for
                    // every row.
                    val deviceIdIndex = com.draribex.plugin.core.c_2.z(statement, "device_id")
                    val userIdIndex = com.draribex.plugin.core.c_2.z(statement, "user_id")
                    val eventNameIndex = com.draribex.plugin.core.c_2.z(statement, "event_name")
                    val contextIndex = com.draribex.plugin.core.c_2.z(statement, "context")
                    val propertiesIndex = com.draribex.plugin.core.c_2.z(statement, "properties")
                    val timeRecordIndex = com.draribex.plugin.core.c_2.z(statement, "time_record")
                    val idIndex = com.draribex.plugin.core.c_2.z(statement, "id")
                    val eventTypeIndex = com.draribex.plugin.core.c_2.z(statement, "event_type")
                    val list = ArrayList<EventData>()
                    // Each true result from step moves to the next row; the loop ends when step
                    // returns false.
                    while (statement.step()) {
                        // device_id and id are read without a null check, unlike the other text
                        // columns.
                        val deviceId = statement.getText(deviceIdIndex)
                        val userId = if (statement.isNull(userIdIndex)) null else statement.getText(userIdIndex)
                        val eventName = if (statement.isNull(eventNameIndex)) null else statement.getText(eventNameIndex)
                        val contextJson = if (statement.isNull(contextIndex)) null else statement.getText(contextIndex)
                        // A NULL context column and JSON that decodes to null both end in the
                        // exception below. That aborts the whole read, so no partial list is
                        // returned, and the finally block still closes the statement.
                        val trackingContext = if (contextJson != null) {
                            JsonCodec.Default.decode(
                                SerializerUtils.nullable(TrackingContext.serializer()),
                                contextJson
                            ) as TrackingContext?
                        } else {
                            null
                        }
                        if (trackingContext == null) {
                            throw IllegalStateException("Expected NON-NULL 'io.obvibex.tracking.model.TrackingContext', but it was NULL.")
                        }
                        val propertiesJson = if (statement.isNull(propertiesIndex)) null else statement.getText(propertiesIndex)
                        // Properties are optional: a NULL column gives a null map, and otherwise
                        // the JSON is decoded as a map from strings to strings.
                        val properties = if (propertiesJson != null) {
                            val stringSerializer = TextSerializer
                            JsonCodec.Default.decode(
                                SerializerUtils.nullable(KeyValueSerializer(stringSerializer, stringSerializer, 1)),
                                propertiesJson
                            ) as Map<String, String>?
                        } else {
                            null
                        }
                        val timeRecord = if (statement.isNull(timeRecordIndex)) null else statement.getLong(timeRecordIndex)
                        val id = statement.getText(idIndex)
                        val typeKey = if (statement.isNull(eventTypeIndex)) null else statement.getText(eventTypeIndex)
                        var eventType: EventType? = null
                        if (typeKey != null) {
                            // The stored key is matched with a linear scan over all EventType
                            // values, and the first match wins. A NULL column or a key that
                            // matches no constant leaves eventType null, which throws below.
                            for (candidate in EventType.values()) {
                                if (candidate.key == typeKey) {
                                    eventType = candidate
                                    break
                                }
                            }
                        }
                        if (eventType == null) {
                            throw IllegalStateException("Expected NON-NULL 'io.obvibex.tracking.model.constant.Type', but it was NULL.")
                        }
                        // Arguments are passed in constructor order, which differs from the order
                        // the columns are read in.
                        list.add(EventData(deviceId, userId, eventName, trackingContext, properties, timeRecord, id, eventType))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            7 -> {
                val olderThan = value
                val connection = o as SqlConnection
                // Inclusive cutoff, like the block_tracking deletes, but this branch returns the
                // unit result rather than a call result.
                val statement = connection.prepare("delete from event_data where time_record<=?")
                try {
                    statement.bindLong(1, olderThan)
                    statement.step()
                } finally {
                    statement.close()
                }
                return UnitResult
            }
            8 -> {
                val since = value
                val connection = o as SqlConnection
                // Reads like kind 6, but from log_data. It has no device_id and adds the message
                // and http_status_code columns, with the same strict bound and the same failures
                // on a missing context or an unknown type key.
                val statement = connection.prepare("select * from log_data where time_record>?")
                try {
                    statement.bindLong(1, since)
                    val userIdIndex = com.draribex.plugin.core.c_2.z(statement, "user_id")
                    val eventNameIndex = com.draribex.plugin.core.c_2.z(statement, "event_name")
                    val contextIndex = com.draribex.plugin.core.c_2.z(statement, "context")
                    val propertiesIndex = com.draribex.plugin.core.c_2.z(statement, "properties")
                    val timeRecordIndex = com.draribex.plugin.core.c_2.z(statement, "time_record")
                    val idIndex = com.draribex.plugin.core.c_2.z(statement, "id")
                    val eventTypeIndex = com.draribex.plugin.core.c_2.z(statement, "event_type")
                    val messageIndex = com.draribex.plugin.core.c_2.z(statement, "message")
                    val httpStatusCodeIndex = com.draribex.plugin.core.c_2.z(statement, "http_status_code")
                    val list = ArrayList<LogData>()
                    while (statement.step()) {
                        val userId = if (statement.isNull(userIdIndex)) null else statement.getText(userIdIndex)
                        val eventName = if (statement.isNull(eventNameIndex)) null else statement.getText(eventNameIndex)
                        val contextJson = if (statement.isNull(contextIndex)) null else statement.getText(contextIndex)
                        val trackingContext = if (contextJson != null) {
                            JsonCodec.Default.decode(
                                SerializerUtils.nullable(TrackingContext.serializer()),
                                contextJson
                            ) as TrackingContext?
                        } else {
                            null
                        }
                        if (trackingContext == null) {
                            throw IllegalStateException("Expected NON-NULL 'io.obvibex.tracking.model.TrackingContext', but it was NULL.")
                        }
                        val propertiesJson = if (statement.isNull(propertiesIndex)) null else statement.getText(propertiesIndex)
                        val properties = if (propertiesJson != null) {
                            val stringSerializer = TextSerializer
                            JsonCodec.Default.decode(
                                SerializerUtils.nullable(KeyValueSerializer(stringSerializer, stringSerializer, 1)),
                                propertiesJson
                            ) as Map<String, String>?
                        } else {
                            null
                        }
                        val timeRecord = if (statement.isNull(timeRecordIndex)) null else statement.getLong(timeRecordIndex)
                        val id = statement.getText(idIndex)
                        val typeKey = if (statement.isNull(eventTypeIndex)) null else statement.getText(eventTypeIndex)
                        var eventType: EventType? = null
                        if (typeKey != null) {
                            for (candidate in EventType.values()) {
                                if (candidate.key == typeKey) {
                                    eventType = candidate
                                    break
                                }
                            }
                        }
                        if (eventType == null) {
                            throw IllegalStateException("Expected NON-NULL 'io.obvibex.tracking.model.constant.Type', but it was NULL.")
                        }
                        val message = if (statement.isNull(messageIndex)) null else statement.getText(messageIndex)
                        // The status code is read as a long and narrowed to Int, which keeps only
                        // the low 32 bits.
                        val httpStatusCode = if (statement.isNull(httpStatusCodeIndex)) null else statement.getLong(httpStatusCodeIndex).toInt()
                        list.add(LogData(userId, eventName, trackingContext, properties, timeRecord, id, eventType, message, httpStatusCode))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            9 -> {
                val olderThan = value
                val connection = o as SqlConnection
                // Inclusive cutoff on time_record; rows with a NULL time_record are never deleted.
                val statement = connection.prepare("delete from log_data where time_record<=?")
                try {
                    statement.bindLong(1, olderThan)
                    statement.step()
                } finally {
                    statement.close()
                }
                return UnitResult
            }
            10 -> {
                val scope = o as CachedDrawScope
                // Width is stored in the upper 32 bits of the packed size.
                val halfWidth = Float.fromBits((scope.sizeSource.packedSize() shr 32).toInt()) / 2.0f
                // The half width is used both to build the shape and as the first argument of the
                // drawer; for example, a packed width of 48f gives 24f.
                val shape = Shapes.roundShape(scope, halfWidth)
                val color = value
                // The captured long is used as the tint color.
                val filter = TintFilter(color, 5)
                return scope.drawWithContent(HandleDrawer(halfWidth, shape, filter, 2))
            }
            11 -> {
                val semantics = o as PropertyReceiver
                val key = HandleSemantics.infoKey
                val handle = HandleKind.Cursor
                val anchor = HandleAnchor.Middle
                val position = value
                // The semantics entry always describes a cursor handle with the middle anchor at
                // the captured position, with the last flag set to true.
                semantics.set(key, HandleInfo(handle, position, anchor, true))
                return UnitResult
            }
            12 -> {
                (o as DrawingScope).fillRect(value)
                return UnitResult
            }
            13 -> {
                val frameTime = value
                val awaiter = o as FrameAwaiter
                val onFrame = awaiter.onFrame
                // Nothing happens unless both the frame callback and the continuation are set.
                if (onFrame != null) {
                    val continuation = awaiter.continuation
                    if (continuation != null) {
                        // An exception thrown by the callback is caught and passed to the
                        // continuation as a failure instead of reaching the caller of invoke.
                        val result: Any? = try {
                            onFrame.invoke(frameTime)
                        } catch (e: Throwable) {
                            Outcomes.failure(e)
                        }
                        continuation.resumeWith(result)
                    }
                }
                return UnitResult
            }
            14 -> return GCMCipher.a(value, o as ByteSink)
            // Returns the captured long unchanged and ignores the argument.
            15 -> return value
            16 -> {
                (o as DrawingScope).fillRect(value)
                return UnitResult
            }
            else -> {
                (o as DrawingScope).fillRect(value)
                // Any kind without its own branch, including negative values, fills with the
                // captured long, the same as kinds 0, 12 and 16.
                return UnitResult
            }
        }
    }
}
