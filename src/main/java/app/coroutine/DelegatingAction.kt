/*
 * Runs one of many operations on a bound receiver, chosen by the integer kind fixed at
 * construction, and casts the receiver to the type that operation needs. Many kinds invoke the
 * receiver as a no-argument action and return the unit result. The rest page and edit search
 * results, build a content capture session for a view, close a database, dispatch work or work out
 * a timer's next boundary. The receiver given at construction must match the kind, or the cast in
 * invoke throws ClassCastException.
 */
package app.coroutine

import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.lifecycle.d0_2
import app.callbacks.SearchCallback
import app.callbacks.SearchViewModel
import app.studio.ui.SaveFirstPageJob
import app.studio.ui.SaveSecondPageJob
import app.studio.ui.SaveThirdPageJob
import app.studio.ui.StudioViewModel
import app.util2.PaginationChecks
import async.Scopes
import blocking.BlockingRunner
import capture.CaptureSession
import collections.ListOps
import dispatch.Dispatcher
import functions.Action0
import kotlin.jvm.internal.j_2
import serializers.Pagination
import persistence.Database
import persistence.RefreshTask
import provider.ValueProvider
import result.UnitResult
import search.SearchUiState
import shims29.ContentCaptureSessions
import shims30.ContentCaptureImportance
import text.StringOps
import timing.Clocks
import timing.PeriodicTimer
import java.util.UUID

/** Bound function reference whose [invoke] runs the target selected by [kind]. */
class DelegatingAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : j_2(arity, flags, owner, boundReceiver, name, signature), Action0 {

