package app.core

import kotlinx.coroutines.Job

// Sets the starting scroll delta, then runs the frame animation with its before- and after-frame callbacks.
suspend fun NestedScrollScope.LayoutSuspend(
    animationState: ScrollScope,
    node: DrmTodayResult,
    spec: PlanHolder,
    containerSize: Long,
    job: Job,
) {
    val delta = node.computeScrollDelta(spec, containerSize)
    animationState.value = delta
    val beforeFrame = BeforeFrameCallback(node, animationState, job, this)
    // After each frame, the kind 0 action resumes satisfied requests and recomputes the delta with
    // zero container size.
    val afterFrame = LambdaAction(node, 0, animationState, spec)
    animationState.animateToZero(beforeFrame, afterFrame)
}
