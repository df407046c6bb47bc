/*
 * Combines a connection pool and a timed transfer record in one class. As a pool, connections
 * holds a queue of RealConnection that findConnection scans. As a record, the dated constructor
 * fills the dates and byte count that throughput turns into a rate. pruneLeakedConnections clears
 * collected call references from one connection.
 */
package app.http

import app.codec.Platform
import app.http.body.Address
import app.util.Util
import java.lang.ref.Reference
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue

class ConnectionPool() {
    var startDate: Any? = null
    var endDate: Any? = null
    var byteCount: Long = 0

    // Holds the ConcurrentLinkedQueue of connections when used as a pool; the dated constructor stores a byte array here
    var connections: Any? = null

    constructor(startDate: Date?, endDate: Date?, byteCount: Int, data: ByteArray?) : this() {
        this.startDate = startDate
        this.endDate = endDate
        this.byteCount = byteCount.toLong()
        this.connections = data
    }

    val throughput: Double
        get() {
            // With no end date the current time is used, and with no start date the result is 0.0.
            // Rounding happens before scaling, so 1000 bytes over 2000 ms gives 8000 / 2000 = 4,
            // then 4000.0.
            val end = (endDate as Date?) ?: Date()
            val start = (startDate as Date?) ?: return 0.0

            val byteCountTemp = this.byteCount

            return Math.round(byteCountTemp * 8 * 1.0f / (end.time - start.time) * 1.0f) * 1000.0
        }

    fun findConnection(
        address: Address,
        call: Call,
        routes: ArrayList<Route>?,
        requireMultiplexed: Boolean
    ): Boolean {
        // Requires connections to hold the queue; a byte array stored by the dated constructor
        // fails this cast.
        val iterator = (connections as ConcurrentLinkedQueue<*>).iterator()

        var connection: RealConnection
        do {
            if (!iterator.hasNext()) {
                return false
            }

            connection = iterator.next() as RealConnection
            // return true leaves the whole method because synchronized is inline.
            // return@synchronized only moves on to the next connection, so the lock is released
            // between connections.
            synchronized(connection) {
                if (requireMultiplexed && connection.http2Connection == null) {
                    return@synchronized
                }

                if (connection.isEligible(address, routes)) {
                    call.acquireConnection(connection)
                    return true
                }

                return@synchronized
            }
        } while (true)
    }

    fun getEnd(): Date? = endDate as Date?

    // Drops references whose call was garbage collected without being closed; returns the live reference count
    fun pruneLeakedConnections(connection: RealConnection, t: Long): Int {
        val EMPTY_BYTE_ARRAY = Util.EMPTY_BYTE_ARRAY
        val references: MutableList<Reference<Call>> = connection.calls

        var i = 0
        // i advances only past live references, because after removeAt the next reference shifts
        // into i. With t 5000 and byteCount 300, idleAtNs becomes 4700.
        while (i < references.size) {
            val reference = references[i]
            if (reference.get() != null) {
                ++i
                continue
            }

            val callReference = reference as CallReference
            val message =
                "A connection to " + connection.route.address.url + " was leaked. Did you forget to close a response body?"
            Platform.instance.logLeak(callReference.callStackTrace, message)
            references.removeAt(i)
            connection.noNewExchanges = true
            if (references.isEmpty()) {
                connection.idleAtNs = t - this.byteCount
                return 0
            }
        }

        return references.size
    }

    fun setEnd(date: Date?) {
        endDate = date
    }

    fun setStart(date: Date?) {
        startDate = date
    }
}
