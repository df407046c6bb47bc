/*
 * Provides a collector that works in one of two modes, chosen by which constructor builds it. Mode
 * 0 transforms each value and forwards the result only when it differs from the last forwarded
 * one. Mode 1 folds each value into an accumulator and forwards every new accumulator. Both modes
 * keep their state in the caller's ObjectRef, so the caller owns that cell and must seed it before
 * collection starts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow3

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.NULL as UninitializedValue

internal class TransformCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Emits the transformed value only when it differs from the previously emitted one.
                val transform = this.transform as suspend (Any?) -> Any?
                val newValue = transform.invoke(value)
                val lastValue = previousRef.element
                // The identity check against the sentinel lets the first result through even when
                // it is null, and later results are compared with equals. For example, with
                // transform x/2 the inputs 1, 2, 3 give 0, 1, 1, so only 0 and 1 are emitted.
                if (lastValue === UninitializedValue || lastValue != newValue) {
                    previousRef.element = newValue
                    downstream.emit(newValue)
                }
            }

            else -> {
                // Folds the value into the accumulated one and emits the result.
                val currentValue = previousRef.element
                // The fold constructor stores a two-argument lambda, so the field is cast back to
                // that shape only in this branch.
                val transform = this.transform as suspend (Any?, Any?) -> Any?
                previousRef.element = transform.invoke(currentValue, value)
                downstream.emit(previousRef.element)
            }
        }
    }

    constructor(
        transform: suspend (value: Any?) -> Any?,
        lastValue: Ref.ObjectRef<Any?>,
        collector: FlowCollector<Any?>
    ) : super() {
        mode = 0
        this.transform = transform
        this.previousRef = lastValue
        this.downstream = collector
    }

    constructor(
        lastValue: Ref.ObjectRef<Any?>,
        initial: suspend (value: Any?, anotherValue: Any?) -> Any?,
        collector: FlowCollector<Any?>
    ) : super() {
        mode = 1
        this.previousRef = lastValue
        this.transform = initial
        this.downstream = collector
    }

    /**
     * 0 selects the deduplicating transform branch, and any other value selects the fold branch.
     */
    private val mode: Int
    private val transform: Any?
    private val previousRef: Ref.ObjectRef<Any?>
    private val downstream: FlowCollector<Any?>
}
