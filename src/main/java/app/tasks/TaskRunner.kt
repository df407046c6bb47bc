/*
 * Runs one of several unrelated jobs, chosen by the type code fixed at construction, and casts
 * target to whatever that branch expects, so target and type must be paired to match. Some
 * branches act once: completing a Worker's future, checking a delegate worker's constraints and
 * starting it, replaying a pending motion event, rebuilding a menu, or syncing date picker
 * columns. Others keep going: type 1 reposts itself every animation frame until its scroll stops,
 * type 6 drains a task queue, and type 14 keeps waiting on a reference queue. Worker branches
 * report their outcome by setting the worker's mFuture or through a listener on the delegate's
 * future.
 */
package app.tasks

import android.text.TextUtils
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.ViewCompat
import androidx.customview.widget.h_2
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.e0_2
import androidx.leanback.widget.picker.DatePicker
import androidx.leanback.widget.s_2
import androidx.work.Worker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.bumptech.glide.g_2
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import app.appbar.RemoveLikeContinuation
import app.callbacks.DelayedAction
import app.constraints.ConstraintController
import app.core.Startable
import app.core2.AppContainer
import app.executor.Dispatcher
import app.loader2.LoaderCleaner
import app.log.MiscUtils
import app.picker.DateColumn
import app.queue.TaskQueue
import app.loader2.CleanupRef
import app.scroll.ScrollDriver
import app.state.Dirtiable
import app.ui.KeyEventHandler

