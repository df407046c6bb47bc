/*
 * Switches on caseIndex: each emitted value is cast to the type its case expects, read together
 * with delegate and extra, and in cases 0, 7, 11, 12 and 13 passed on by emitting to delegate as a
 * downstream collector. The casts are unchecked, so a value of another shape throws
 * ClassCastException, and a caseIndex with no branch drops the value without error. The
 * Result-handling cases turn a failure into a state instead of rethrowing it.
 */
package app.flow

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import app.error.toActionItem
import app.network.ApiException2
import app.network.GenericErrorResult
import serializers.OffsetPagination
import app.redeem.ContentViewModel
import app.state.Failed
import app.state.Loaded
import app.subscription.RedeemSubscription
import app.subscription.state.SubscriptionState
import app.subscription.state.SubscriptionViewModel
import app.subscription3.Pending
import app.subscription3.PlanSelectionViewModel
import app.subscription3.Required
import app.subscription3.SubscriptionPlanViewModel
import app.subscription4.ErrorOrSelectionReducer
import app.subscription4.InitialStateReducer
import app.subscription4.PackageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import java.util.concurrent.atomic.AtomicBoolean
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// The kinds of FlowCollectorAdapter whose classes are not in the build (the episodes' page filter, the
// redeem and subscription view models and their states) and the library collectors R8 merged into it
// (Compose interactions and animated offsets, a launch-once guard): kept out of the build. Nothing
// constructs these kinds; move one back into FlowCollectorAdapter.emit when its classes build.
class FlowCollectorAdapterMerged(
    val caseIndex: Int,
    val delegate: Any,
    val extra: Any,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // A successful Result always carries a page, so the !! below only runs where
                // getOrNull is non-null.
                val result = value as Result<OffsetPagination<Episode>>
                val episodes = result.getOrNull()
                val err = result.exceptionOrNull()
                val mapped = if (err == null) {
                    val filtered = episodes!!.data.filter {
                        // Keeps episodes whose offset is at most the filter's maxOffset; with no
                        // filter the bound is 1, so offsets 0 and 1 pass and 2 is dropped.
                        it.offset <= ((extra as CallFactory).pageFilter?.maxOffset ?: 1)
                    }
                    Loaded(filtered)
                } else {
                    // An IOException becomes NO_INTERNET, any other failure UNKNOWN.
                    Failed(err.toActionItem())
                }
                (delegate as FlowCollector<Any?>).emit(mapped)
            }

            1 -> {
                val e = value as C.h_2
                val name = extra as L.g0_2
                val s = name.b
                val batch = delegate as t.G_2
                if (e is C.f_2 || e is C.b_2 || e is C.k) {
                    batch.a(e)
                } else if (e is C.g_2) {
                    batch.j(e.a)
                } else if (e is C.c_2) {
                    batch.j(e.a)
                } else if (e is C.l_2) {
                    batch.j(e.a)
                } else if (e is C.j_2) {
                    batch.j(e.a)
                }

                // Combine the flags of every interaction still held in the list
                var current = 0
                // Only the first n entries of the list are read.
                val items = batch.a
                var index = 0
                val n = batch.b
                while (index < n) {
                    when (items[index]) {
                        is C.f_2 -> { current = current or 2; index++ }
                        is C.b_2 -> { current = current or 1; index++ }
                        is C.k -> { current = current or 4; index++ }
                        else -> { index++ }
                    }
                }
                // Example: one C.f_2 and one C.k still held give 2 or 4 = 6.
                s.n(current)
            }

            4 -> {
                val sourceFlow = value as p8.k
                val guard = delegate as A.b_2
                // compareAndSet flips the flag once, so only the first emission launches; later
                // ones find it true and do nothing.
                if ((guard.d as AtomicBoolean).compareAndSet(false, true)) {
                    val scope = extra as o8.z_2
                    // UNDISPATCHED runs the block at once on the emitting thread until its first
                    // suspension.
                    scope.launch(
                        start = CoroutineStart.UNDISPATCHED,
                        block = O5.g_2(sourceFlow, guard, scope, null)
                    )
                }
            }

            7 -> {
                val currentState = value as SubscriptionState
                val vm3 = extra as SubscriptionViewModel
                val useCase = vm3.useCase
                // The state is passed on only while canProceed is true; otherwise this emission is
                // dropped, not queued.
                if (useCase.canProceed()) {
                    (delegate as FlowCollector<SubscriptionState>).emit(currentState)
                }
            }

            9 -> {
                val target = value as Offset
                val state = delegate as w.c_2
                // The launch path needs both offsets specified and a changed y; same y or an
                // unspecified offset takes the else call.
                if ((state.d() as Offset).isSpecified && target.isSpecified &&
                    (state.d() as Offset).y != target.y
                ) {
                    (extra as CoroutineScope).launch(block = W.M_2(state, target, null))
                } else {
                    w.Q_2.a(state.f, w.b_2(state, target, null))
                }
            }

            11 -> {
                val success = value as kotlin.Result<Boolean>
                val isDuplicate = success.getOrNull()
                val err = success.exceptionOrNull()
                // A failed check yields Pending, the same as an active session.
                val newState = if (err == null) {
                    val dup = isDuplicate as Boolean
                    val tracker = (extra as SubscriptionPlanViewModel).eventTracker
                    val s = tracker.session
                    val sv = s.current().isActive
                    // Required only when the session is inactive and the result is not a
                    // duplicate; e.g. inactive with dup true gives Pending.
                    if (!sv && !dup) Required else Pending
                } else {
                    Pending
                }
                (delegate as FlowCollector<Any?>).emit(newState)
            }

            12 -> {
                val success = value as kotlin.Result<Boolean>
                val isDuplicate = success.getOrNull()
                val err = success.exceptionOrNull()
                val newState = if (err == null) {
                    val dup = isDuplicate as Boolean
                    val tracker = (extra as PlanSelectionViewModel).eventTracker
                    val s = tracker.session
                    val sv = s.current().isActive
                    // Same rule as case 11, read from PlanSelectionViewModel's tracker.
                    if (!sv && !dup) Required else Pending
                } else {
                    Pending
                }
                (delegate as FlowCollector<Any?>).emit(newState)
            }

            13 -> {
                val pair = value as Pair<*, *>
                // The pair holds the fetched packages as a Result first and the user's packages as
                // a plain list second.
                val firstResult = pair.first as kotlin.Result<*>
                val fetchedPackages = firstResult.getOrNull()
                val fetchedUserPackages = pair.second as List<*>
                val err = (pair.first as kotlin.Result<*>).exceptionOrNull()
                // Only the first Result decides success; the user's list is used as given.
                val newState = if (err == null) {
                    val packages = fetchedPackages as List<*>
                    val vm = extra as PackageViewModel
                    InitialStateReducer(packages, vm, fetchedUserPackages)
                } else {
                    // On failure the error goes to ErrorOrSelectionReducer with 0, and the user's
                    // list is unused.
                    ErrorOrSelectionReducer(err, 0)
                }
                (delegate as FlowCollector<Any?>).emit(newState)
            }

        }
    }
}
