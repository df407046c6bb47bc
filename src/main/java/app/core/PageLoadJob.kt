/*
 * Runs a page load in up to two rounds inside a loader context: wait for a start signal, then a
 * first change, then, if a success handler exists, a second change within the configured timeout.
 * Each round launches a session task on the scope. It may also launch a page task when a
 * non-default page-load function is given. It then launches one closing session task picked by how
 * the round ended. At most one of the loading, success or fallback handlers runs per invocation,
 * and nothing runs after that call.
 */
package app.core

import app.coroutine4.CoroutineScope
import app.coroutine4.CoroutineStart
import app.coroutine4.launchJob
import app.geometry.TimeSource
import app.input.DispatcherType
import app.input.LoaderContext
import app.media.IllegalDataException

// Waits for a first and an optional second input, launching the session tasks
// and calling the handler that matches the outcome.
class PageLoadJob(
    private val scope: CoroutineScope,
    private val pageLoad: Function3<Any?, Any?, Any?, Any?>,
    private val loadingHandler: ((TimeSource) -> Unit)?,
    private val successHandler: ((TimeSource) -> Unit)?,
    private val fallbackHandler: ((TimeSource) -> Unit)?,
    private val sessionFactory: FlowSession,
) : suspend (LoaderContext) -> Unit {
    override suspend fun invoke(loaderCtx: LoaderContext) {
        // The start wait comes first, so no session task is launched before it returns.
        val loopCtx = PageLoader.awaitStart(loaderCtx)
        loopCtx.consume()

        // The job handle of this task is what every later launchAfter of the first round receives.
        val async = scope.launchJob(start = CoroutineStart.UNDISPATCHED, block = StartSessionTask(sessionFactory))
        // This is an identity check, so any function object other than the default triggers the
        // page task, even one that behaves the same.
        if (pageLoad !== PageLoader.defaultPageLoad) {
            PageLoader.launchAfter(scope, async, RunPageTask(pageLoad, sessionFactory, loopCtx))
        }

        // With a loading handler the wait can end in a timeout, a result or an empty fetch.
        // Without one, awaitNext yields the change or null and there is no timeout branch.
        val first = if (loadingHandler != null) {
            when (val r = PageLoader.awaitOutcome(loaderCtx, DispatcherType.Main)) {
                // On timeout the loading handler runs first, with the start value. Then come the
                // end wait and the finishing task, and the job returns without calling success or
                // fallback.
                PageTimeout -> {
                    loadingHandler.invoke(TimeSource(loopCtx.value))
                    PageLoader.awaitEnd(loaderCtx)
                    PageLoader.launchAfter(scope, async, SessionFinishedTask(sessionFactory))
                    return
                }
                is PageResult -> r.change
                is FetchEmpty -> null
                else -> throw IllegalDataException(0)
            }
        } else {
            PageLoader.awaitNext(loaderCtx, DispatcherType.Main)
        }

        // If there is no first change, the session is cancelled and no handler is called.
        if (first == null) {
            PageLoader.launchAfter(scope, async, CancelSessionTask(sessionFactory))
            return
        }

        first.consume()
        // This job is kept because the second round's LoadPageTask receives it.
        val firstSessionJob = PageLoader.launchAfter(scope, async, CompleteSessionTask(sessionFactory))

        val successFn = successHandler
        // Without a success handler there is no second round, and the first change goes straight
        // to the fallback.
        if (successFn == null) {
            fallbackHandler?.invoke(TimeSource(first.value))
            return
        }

        // Waits up to the configured timeout for a change after the first. Null means none came in
        // time, so the first value goes to the fallback.
        val next = loaderCtx.awaitWithin(loaderCtx.configuration().timeoutMillis(), AwaitNextChangeTask(first))
        if (next == null) {
            fallbackHandler?.invoke(TimeSource(first.value))
            return
        }

        // The second round mirrors the first, with its own job handle and the next change in place
        // of the start value.
        val async2 = scope.launchJob(
            start = CoroutineStart.UNDISPATCHED,
            block = LoadPageTask(firstSessionJob, sessionFactory),
        )
        if (pageLoad !== PageLoader.defaultPageLoad) {
            PageLoader.launchAfter(scope, async2, RunNextPageTask(pageLoad, sessionFactory, next))
        }

        val ctx = if (loadingHandler != null) {
            when (val r = PageLoader.awaitOutcome(loaderCtx, DispatcherType.Main)) {
                PageTimeout -> {
                    loadingHandler.invoke(TimeSource(next.value))
                    PageLoader.awaitEnd(loaderCtx)
                    PageLoader.launchAfter(scope, async2, NextSessionFinishedTask(sessionFactory))
                    return
                }
                is PageResult -> r.change
                is FetchEmpty -> null
                else -> throw IllegalDataException(0)
            }
        } else {
            PageLoader.awaitNext(loaderCtx, DispatcherType.Main)
        }

        // Success reports the value of the outcome just awaited. The empty case falls back to the
        // first change's value, not the next one's.
        if (ctx != null) {
            ctx.consume()
            PageLoader.launchAfter(scope, async2, FinishSuccessTask(sessionFactory))
            successFn.invoke(TimeSource(ctx.value))
        } else {
            PageLoader.launchAfter(scope, async2, FinishEmptyTask(sessionFactory))
            fallbackHandler?.invoke(TimeSource(first.value))
        }
    }
}
