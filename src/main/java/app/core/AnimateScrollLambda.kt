/*
 * Drives a smooth scroll toward a target that may keep moving. Each loop pass compares the target
 * with the current animated value. It either dispatches the whole distance at once, or moves one
 * threshold-sized step and animates the rest. During the animation, an ActionLambda of kind 0
 * folds newly queued deltas into the pending target and the target float, and sets the shared
 * keep-running flag. After each pass the loop waits briefly for further deltas, and it ends once
 * no path reports more work.
 */
package app.core

import app.anim.AnimationUtil
import app.anim.Easings
import app.anim.ScrollValue
import app.state.MutableStateValue
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt

class AnimateScrollLambda(
    val target: Ref.FloatRef,
    val animationState: Ref.ObjectRef<ScrollValue>,
    val pending: Ref.ObjectRef<ScrollTarget>,
    val threshold: Float,
    val animator: ScrollAnimator,
    val speed: Float,
    val spec: ScrollSpec
) : suspend (ScrollScope) -> Unit {

    override suspend fun invoke(scope: ScrollScope) {
        val keepRunning = Ref.BooleanRef()
        keepRunning.element = true
        while (keepRunning.element) {
            keepRunning.element = false
            val delta = target.element -
                ((animationState.element.valueState as MutableStateValue).value as Number).toFloat()
            // Takes the stepped path only when the pending target is not immediate and the
            // distance is at least threshold.
            if (!pending.element.immediate && !(abs(delta) < threshold)) {
                // Large distances move one step at once, then animate towards the target
                val step = Math.signum(delta) * threshold
                animator.dispatchScroll(scope, step)
                val state = animationState.element
                val moved = AnimationUtil.copyWithValue(
                    state,
                    ((state.valueState as MutableStateValue).value as Number).toFloat() + step
                )
                animationState.element = moved
                val duration = (abs(target.element - ((moved.valueState as MutableStateValue).value as Number).toFloat()) / speed)
                    .roundToInt()
                // Duration is the remaining distance divided by speed, capped at 100 ms. For
                // example, threshold 50, delta 230 and speed 4 give a step of 50 and 180 / 4 = 45
                // ms, leaving a 5 ms wait below.
                val durationMillis = if (duration > 100) 100 else duration
                val startState = animationState.element
                val targetValue = target.element
                val onFrame = ActionLambda(animator, pending, target, spec, keepRunning, 0)
                val lastValue = Ref.FloatRef()
                lastValue.element = ((startState.valueState as MutableStateValue).value as Number).toFloat()
                AnimationUtil.animateTo(
                    startState,
                    targetValue,
                    AnimationUtil.tween(durationMillis, easing = Easings.linear),
                    true,
                    FrameCallback(lastValue, animator, scope, onFrame, 1)
                )
                // If no frame requested another pass, waits for a new delta for what remains of
                // the 50 ms window.
                if (!keepRunning.element) {
                    keepRunning.element = ScrollAnimator.awaitNextDelta(
                        animator, pending, target, spec, animationState, 50L - durationMillis
                    )
                }
                continue
            }
            // Small or immediate distances are scrolled in one dispatch, after which the loop
            // waits up to 50 ms for more.
            animator.dispatchScroll(scope, delta)
            keepRunning.element = ScrollAnimator.awaitNextDelta(animator, pending, target, spec, animationState, 50L)
        }
    }
}
