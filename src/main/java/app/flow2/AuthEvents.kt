package app.flow2

/**
 * FlowViewModel's state before any check and after a reset request ([AuthRequest]).
 */
enum class AuthEvent { INITIAL }

/** The state while a check runs (StartSuspendLambda's marker). */
object StartResult

/** The last check succeeded. */
object AuthSuccess

/** The last check failed (its cause is not kept). */
object AuthFailure

/** A request on FlowViewModel's channel to run the check again (the latest request wins). */
object FlowEvent

/** A request on FlowViewModel's channel that puts the state back to [AuthEvent.INITIAL]. */
object AuthRequest