class TaskRunner(
    val target: Any,
    val type: Int
) : Runnable {


    override fun run() {
        when (type) {

            // 0 - Worker async result
            0 -> {
                val worker = target as Worker
                // doWork runs on whichever thread executes this runnable. Catching Throwable
                // rather than Exception means the future is completed whether doWork returns,
                // throws an exception or fails with an Error.
                try {
                    worker.mFuture.set(worker.doWork())
                } catch (throwable: Throwable) {
                    worker.mFuture.setException(throwable)
                }
            }

            // 1 - ScrollDriver
            1 -> {
                val driver = target as ScrollDriver
                if (!driver.active) return

                // The first frame after start seeds the flinger's timing. An endTime of -1 keeps
                // the time-based stop test below off until endTime becomes positive, and setting
                // lastTime to now lets the start() check pass with a first delta near zero.
                if (driver.needsInit) {
                    driver.needsInit = false
                    val now = AnimationUtils.currentAnimationTimeMillis()
                    val f = driver.flinger
                    f.startTime = now; f.endTime = -1L; f.lastTime = now; f.velocity = 0.5f
                }

                val flinger = driver.flinger
                // Stops once the fling has outlived endTime plus duration, or once the driver
                // reports nothing left to animate. Clearing active also makes any run that is
                // already posted return at once.
                if ((flinger.endTime > 0 && AnimationUtils.currentAnimationTimeMillis() > flinger.endTime + flinger.duration) || !driver.shouldAnimate()) {
                    driver.active = false
                    return
                }
                // A one-shot ACTION_CANCEL is fed to the view so that a touch gesture in progress
                // is cancelled before the list is scrolled by code. recycle returns the event to
                // the MotionEvent pool.
                if (driver.needsTouchCancel) {
                    driver.needsTouchCancel = false
                    val v = android.os.SystemClock.uptimeMillis()
                    val e = MotionEvent.obtain(v, v, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                    driver.view.onTouchEvent(e)
                    e.recycle()
                }
                val f = driver.flinger
                if (f.lastTime == 0L) throw RuntimeException("Cannot compute scroll delta before calling start()")
                val now = AnimationUtils.currentAnimationTimeMillis()
                val t = f.compute(now)
                val dt = now - f.lastTime
                f.lastTime = now
                // The distance scales with frame time and with the factor 4t−4t², which is 0 at
                // t=0 and t=1 and peaks at 1 when t=0.5. For example, dt=16, t=0.5 and scale=2
                // give 16*1*2 = 32; toInt truncates toward zero.
                val curr = (dt * (t * 4.0f + -4.0f * t * t) * f.scale).toInt()
                driver.list.scrollListBy(curr)

                // Reposting itself for the next animation frame turns this runnable into its own
                // loop, which ends only through the returns above.
                ViewCompat.postOnAnimation(driver.view, this)
            }

            2 -> {
                val s = target as Startable
                s.start()
            }

            // 3 - ConstraintTrackingWorker
            3 -> {
                val worker = target as ConstraintTrackingWorker
                // The delegate's class name arrives in the input data under this key. A missing or
                // non-String value becomes null, which TextUtils.isEmpty treats the same as an
                // empty name.
                val className = worker.mWorkerParams.mInputData.mValues.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val cn = (className as? String)

                if (TextUtils.isEmpty(cn)) {
                    WorkLogger.get().error(ConstraintTrackingWorker.TAG, "No worker to delegate to.")
                    worker.mFuture.set(Failure())
                    return
                }

                val context = worker.mAppContext
                val wp = worker.mWorkerParameters
                worker.mDelegate = DelegateFactory.createWorker(context, cn.toString(), wp)

                if (worker.mDelegate == null) {
                    WorkLogger.get().debug(ConstraintTrackingWorker.TAG, "No worker to delegate to.")
                    worker.mFuture.set(Failure())
                    return
                }

                // The constraint check below is built from the spec stored for this worker's id.
                // If no spec is stored, the run ends as Failure.
                val workSpec = AppContainer.getInstance(worker.mAppContext).workDatabase.workSpecDao().getWorkSpec(worker.mWorkerParams.mId.toString())
                if (workSpec == null) {
                    worker.mFuture.set(Failure())
                    return
                }

                val container = AppContainer.getInstance(worker.mAppContext)
                // The controller tracks only this one spec, and the check below asks about the
                // same id, so the decision reflects this worker's own constraints.
                val tracker = ConstraintController(worker.mAppContext, container.taskExecutor, worker)
                tracker.replace(listOf(workSpec))

                if (!tracker.areAllConstraintsMet(worker.mWorkerParams.mId.toString())) {
                    WorkLogger.get().debug(ConstraintTrackingWorker.TAG, "Constraints not met for delegate $cn. Requesting retry.")
                    worker.mFuture.set(Retry())
                    return
                }

                WorkLogger.get().debug(ConstraintTrackingWorker.TAG, "Constraints met for delegate $cn")
                try {
                    // startWork's future is not awaited here. Its completion is handled by the
                    // DelayedAction listener, which runs on the background executor.
                    val future = worker.mDelegate.startWork()
                    future.addListener(DelayedAction(5, worker, future), worker.mWorkerParams.mBackgroundExecutor)
                } catch (throwable: Throwable) {
                    WorkLogger.get().debug(ConstraintTrackingWorker.TAG, "Delegated worker $cn threw exception in startWork.", throwable)
                    // If startWork throws, mAreConstraintsUnmet is read while holding mLock: the
                    // result is Retry when the constraints were flagged unmet and Failure
                    // otherwise.
                    val lock = worker.mLock
                    synchronized(lock) {
                        if (worker.mAreConstraintsUnmet) {
                            WorkLogger.get().debug(ConstraintTrackingWorker.TAG, "Constraints were unmet, Retrying.")
                            worker.mFuture.set(Retry())
                        } else {
                            worker.mFuture.set(Failure())
                        }
                    }
                }
            }

            // 4 - KeyEventHandler delayed move
            4 -> {
                val h = target as KeyEventHandler
                // This cancels other queued posts of this same runnable, so only the current run
                // handles the pending event.
                h.removeCallbacks(this)
                val ev = h.pendingEvent ?: return
                val isMouse = ev.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
                val action = ev.actionMasked
                // A mouse event whose action is hover exit or up, or a touch event whose action is
                // up, sends nothing. Every other pending event is replayed as a simulated event.
                val okAction = if (isMouse) (action != MotionEvent.ACTION_HOVER_EXIT && action != MotionEvent.ACTION_UP) else (action != MotionEvent.ACTION_UP)
                if (okAction) {
                    var act = 2
                    if (action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_ENTER) act = 7
                    h.sendSimulatedEvent(ev, act, h.pendingFlags, false)
                }
            }

            5 -> {
                val releaser = target as LoaderCleaner
                releaser.onLoaderReleased()
            }

            6 -> {
                val queue = target as TaskQueue
                while (true) {
                    // Only nextTask() runs under the queue's lock. The task itself runs unlocked,
                    // so other threads holding the lock can take entries while this one works.
                    val qEntry = synchronized(queue) {
                        queue.nextTask()
                    }
                    if (qEntry == null) break

                    val qt = qEntry.queue
                    val queue = target as TaskQueue
                    // Timing is measured only when FINE logging is on. Otherwise loggedAt stays -1
                    // and is never read.
                    val doLog = TaskQueue.logger.isLoggable(Level.FINE)
                    val loggedAt = if (doLog) {
                        val startNanos = System.nanoTime()
                        MiscUtils.log(qEntry, qt, "starting")
                        startNanos
                    } else -1L

                    // If a task throws, this runner reposts itself to the backend executor before
                    // rethrowing. The entries still queued are then drained by a fresh run while
                    // the error propagates on this thread, and the failure log is written in
                    // finally either way.
                    try {
                        TaskQueue.runTask(queue, qEntry)
                    } catch (t: Throwable) {
                        // re-post and rethrow
                        try {
                            (queue.backend.executor as ThreadPoolExecutor).execute(this)
                            throw t
                        } finally {
                            if (doLog) {
                                val elapsed = System.nanoTime() - loggedAt
                                MiscUtils.log(qEntry, qt, "failed a run in " + MiscUtils.formatDuration(elapsed))
                            }
                        }
                    }

                    if (doLog) {
                        val elapsed = System.nanoTime() - loggedAt
                        MiscUtils.log(qEntry, qt, "finished run in " + MiscUtils.formatDuration(elapsed))
                    }
                }
            }

            7 -> {
                val helper = target as h_2
                helper.n(0)
            }

            8 -> {
                val v = target as s_2
                v.requestLayout()
            }

            9 -> {
                val row = target as e0_2
                val sb = row.c
                app.channel2.B = true
                sb.d.requestFocus()
            }

            10 -> {
                val glide = target as g_2
                glide.f.c(glide)
            }

            11 -> {
                val r = target as RemoveLikeContinuation
                val callback = r.windowCallback
                val menuAny = r.getMenu()
                // Item-change dispatch is paused during the clear and rebuild and resumed in
                // finally, even if a callback throws. A menu that is not a MenuBuilder is rebuilt
                // without pausing.
                val menuM = menuAny as? MenuBuilder
                menuM?.stopDispatchingItemsChanged()
                try {
                    menuAny.clear()
                    // If the callback declines to create or prepare panel 0, the menu is cleared
                    // again so no partly built items stay in it.
                    if (!callback.onCreatePanelMenu(0, menuAny) || !callback.onPreparePanel(0, null, menuAny)) menuAny.clear()
                } finally {
                    menuM?.startDispatchingItemsChanged()
                }
            }

            // 12 - DatePicker updater
            12 -> {
                val dp = target as DatePicker
                // These are column indices for three date fields. A negative index means that
                // field has no column, and it is skipped.
                val fields = intArrayOf(dp.P, dp.O, dp.Q)
                var minMode = true
                var maxMode = true

                // Fields are visited from the last entry to the first. minMode stays true only
                // while every field visited so far equals T's value at that field; while it is
                // true the column minimum comes from T, otherwise from V's actual minimum. maxMode
                // does the same against U. Example: if the first visited field equals T's but not
                // U's, the next column takes its minimum from T and its maximum from
                // V.getActualMaximum.
                for (i in fields.indices.reversed()) {
                    val idx = fields[i]
                    if (idx < 0) continue
                    val modipFld = DatePicker.a0[i]
                    val columns = dp.f
                    val col = if (columns == null) null else columns.get(idx) as DateColumn

                    var updated = false
                    if (minMode) {
                        val minV = dp.T.get(modipFld)
                        if (minV != col!!.minValue) { col.minValue = minV; updated = true }
                    } else {
                        val minV = dp.V.getActualMinimum(modipFld)
                        if (minV != col!!.minValue) { col.minValue = minV; updated = true }
                    }

                    if (maxMode) {
                        val maxV = dp.U.get(modipFld)
                        if (maxV != col!!.maxValue) { col.maxValue = maxV; updated = true }
                    } else {
                        val maxV = dp.V.getActualMaximum(modipFld)
                        if (maxV != col!!.maxValue) { col.maxValue = maxV; updated = true }
                    }

                    minMode = minMode and (dp.V.get(modipFld) == dp.T.get(modipFld))
                    maxMode = maxMode and (dp.V.get(modipFld) == dp.U.get(modipFld))
                    if (updated) dp.a(fields[i], col)

                    val colIndex = fields[i]
                    val newVal = dp.V.get(modipFld)
                    val column = dp.f[colIndex] as DateColumn
                    // Grid selection is a position relative to the column minimum: a value of 5
                    // with minValue 1 selects position 4. A missing grid view is skipped.
                    if (column.value != newVal) {
                        column.value = newVal
                        (dp.d.get(colIndex) as VerticalGridView?)?.setSelectedPosition(newVal - (dp.f[colIndex] as DateColumn).minValue)
                    }
                }
            }

            // 13 - bg wrapper
            13 -> {
                // setThreadPriority changes the calling thread itself, so the priority of 10 stays
                // on that thread after target returns.
                android.os.Process.setThreadPriority(10)
                (target as Runnable).run()
            }

            // 14 - Dispatcher loop
            14 -> {
                val dispatcher = target as Dispatcher
                while (true) {
                    try {
                        // remove() blocks until a reference is enqueued. Each reference is cast to
                        // CleanupRef and handed to cleanupReference.
                        val entry = (dispatcher.referenceQueue as ReferenceQueue<*>).remove() as CleanupRef
                        dispatcher.cleanupReference(entry)
                    } catch (ie: InterruptedException) {
                        // On interruption the thread's interrupt flag is restored, and the loop
                        // continues rather than exiting.
                        Thread.currentThread().interrupt()
                    }
                }
            }

            // default: Dirtiable trigger
            else -> {
                val d = target as Dirtiable
                // scheduled is cleared before update() runs, not after, so it is already false for
                // the whole update.
                d.scheduled = false
                d.update()
            }
        }
    }
}
