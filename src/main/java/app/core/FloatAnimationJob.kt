/*
 * Runs a float animation inside an animation scope; the frame callback receives the caller's float
 * holder and the scope, so any value it writes there is seen by the caller.
 */
package app.core

import app.animation.AnimationSpec
import app.animation.AnimationUtil
import kotlin.jvm.internal.Ref

// Animates from 0 to [target], handing every frame to the callback.
class FloatAnimationJob(
    private val target: Float,
    private val animationSpec: AnimationSpec<Float>,
    private val previousValue: Ref.FloatRef,
) : suspend (AnimationScope) -> Unit {
    override suspend fun invoke(scope: AnimationScope) {
        val callback = AnimationFrameCallback(0, previousValue, scope)
        AnimationUtil.animate(0f, target, animationSpec = animationSpec, block = callback)
    }
}
