/*
 * Runs one of three jobs from a single task type, chosen by `kind`: 0 calls a stored function
 * once, 1 sweeps a `ConnectionPool` for idle connections, and any other value pings an
 * `Http2Connection`. `target` holds the object the chosen branch casts and works on. The pool
 * sweep first scans every connection under its own lock to count in-use and idle ones and find the
 * longest-idle one. It then either evicts that connection and returns 0, or returns a wait in the
 * same units as the idle durations. The function and ping branches return -1.
 */
package app.queue

import app.http.ConnectionPool
import app.http.Http2Connection
import app.http.RealConnection
import app.util2.SocketUtil
import java.io.IOException

/**
 * `target` and `kind` must agree, because `runOnce` casts `target` to the type its branch expects
 * and a mismatch throws `ClassCastException`.
 */
class CleanupTask : Task2 {
    val target: Any
    val kind: Int

    /**
     * General form: `kind` 0 needs a `Function0`, any value other than 0 or 1 needs an
     * `Http2Connection`.
     */
    constructor(name: String, target: Any, kind: Int) : super(name, daemon = true) {
        this.target = target
        this.kind = kind
    }

    /**
     * Fixes `kind` to 1, so this task always runs the pool sweep.
     */
    constructor(pool: ConnectionPool, name: String) : super(name, daemon = true) {
        this.target = pool
        this.kind = 1
    }

    override fun runOnce(): Long {
        return when (kind) {
            0 -> {
                val runnable = target as Function0<*>
                runnable.invoke()
                -1L
            }

            1 -> {
                val pool: ConnectionPool = target as ConnectionPool
                val now: Long = System.nanoTime()

                var longestIdleConnection: RealConnection? = null
                // Starting at `MIN_VALUE` means the first idle connection found always becomes the
                // longest-idle candidate.
                var longestIdleDurationNs: Long = Long.MIN_VALUE

                var idleConnectionCount = 0
                var inUseConnectionCount = 0

                for (connection in pool.connections) {
                    synchronized(connection) {
                        // If the connection is in use, keep searching.
                        if (pool.pruneLeakedConnections(connection, now) > 0) {
                            inUseConnectionCount++
                            return@synchronized
                        }

                        idleConnectionCount++

                        val idleDurationNs: Long = now - connection.idleAtNanos

                        // this idle is longest
                        if (idleDurationNs > longestIdleDurationNs) {
                            longestIdleDurationNs = idleDurationNs
                            longestIdleConnection = connection
                        }
                    }
                }

                return when {
                    // Evicts when the longest idle time reaches `pool.byteCount`, or when more
                    // than five connections are idle even if none is over the limit. For example,
                    // six idle connections lead to one eviction per run.
                    longestIdleDurationNs >= pool.byteCount ||
                            idleConnectionCount > 5 -> {

                        val connection = longestIdleConnection!!
                        synchronized(connection) {
                            // Evict only if it is still idle and unchanged since the scan.
                            if (connection.allocations.isNotEmpty()) return 0

                            // Rebuilds the scan-time timestamp: with `idleAtNanos` 100 and `now`
                            // 500 the duration was 400. If a reuse moved `idleAtNanos` to 450,
                            // then 450 + 400 ≠ 500 and nothing is evicted.
                            if ((connection.idleAtNanos + longestIdleDurationNs) != now) return 0

                            // Flagged and removed while still locked, so no other thread can hand
                            // this connection out after the check.
                            connection.noNewExchanges = true
                            pool.connections.remove(connection)
                        }
                        // The socket is closed after the lock is released.
                        SocketUtil.closeQuietly(connection.socket!!)

                        // No connections left: cancel the cleanup queue.
                        if (pool.connections.isEmpty()) {
                            (pool.startDate as QueueTask).cancelAll()
                        }
                        // Returning 0 after an eviction asks for another sweep at once, to remove
                        // further excess connections.
                        0
                    }

                    // Example: with `byteCount` 300 and a longest idle time of 120, this returns
                    // 180.
                    idleConnectionCount > 0 -> {
                        // Time until the longest-idle connection reaches the keep-alive limit.
                        pool.byteCount - longestIdleDurationNs
                    }

                    inUseConnectionCount > 0 -> {
                        // All connections are in use; check again after the keep-alive duration.
                        pool.byteCount
                    }

                    else -> {
                        -1L // No connections.
                    }
                }
            }

            else -> { // Ping
                // Sends a ping, and a failed write closes the connection with the caught
                // exception. Both paths return -1.
                val hcli: Http2Connection = target as Http2Connection
                try {
                    hcli.writer.ping(2, 0, false)
                } catch (e: IOException) {
                    hcli.close(2, 2, e)
                }
                -1L
            }
        }
    }
}
