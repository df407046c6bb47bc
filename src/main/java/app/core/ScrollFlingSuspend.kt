package app.core

import app.unit.Velocity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

// Flings along the scroll orientation in the fling behavior's context and stores
// the velocity that is left over back into [offsetRef] on that axis.
suspend fun ScrollSpec.scrollFling(
    scope: NestedScrollScope,
    offsetRef: Ref.LongRef,
    initialVelocity: Velocity,
) {
    val flingScope = FlingScrollScope(0, this, scope)
    val flingBehavior = this.flingBehavior
    val available = offsetRef.element
    // The velocity is reversed before the fling and the leftover reversed back, so the stored
    // value follows initialVelocity's sign convention.
    val velocity = reverseIfNeeded(
        if (orientation == Orientation.Horizontal) initialVelocity.x else initialVelocity.y
    )
    val consumed = withContext(flingBehavior.flingContext, FlingTask(velocity, flingBehavior, flingScope, null))
    val remaining = reverseIfNeeded((consumed as Number).toFloat())
    // Only the orientation's axis is replaced; the other axis keeps what offsetRef held before.
    offsetRef.element = if (orientation == Orientation.Horizontal) {
        Velocity(available).copy(x = remaining).packedValue
    } else {
        Velocity(available).copy(y = remaining).packedValue
    }
}
