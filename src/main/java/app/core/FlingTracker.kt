/*
 * Follows a drag on its node and feeds motion samples into a velocity tracker. startTracking must
 * run first: it creates the tracker, zeroes the accumulated node movement, may dispatch a
 * StartUpdate and clears the delta buffer. Each addPosition call then adds how far the node itself
 * has moved, and for large enough deltas it records a sample and dispatches a DeltaUpdate. The
 * value it sends is built from the last three deltas. reset, beginFling and startDecay each refill
 * one cached event object and store it in tracker, which holds whichever of them ran most
 * recently.
 */
package app.core

class FlingTracker
constructor(
    val node: DragNode,
) {
    // These cached events are created on first use and then reused, so repeated calls do not
    // allocate.
    var drag: PhaseEvent? = null
    var startDrag: DragStartEvent? = null
    var swipeToDismiss: TrackedChange? = null
    var dismissedToStart: ChangeUpdate? = null
    var tracker: a5.g_2? = null
    var velocityTracker: B4.l_2? = null
    var decay: AxisOffset? = null

    // Packed position value meaning "unspecified"
    var previousLastPosition: Long = 9205357640488583168L
    // Handed to the velocity tracker call along with each sample.
    val allPositions: SampleBuffer = SampleBuffer().apply {
        samples = ArrayList()
    }

    // Holds up to three packed deltas and is used as a ring through its index.
    val delta: SampleBuffer = SampleBuffer().apply {
        samples = ArrayList()
    }

    // Movement of the node itself, accumulated between samples; startTracking resets it to zero.
    var totalPos: Long = 0L

    // Both the first and later calls end with phase NotInitialized and flag false.
    fun reset() {
        var event = drag
        if (event == null) {
            val phase = DragPhase.NotInitialized
            event = PhaseEvent()
            event.phase = phase
            event.flag = false
            drag = event
        }
        event.phase = DragPhase.NotInitialized
        event.flag = false
        tracker = event
    }

    // Writes into the caller's endAnchor by zeroing its offset, as well as filling the cached
    // ChangeUpdate.
    fun beginFling(startAnchor: G0.b_2, oppositeAnchor: Long, endAnchor: AxisOffset) {
        var event = dismissedToStart
        if (event == null) {
            event = ChangeUpdate()
            event.change = null
            event.position = Long.MAX_VALUE
            dismissedToStart = event
        }
        event.change = startAnchor
        event.position = oppositeAnchor
        endAnchor.offset = 0L
        tracker = event
    }

    fun startDecay(velocity: G0.b_2, maxPosition: Long, type: Long = 0L) {
        var event = swipeToDismiss
        if (event == null) {
            event = TrackedChange()
            event.change = null
            event.position = Long.MAX_VALUE
            event.consumed = false
            swipeToDismiss = event
        }
        event.change = velocity
        event.position = maxPosition
        val dec = decay
        // On the first call decay is built from the orientation alone; later calls update its
        // orientation and set its offset to type.
        if (dec == null) {
            decay = AxisOffset(node.orientation)
        } else {
            dec.orientation = node.orientation
            dec.offset = type
        }
        event.consumed = false
        tracker = event
    }

    fun requireVelocityTracker(): B4.l_2 {
        // Throws until startTracking has created the tracker, so addPosition must not run before
        // it.
        return velocityTracker ?: throw IllegalArgumentException("Velocity Tracker not initialized.")
    }

    fun addPosition(timeNanos: G0.b_2, position: G0.a_2, offset: Long) {
        val node = this.node
        val currentPosition = P0.k.s(node).M(0L)
        // Accumulates how far the node itself moved since the last sample
        if (!v0.b_2.b(previousLastPosition, 9205357640488583168L) && !v0.b_2.b(currentPosition, previousLastPosition)) {
            val diff = v0.b_2.d(currentPosition, previousLastPosition)
            totalPos = v0.b_2.e(totalPos, diff)
        }
        previousLastPosition = currentPosition
        DragThresholds.value
        // Only deltas larger than 2 along the drag axis are tracked
        if (Math.abs(Float.fromBits((if (node.orientation == Axis.Vertical) offset and 0xffffffffL else offset shr 32).toInt())) > 2.0f) {
            a9.d_2.O(requireVelocityTracker(), timeNanos, node.orientation, position, allPositions, totalPos)
            // Keeps the last three deltas in a ring buffer
            val previousSamples = delta
            val samplesHolder = previousSamples.samples
            // The first three deltas are appended; later ones overwrite the slot at index, which
            // advances and wraps at 3, so a fourth delta replaces slot 0 and leaves index at 1.
            if (samplesHolder.size == 3) {
                samplesHolder[previousSamples.index++] = v0.b_2(offset)
            } else {
                samplesHolder.add(v0.b_2(offset))
            }
            if (previousSamples.index == 3) {
                previousSamples.index = 0
            }
            val xValues = ArrayList<Float>(samplesHolder.size)
            for (i in 0 until samplesHolder.size) {
                xValues.add(Float.fromBits((samplesHolder[i].a shr 32).toInt()))
            }
            // x and y components each go through J7.m_2.k0 on their own, and the two results are
            // repacked with x high and y low to match the offset layout.
            val medNumer = J7.m_2.k0(xValues).toFloat()
            val yValues = ArrayList<Float>(samplesHolder.size)
            for (i in 0 until samplesHolder.size) {
                yValues.add(Float.fromBits((samplesHolder[i].a and 0xffffffffL).toInt()))
            }
            val medDenom = J7.m_2.k0(yValues).toFloat()
            val xBits = medNumer.toRawBits().toLong()
            val combined = (medDenom.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
            node.dispatch(DeltaUpdate(combined, true))
        }
    }

    fun startTracking(nanoTime: G0.b_2, anchor: G0.b_2, startTime: G0.a_2, startOffset: Long) {
        if (velocityTracker == null) {
            // Created only once, with argument 14, and kept for later drags.
            velocityTracker = B4.l_2(14)
        }
        totalPos = 0L
        val oppositeVelocityTracker = requireVelocityTracker()
        val node = this.node
        a9.d_2.O(oppositeVelocityTracker, nanoTime, node.orientation, startTime, allPositions, totalPos)
        val positionDiff = v0.b_2.d(a9.d_2.p0(anchor, node.orientation, startTime), startOffset)
        // Only when J0.D_2.a(1, 2) is false does it take the node's position as the baseline and
        // dispatch StartUpdate with the computed difference.
        if (!J0.D_2.a(1, 2)) {
            previousLastPosition = P0.k.s(node).M(0L)
            node.dispatch(StartUpdate(positionDiff))
        }
        // Clearing both the samples and the index restarts the three-delta ring for the new drag.
        delta.index = 0
        delta.samples.clear()
    }
}
