@file:JvmName("AuthFlows")

package app.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/** The check requests among the channel's events (FlowViewModel's callback flow). */
fun checkRequests(events: Flow<Any?>): Flow<FlowEvent> = events.filterIsInstance()

/** The reset requests among the channel's events, each as [AuthEvent.INITIAL]. */
fun resets(events: Flow<Any?>): Flow<AuthEvent> = events.filterIsInstance<AuthRequest>().map { AuthEvent.INITIAL }

/** A check's Result as the state: [AuthSuccess] or [AuthFailure]; the failure's cause is dropped. */
fun outcomes(results: Flow<Any?>): Flow<Any> =
    results.map { result -> if ((result as Result<*>).isSuccess) AuthSuccess else AuthFailure }
