package app.flow5

import app.channel.BufferOverflow
import app.coroutine4.CancellableContinuationImpl
import app.coroutine4.Job
import app.coroutine4.suspendCancellableCoroutine
import app.flow.AbstractSharedFlow
import app.flow.FusibleFlow
import app.flow.NULL_VALUE
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * Concrete implementation of [MutableStateFlow].
 *
 * The current value is kept in an atomically updated field, with `null` stored as the
 * [NULL_VALUE] sentinel. Collectors get the current value first and then each change,
 * conflated by equality.
 */
class StateFlowImpl(
    initialValue: Any
) : AbstractSharedFlow<StateFlowSlot>(), MutableStateFlow<Any?>, CancellableFlow<Any?>, FusibleFlow<Any?> {

    // Read and written only through STATE_UPDATER
    @Volatile
    private var `_state$volatile`: Any? = initialValue

    // Update sequence: odd while slots are being notified
    @JvmField
    var subscriptionCount = 0

    override fun createSlot() = StateFlowSlot()
    override fun createSlotArray(): Array<StateFlowSlot?> = arrayOfNulls(2)

    // Conflation already makes these settings a no-op, so the flow is returned as-is.
    // -2 is the buffered channel capacity.
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Source<Any?> =
        if ((capacity in 0..1 || capacity == -2) && onBufferOverflow == BufferOverflow.DROP_OLDEST) this
        else fuseStateFlow(this, context, capacity, onBufferOverflow)

    /**
     * Setting the value never suspends, so emitting never waits for collectors.
     */
    override suspend fun emit(value: Any?) {
        this.value = value
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A slot is held for the whole collection so that updateState can wake this collector.
        val slot = allocateSlot()
        try {
            val collectorJob = coroutineContext[Job]
            var oldState: Any? = null  // null until the first value is emitted

            while (true) {
                val newState = STATE_UPDATER.get(this)
                // Cancellation is checked on every pass, so a collector that keeps finding pending
                // changes still stops without suspending.
                if (collectorJob != null && !collectorJob.isActive) throw collectorJob.getCancellationException()
                // oldState starts as null and stored states are never null, so the first pass
                // always emits. After that, a state equal to the last one is skipped.
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === NULL_VALUE) null else newState)
                    oldState = newState
                }

                // A change was signalled meanwhile: deliver it without suspending
                if (slot.pending.getAndSet(NONE)!! === PENDING) continue
                // If the CAS fails, an update marked the slot PENDING after getAndSet, so resume
                // at once instead of missing it.
                suspendCancellableCoroutine<Unit> { cont ->
                    if (!slot.pending.compareAndSet(NONE, cont)) cont.resume(Unit)
                }
            }
        } finally {
            // Runs on cancellation or a collector failure too, so the slot is never left
            // allocated.
            freeSlot(slot)
        }
    }

    override var value: Any?
        get() {
            val result = STATE_UPDATER.get(this)
            return if (result === NULL_VALUE) null else result
        }
        set(value) {
            // A null expected state means no comparison. A null value is stored as NULL_VALUE, so
            // it cannot be confused with that.
            updateState(null, value ?: NULL_VALUE)
        }

    /**
     * A null expect is mapped to NULL_VALUE, so it compares against a stored null value.
     */
    override fun compareAndSet(expect: Any?, update: Any?): Boolean = updateState(expect ?: NULL_VALUE, update ?: NULL_VALUE)

    fun updateState(expectedState: Any?, newState: Any?): Boolean {
        var curSequence: Int
        var curSlots: Array<StateFlowSlot?>?
        synchronized(this) {
            val oldState = STATE_UPDATER.get(this)
            // Uses equals, not identity.
            if (expectedState != null && oldState != expectedState) return false // CAS support
            // Nothing changes, so no slot is notified.
            if (oldState == newState) return true // Don't update if value unchanged

            STATE_UPDATER.set(this, newState)

            curSequence = subscriptionCount
            // For example, if the notifier holds 1 and another update makes it 3, the notifier
            // sees 3 at the recheck and runs another round.
            if (curSequence and 1 != 0) { // Updating in progress, make sequence even (now updated) and return
                subscriptionCount = curSequence + 2
                return true
            }
            curSequence += 1
            subscriptionCount = curSequence
            // Slots are read under the lock, and the notifying happens outside it.
            curSlots = slots
        }
        // update applied, now serially notify slots until no further update arrived meanwhile
        while (true) {
            if (curSlots != null) {
                for (slot in curSlots) {
                    if (slot == null) continue
                    val pending = slot.pending
                    while (true) {
                        // A slot with a null pending is free.
                        val state = pending.get() ?: break // slot is free
                        if (state === PENDING) break // already pending
                        if (state === NONE) {
                            // If the CAS fails the collector changed pending meanwhile, so the
                            // loop re-reads it.
                            if (pending.compareAndSet(state, PENDING)) break
                        } else if (pending.compareAndSet(state, NONE)) {
                            // a collector is suspended on this slot: wake it up
                            @Suppress("UNCHECKED_CAST")
                            (state as CancellableContinuationImpl<Unit>).resume(Unit)
                            break
                        }
                    }
                }
            }
            synchronized(this) {
                val sequence = subscriptionCount
                // If no update came during the round, the sequence goes back to even and notifying
                // ends.
                if (sequence == curSequence) {
                    subscriptionCount = curSequence + 1
                    return true
                }
                // Slots are re-read because collectors may have come or gone.
                curSlots = slots
                curSequence = sequence
            }
        }
    }

    companion object {
        @JvmField
        val STATE_UPDATER: AtomicReferenceFieldUpdater<StateFlowImpl, Any> =
            AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl::class.java, Any::class.java, "_state\$volatile")
    }
}