    /**
     * The result depends on the kind: the unit result for side-effect kinds, the provider's value
     * for 12, a nullable CaptureSession for 13 and a Long for 26. Any kind without its own branch,
     * including negative values, takes the else branch and runs the receiver as an action.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Kinds 0 to 5, 14 to 19, 28 and the else branch do the same thing: they invoke the
            // receiver as an action and discard its return value.
            0 -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
            1 -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
            2 -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
            3 -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
            4 -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
            5 -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
            6 -> {
                val searchViewModel = receiver as SearchViewModel
                val job = searchViewModel.loadMoreJob
                // A new page load starts only when no earlier load job exists or the stored one is
                // no longer active, so repeated calls during a load don't start overlapping
                // requests.
                if (job == null || !job.isActive) {
                    val state = searchViewModel.paginationState
                    // The cursor passed on is the next field of the same pagination value that
                    // passed the canLoadMore check.
                    if (PaginationChecks.canLoadMore(state.value as Pagination)) {
                        // Storing the returned job here makes it the guard that the next call
                        // checks.
                        searchViewModel.loadMoreJob = searchViewModel.loadPage(
                            (state.value as Pagination).next,
                            SearchCallback(searchViewModel, 6)
                        )
                    }
                }
                return UnitResult
            }
            7 -> {
                val searchViewModel = receiver as SearchViewModel
                val job = searchViewModel.searchJob
                // Same guard as kind 6, but on searchJob, with pagination read from currentUiState
                // instead of paginationState; currentUiState is called separately for the check
                // and for the cursor.
                if ((job == null || !job.isActive) &&
                    PaginationChecks.canLoadMore(searchViewModel.currentUiState().pagination)
                ) {
                    searchViewModel.searchJob = searchViewModel.search(
                        cursor = searchViewModel.currentUiState().pagination.next,
                        callback = SearchCallback(searchViewModel, 5)
                    )
                }
                return UnitResult
            }
            8 -> {
                val searchViewModel = receiver as SearchViewModel
                // An empty query is left untouched.
                if (searchViewModel.query().length > 0) {
                    val normalized = StringOps.normalize(searchViewModel.query())
                    // When normalization leaves only blank text, the UI state is replaced with a
                    // default SearchUiState before the normalized query is stored, so earlier
                    // results are dropped.
                    if (StringOps.isBlank(normalized)) {
                        searchViewModel.uiState.value = SearchUiState()
                    }
                    searchViewModel.updateQuery(normalized)
                }
                return UnitResult
            }
            9 -> {
                val searchViewModel = receiver as SearchViewModel
                // Appends exactly one space, so a query of "cat" becomes "cat ".
                searchViewModel.updateQuery(searchViewModel.query() + " ")
                return UnitResult
            }
            10 -> {
                (receiver as SearchViewModel).reset()
                return UnitResult
            }
            11 -> {
                val searchViewModel = receiver as SearchViewModel
                // Only the request id changes, to a fresh random UUID, so the new state differs
                // from the current one even when all other fields are equal.
                val refreshed = searchViewModel.currentUiState().copy(requestId = UUID.randomUUID().toString())
                searchViewModel.uiState.value = refreshed
                return UnitResult
            }
            // Returns the provider's value directly instead of the unit result.
            12 -> return (receiver as ValueProvider).provide()
            13 -> {
                val view = receiver as View
                val sdk = Build.VERSION.SDK_INT
                // Marking the view important for content capture happens only on API level 30 or
                // higher.
                if (sdk >= 30) {
                    ContentCaptureImportance.markImportant(view)
                }
                var captureSession: CaptureSession? = null
                // Below API level 29, or when the view has no session, the result is null.
                if (sdk >= 29) {
                    val session = ContentCaptureSessions.sessionOf(view)
                    if (session != null) {
                        captureSession = CaptureSession(session, view)
                    }
                }
                return captureSession
            }
            14 -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
            15 -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
            16 -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
            17 -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
            18 -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
            19 -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
            // Kind 20, the studio page's next page of series, moved to StudioViewModel.loadMoreSeries.
            21 -> {
                val studioViewModel = receiver as StudioViewModel
                val job = studioViewModel.followJob
                if (job == null || !job.isActive) {
                    val pagination = ListOps.firstOrNull(studioViewModel.followTargets.flow.value) as Pagination?
                    if (pagination != null && PaginationChecks.canLoadMore(pagination)) {
                        studioViewModel.followJob = Scopes.launch(
                            d0_2.h(studioViewModel),
                            block = SaveSecondPageJob(studioViewModel, pagination, null)
                        )
                    }
                }
                return UnitResult
            }
            // Kind 22, the studio page's next page of collections, moved to StudioViewModel.loadMoreCollections.
            23 -> {
                // Closes the database: cancels its scope, stops the multi-instance client and closes the pool.
                val database = receiver as Database
                // The database's coroutine scope is cancelled before any teardown of the client
                // and the pool.
                Scopes.cancel(database.coroutineScope, null)
                val client = database.tracker().instanceClient
                // compareAndSet flips stopped from false to true once, so the client teardown runs
                // at most once even if close is called again or concurrently.
                if (client != null && client.stopped.compareAndSet(false, true)) {
                    val registry = client.registry
                    val observer = client.observer
                    val lock = registry.lock
                    // The observer is removed while the registry lock is held, and the finally
                    // block releases the lock even if removal throws.
                    lock.lock()
                    val wrapper = try {
                        registry.observers.remove(observer)
                    } finally {
                        lock.unlock()
                    }
                    if (wrapper != null) {
                        val core = registry.core
                        val tableIds = wrapper.tableIds
                        // The refresh runs blocking, and only when releasing the wrapper's table
                        // ids reports true.
                        if (core.tableRefCounts.release(tableIds)) {
                            BlockingRunner.runBlocking(RefreshTask(registry, null))
                        }
                    }
                    // A RemoteException from unregistering is only logged, so unbinding the
                    // service and closing the pool still happen.
                    try {
                        val service = client.service
                        if (service != null) {
                            service.unregisterCallback(client.callback, client.clientId)
                        }
                    } catch (e: RemoteException) {
                        Log.w("ROOM", "Cannot unregister multi-instance invalidation callback", e)
                    }
                    val serviceConnection = client.serviceConnection
                    client.context.unbindService(serviceConnection)
                }
                val connectionManager = database.connectionManager
                // The connection pool is closed last, whether or not a multi-instance client
                // existed.
                connectionManager.pool.close()
                return UnitResult
            }
            24 -> {
                (receiver as Dispatcher).dispatch()
                return UnitResult
            }
            25 -> {
                (receiver as Dispatcher).dispatch()
                return UnitResult
            }
            26 -> {
                // Next period boundary, skipped ahead when fewer than 8 ms remain.
                val timer = receiver as PeriodicTimer
                val period = timer.period
                var next = 0L
                // A zero period gives 0 and skips the division by zero.
                if (period != 0L) {
                    val now = Clocks.read(timer.clock)
                    val elapsedPeriods = now / period
                    val boundary = (1L + elapsedPeriods) * period
                    // Worked example with period 16: now 100 gives 6 elapsed periods and boundary
                    // 112; 12 remain, which is not below 8, so 112 is returned. Now 106 also gives
                    // boundary 112, but only 6 remain, so (6 + 2) × 16 = 128 is returned.
                    next = if (boundary - now < 8L) (elapsedPeriods + 2L) * period else boundary
                }
                return next
            }
            27 -> {
                (receiver as PeriodicTimer).restart()
                return UnitResult
            }
            28 -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
            else -> {
                (receiver as Action0).invoke()
                return UnitResult
            }
        }
    }
}
