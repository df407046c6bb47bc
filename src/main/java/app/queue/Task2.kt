/*
 * Base class for named units of work run through `runOnce`, linked to an optional `QueueTask`,
 * whose `toString` is its name.
 */
package app.queue

abstract class Task2(
    val name: String,
    val daemon: Boolean,
) {
    var queue: QueueTask? = null

    var nextExecuteNanos = -1L

    abstract fun runOnce(): Long

    final override fun toString(): String = name
}
