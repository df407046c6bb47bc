/*
 * Gathers many unrelated two-argument callbacks into one Function2, with caseId selecting the
 * branch to run. The branches cover scroll and layout helpers, analytics, and popup handling for
 * the login and main screens. Others handle a player event listener, text lookups read through a
 * composer, snapshot change observers that feed a recomposer or a channel, and HTTP header and URL
 * helpers. The last is a coroutine-context fold that checks flow emissions come from the
 * collecting coroutine. Each branch casts target and both arguments to its own types and returns
 * either Unit or a computed value, and two branches share the same hash-set scan over metadata
 * words.
 */
package app.core

import analytics.AnalyticsEvent
import android.app.RemoteAction
import android.graphics.RectF
import android.view.textclassifier.TextClassification
import androidx.media3.exoplayer.ExoPlayer
import channel.ChannelFragment
import channel.OpenChannel
import command.ActionCommand
import command.DismissCommand
import command.PopupCommand
import io.ktor.http.URLBuilder
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import plan.PlanViewModel
import popup.AccountPopup
import popup.ExitPopup
import popup.InfoPopup
import popup.NoticePopup
import popup.PasscodePopup
import popup.PopupType
import screen.Screen
import series.SeriesViewModel
import upgrade.TierChange
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import vn.norsato.seenow.tv.presentation.main.MainActivity

/**
 * caseId is fixed at construction together with target; target is cast only inside the branch, so
 * pairing a caseId with an object of another type fails with ClassCastException when invoked, not
 * when built.
 */
class DispatchLambda(@JvmField val target: Any?, @JvmField val caseId: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Branches are independent and none falls through; any caseId without its own branch runs the
     * final else branch, the coroutine-context fold.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseId) {
            0 -> {
                val x = first as Float
                val y = second as Float
                val node = target as ScrollNode
                // The scroll by (x, y) is launched on the node's coroutine scope without waiting
                // for it, so true is returned before any scrolling happens.
                app.coroutine4.C_2.C(node.getCoroutineScope(), null, null, ScrollByLambda(node, x, y, null), 3)
                return true
            }
            1 -> {
                val size = first as m1.l_2
                second as m1.m_2
                // Keeps only the low 32 bits of size.a; for size.a = 0x0000006400000032 this gives
                // 50.
                val height = (size.a and 0xffffffffL).toInt()
                // The high half is always 0 and the low half is the Int from a(0, height) masked
                // to 32 bits, so a result of -1 packs as 0x00000000FFFFFFFF rather than a
                // sign-extended negative Long.
                val packed = (0L shl 32) or (0xffffffffL and (target as p0.g_2).a(0, height).toLong())
                return m1.j_2(packed)
            }
            2 -> {
                val size = first as m1.l_2
                val direction = second as m1.m_2
                val packedSize = size.a
                // The whole packed size.a is passed through unchanged, with 0L as the first
                // argument and the direction as the last, and the returned Long is wrapped.
                val offset = (target as p0.d_2).a(0L, packedSize, direction)
                return m1.j_2(offset)
            }
            3 -> {
                val seriesId = first as String
                val seriesTitle = second as String
                val viewModel = target as SeriesViewModel
                // season_number is always sent as null from this path; only the series id and
                // title vary.
                val event = AnalyticsEvent(
                    "view_episode_list",
                    d.s_2.s(
                        Pair("series_id", seriesId),
                        Pair("series_title", seriesTitle),
                        Pair("season_number", null)
                    )
                )
                viewModel.analytics.track(event)
                return Unit
            }
            4 -> {
                val type = first as PopupType
                val command = second as PopupCommand
                // Only PasscodePopup and AccountPopup are acted on; other popup types reach the
                // final return with no effect.
                val isPasscodePopup = type == PasscodePopup
                val activity = target as LoginActivity
                if (isPasscodePopup) {
                    if (command is DismissCommand) {
                        activity.dismissPopup()
                    } else if (command is ActionCommand) {
                        // The literal action "return" only closes the popup; any other action
                        // string navigates to INPUT_PHONE with IS_FORGOT_PASSCODE_KEY set.
                        if (command.action == "return") {
                            activity.dismissPopup()
                        } else {
                            val navigator = activity.viewModel.navigator
                            // With no navigator the action is dropped and the popup stays open,
                            // because dismissPopup is not called on this path.
                            if (navigator != null) {
                                val screen = Screen.INPUT_PHONE
                                val pairs = arrayOfNulls<Pair<String, Any?>>(2)
                                val phoneNumber = activity.viewModel.phoneNumber
                                pairs[0] = Pair("IS_FORGOT_PASSCODE_KEY", true)
                                pairs[1] = Pair("PHONE_NUMBER_KEY", phoneNumber)
                                // The phone number is read from the view model when the action
                                // arrives, and both pairs travel with the true flag into navigate.
                                navigator.navigate(screen, true, Z7.a_2.k(*pairs))
                            }
                        }
                    }
                } else if (type == AccountPopup && (command is DismissCommand || command is ActionCommand)) {
                    val navigator = activity.viewModel.navigator
                    if (navigator != null) {
                        navigator.back()
                    }
                }
                return Unit
            }
            5 -> {
                first as J0.t_2
                // The first argument is only type-checked; only the packed value of the offset
                // reaches d.
                val offset = (second as v0.b_2).a
                (target as L.r0_2).d(offset)
                return Unit
            }
            6 -> {
                val player = first as player.listener.X
                val events = second as player.listener.U_2
                // Flags 25, 26 and 2 are tested by separate ifs, so one event can update the size,
                // the cover flag and the period tracking together.
                val flags = events.a
                val videoSizeChanged = flags.a.get(25)
                val state = target as M3.b_2
                // The size in b is recomputed only when flag 25 is set, w() differs from t2.x0_2.d
                // and the playback state is not 1; otherwise b keeps its old value.
                if (videoSizeChanged && player.w() != t2.x0_2.d && player.getPlaybackState() != 1) {
                    val size = M3.b_2.a(state.a)
                    (state.b as b0.O0_2<Any?>).value = size
                }
                if (flags.a.get(26)) {
                    // Flag 26 clears the cover flag c, before the flag 2 block may set it to true
                    // again.
                    val coverSurface = state.c
                    (coverSurface as b0.O0_2<Any?>).value = false
                }
                if (flags.a.get(2)) {
                    val exoPlayer: ExoPlayer = state.a
                    val basePlayer = exoPlayer as t2.g_2
                    // hasTracks needs both o(30) and a non-empty l().a; the timeline falls back to
                    // t2.l0_2.a when o(17) is false.
                    val hasTracks = basePlayer.o(30) && !(exoPlayer as C2.I_2).l().a.isEmpty()
                    val currentTimeline: t2.l0_2 = if (basePlayer.o(17)) {
                        (exoPlayer as C2.I_2).getCurrentTimeline()
                    } else {
                        t2.l0_2.a
                    }
                    // An empty timeline forgets the stored period uid d; otherwise d is refreshed
                    // from the current period when tracks exist, or checked against the current
                    // window when they don't.
                    if (currentTimeline.p()) {
                        state.d = null
                    } else {
                        val period = t2.i0_2()
                        if (basePlayer.o(30) && !(exoPlayer as C2.I_2).l().a.isEmpty()) {
                            state.d = currentTimeline.f((exoPlayer as C2.I_2).getCurrentPeriodIndex(), period, true).b
                        } else {
                            // If the stored period still maps to the window D() reports, the
                            // branch returns at once and leaves c as it is; a missing period (-1)
                            // or another window clears d and goes on.
                            val lastPeriodUid = state.d
                            if (lastPeriodUid != null) {
                                val periodIndex = currentTimeline.b(lastPeriodUid)
                                if (periodIndex != -1) {
                                    val windowIndex = currentTimeline.f(periodIndex, period, false).c
                                    if ((exoPlayer as C2.I_2).D() == windowIndex) {
                                        return Unit
                                    }
                                }
                                state.d = null
                            }
                        }
                    }
                    val coverSurface = state.c
                    // Without tracks c becomes true; with tracks it becomes true only when o(30)
                    // or l().b(2) is false, and otherwise it keeps its value, so this block never
                    // sets c to false.
                    if (!hasTracks) {
                        (coverSurface as b0.O0_2<Any?>).value = true
                    }
                    if (hasTracks) {
                        val currentPlayer: ExoPlayer = state.a
                        if (!(currentPlayer as t2.g_2).o(30) || !(currentPlayer as C2.I_2).l().b(2)) {
                            (coverSurface as b0.O0_2<Any?>).value = true
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val type = first as PopupType
                val command = second as PopupCommand
                // InfoPopup and NoticePopup reach no call here; only ExitPopup changes anything.
                if (type == InfoPopup) {
                    if (command !is DismissCommand) {
                        command is ActionCommand
                    }
                } else if (type == ExitPopup) {
                    val isDismiss = command is DismissCommand
                    val activity = target as MainActivity
                    if (isDismiss) {
                        activity.closePopup()
                    } else if (command is ActionCommand) {
                        // For ExitPopup the action "return" finishes MainActivity, while any other
                        // action string, like a dismiss, just closes the popup.
                        if (command.action == "return") {
                            activity.finish()
                        } else {
                            activity.closePopup()
                        }
                    }
                } else {
                    type == NoticePopup
                }
                return Unit
            }
            9 -> {
                val composer = first as b0.m_2
                second as Int
                val composerImpl = composer as b0.q
                // Cases 9 to 11 read their text between d0 with a fixed key and p(false) on the
                // same composer; the Int argument is only type-checked.
                composerImpl.d0(666084174)
                val text = (target as O.d_2).b
                composerImpl.p(false)
                return text
            }
            10 -> {
                val composer = first as b0.m_2
                second as Int
                val composerImpl = composer as b0.q
                composerImpl.d0(950061013)
                val label: CharSequence? = (target as TextClassification).label
                // A null label still yields a string, since Kotlin's toString on null returns
                // "null".
                val text = label.toString()
                composerImpl.p(false)
                return text
            }
            11 -> {
                val composer = first as b0.m_2
                second as Int
                val composerImpl = composer as b0.q
                composerImpl.d0(-1376593684)
                val text = (target as RemoteAction).title.toString()
                composerImpl.p(false)
                return text
            }
            12 -> {
                val change = first as J0.t_2
                val offset = second as v0.b_2
                // a() runs on the change first; then the raw packed offset replaces c in the
                // target, overwriting any earlier value.
                change.a()
                val packedOffset = offset.a
                (target as kotlin.jvm.internal.y_2).c = packedOffset
                return Unit
            }
            13 -> {
                val firstRect = first as RectF
                val secondRect = second as RectF
                val firstBounds = w0.y_2.K(firstRect)
                val secondBounds = w0.y_2.K(secondRect)
                // Only when the target's c equals 24 does g combine the bounds; any other value
                // calls a on the second bounds with b() of the first, so the argument order
                // differs between the two branches.
                val result = when ((target as I3.e0_2).c) {
                    24 -> firstBounds.g(secondBounds)
                    else -> secondBounds.a(firstBounds.b())
                }
                return result
            }
            14 -> {
                // The Int argument is ignored; the three type checks on second are independent
                // ifs, so an object of several of these types gets every matching treatment.
                first as Int
                val holder = target as j0.j_2
                if (second is b0.h_2) {
                    var observers = holder.h
                    // The set h is created on first use and then kept on the holder; the value
                    // goes both into h and, through b, into f.
                    if (observers == null) {
                        t.U_2.a
                        observers = t.L_2()
                        holder.h = observers
                    }
                    observers.j(second)
                    holder.f.b(second)
                }
                if (second is b0.u0_2) {
                    holder.e(second)
                }
                if (second is b0.i0_2) {
                    second.d()
                }
                return Unit
            }
            15 -> {
                val recomposer = target as b0.q0_2
                val changed = first as Set<*>
                second as n0.f_2
                // The state check and invalidation run under recomposer.c; y() yields a
                // continuation or null, and the resume happens after the lock is released, so
                // resumed code does not run inside it.
                val continuation = synchronized(recomposer.c) {
                    // When the state in u compares below Idle, nothing is recorded and nothing is
                    // resumed.
                    if ((recomposer.u.value as b0.k0_2).compareTo(b0.k0_2.Idle) >= 0) {
                        val invalidations = recomposer.h
                        // A d0.h_2 is read through its backing hash set: each metadata word holds
                        // eight one-byte slot marks, and elements holds the values at matching
                        // positions.
                        if (changed is d0.h_2<*>) {
                            val set = changed.c
                            val elements = set.b
                            val metadata = set.a
                            // lastIndex is size minus 2, so with a metadata array of size 3 the
                            // groups visited are 0 and 1, and an array of size 1 gives -1 and no
                            // scan.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var group = 0
                                while (true) {
                                    // The test against 0x8080808080808080 (one high bit per byte)
                                    // skips a whole word whose masked bytes all match; otherwise
                                    // each byte is checked on its own.
                                    var slots = metadata[group]
                                    // Each metadata byte below 0x80 marks an occupied slot.
                                    if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // slotCount is 8 for every group before lastIndex and 7
                                        // for lastIndex itself: with lastIndex 2, group 0 gives
                                        // (-2).inv() = 1, ushr 31 = 0, so 8, and group 2 gives
                                        // 0.inv() = -1, ushr 31 = 1, so 7.
                                        val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                        for (slot in 0 until slotCount) {
                                            if ((slots and 0xffL) < 128L) {
                                                // group shl 3 plus slot is the element index, so
                                                // group 2, slot 3 reads elements[19]; shifting slots
                                                // right by 8 below brings the next slot's byte into
                                                // the low bits.
                                                val element = elements[(group shl 3) + slot]
                                                // An n0.s_2 is recorded only when i(1) is true;
                                                // every other element is recorded as is.
                                                if (element !is n0.s_2 || element.i(1)) {
                                                    invalidations.a(element)
                                                }
                                            }
                                            slots = slots shr 8
                                        }
                                        // A group scanned with fewer than eight slots is the final
                                        // one, so the loop stops there.
                                        if (slotCount != 8) {
                                            break
                                        }
                                    }
                                    if (group == lastIndex) {
                                        break
                                    }
                                    group++
                                }
                            }
                        } else {
                            // Any other Set is iterated directly with the same filter as the
                            // hash-set scan above.
                            for (element in changed) {
                                if (element is n0.s_2 && !element.i(1)) {
                                    continue
                                }
                                invalidations.a(element)
                            }
                        }
                        recomposer.y()
                    } else {
                        null
                    }
                }
                if (continuation != null) {
                    (continuation as m8.k<Unit>).resumeWith(Result.success(Unit))
                }
                return Unit
            }
            16 -> {
                // Uses the same scan as case 15 but only decides whether to forward: the whole
                // changed set is sent to the target channel at the first element that is not an
                // n0.s_2 or whose i(4) is true, at most once per call.
                val changed = first as Set<*>
                second as n0.f_2
                if (changed is d0.h_2<*>) {
                    val set = changed.c
                    val elements = set.b
                    val metadata = set.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            // Each metadata byte below 0x80 marks an occupied slot.
                            if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slots and 0xffL) < 128L) {
                                        val element = elements[(group shl 3) + slot]
                                        if (element !is n0.s_2 || element.i(4)) {
                                            (target as o8.j_2<Any?>).trySend(changed)
                                            return Unit
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                    // No qualifying element in the hash set means nothing is sent.
                    return Unit
                }
                val iterable = changed as Iterable<*>
                // An empty Collection returns at once; other Iterables are walked until one
                // element qualifies, and only then does the loop break to the send below.
                if (iterable is Collection<*> && iterable.isEmpty()) {
                    return Unit
                }
                val iterator = iterable.iterator()
                while (true) {
                    if (iterator.hasNext()) {
                        val element = iterator.next()
                        if (element is n0.s_2 && !element.i(4)) {
                            continue
                        }
                        break
                    }
                    return Unit
                }
                (target as o8.j_2<Any?>).trySend(changed)
                return Unit
            }
            17 -> {
                // second must be Unit; the target is then invoked with the first argument alone.
                second as Unit
                (target as P0.d_2).invoke(first)
                return Unit
            }
            18 -> {
                val fromTier = first as Tier
                val toTier = second as Tier
                val change = TierChange(fromTier, toTier)
                // The old and new tier are wrapped in one TierChange and passed to
                // PlanViewModel.send with the view model as its first argument.
                PlanViewModel.send(target as PlanViewModel, change)
                return Unit
            }
            19 -> {
                val name = first as String
                val value = second as String
                // The helper's result for this name and value is returned directly to the caller.
                return io.ktor.client.engine.okhttp.b(target as S8.v_2, name, value)
            }
            20 -> {
                val name = first as String
                val values = second as List<String>
                return io.ktor.http.a(target as URLBuilder, name, values)
            }
            21 -> {
                val scope = first as m0.b_2
                val list = ArrayList<Any?>()
                // Flattens the returned map into alternating keys and values in entry order: {a=1,
                // b=2} becomes [a, 1, b, 2], and an empty map gives an empty list; invoke must
                // return a Map or the cast fails.
                for (entry in ((target as R5.v_2).invoke(scope, second) as Map<*, *>).entries) {
                    list.add(entry.key)
                    list.add(entry.value)
                }
                return list
            }
            22 -> {
                val changed = first as Set<*>
                second as n0.f_2
                // Lock-free merge into observer.b: the new set is combined with whatever is
                // pending, then installed with compareAndSet.
                while (true) {
                    val observer = target as n0.p_2
                    val pending: AtomicReference<Any?> = observer.b
                    val current = pending.get()
                    val merged: Collection<*>
                    // With nothing pending the set itself is stored; a pending Set is merged with
                    // V; a pending List gets C0 with A(changed); any other pending value is
                    // reported through b0.s_2.b and then C2.S_2 is thrown.
                    if (current == null) {
                        merged = changed
                    } else if (current is Set<*>) {
                        merged = J7.n_2.V(current, changed)
                    } else {
                        if (current !is List<*>) {
                            b0.s_2.b("Unexpected notification")
                            throw C2.S_2(0)
                        }
                        merged = J7.m_2.C0(current, android.support.v4.media.session.s_2.A(changed))
                    }
                    // The inner loop retries the same merged value only while b still holds
                    // current; once another thread swaps b, the outer loop rereads it and merges
                    // again, so no change is lost.
                    do {
                        if (pending.compareAndSet(current, merged)) {
                            // Only the thread whose compareAndSet succeeds checks c(), and the
                            // callback built from the observer is passed to a only when c() is
                            // true.
                            if (observer.c()) {
                                val notify = io.ktor.http.cio.a_2(observer, 9)
                                observer.a.invoke(notify)
                            }
                            return Unit
                        }
                    } while (pending.get() === current)
                }
            }
            23 -> {
                first as player.listener.X
                val events = second as player.listener.U_2
                // b() on the target runs when events.a.a matches against these five codes; other
                // events are ignored, and the player argument is only type-checked.
                val eventTypes = intArrayOf(7, 11, 0, 12, 13)
                if (events.a.a(*eventTypes)) {
                    (target as E2.B).b()
                }
                return Unit
            }
            else -> {
                // Fold step over a coroutine context: count grows for each element matching the
                // collector's context held in q8.z_2.d, and Int.MIN_VALUE marks a mismatch.
                val count = first as Int
                val element = second as CoroutineContext.Element
                val key = element.key
                val collectElement = (target as q8.z_2).d.get(key)
                val result: Int
                // For the key m8.h0_2.c, the emitting job must resolve to the collecting job
                // before counting.
                if (key === m8.h0_2.c) {
                    val collectJob = collectElement as m8.i0_2?
                    var emissionJob = element as m8.i0_2?
                    // Walks up through scope coroutines to the job that owns the emission.
                    while (true) {
                        // Climbing stops at null, at collectJob, or at a job that is not an
                        // r8.r_2; an r8.r_2 with no handle in m8.q0_2.d ends as null.
                        if (emissionJob == null) {
                            break
                        }
                        if (emissionJob === collectJob || emissionJob !is r8.r_2<*>) {
                            break
                        }
                        val handle = m8.q0_2.d.get(emissionJob) as m8.n_2?
                        if (handle != null) {
                            emissionJob = handle.parent
                            continue
                        }
                        emissionJob = null
                    }
                    // Any other end point, including null while collectJob is set, means the
                    // emission came from another coroutine, so it throws.
                    if (emissionJob !== collectJob) {
                        throw IllegalStateException(
                            ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionJob + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString()
                        )
                    }
                    // A null collectJob with a null end point passes but adds nothing, so count 2
                    // stays 2; otherwise count 2 becomes 3.
                    result = if (collectJob != null) count + 1 else count
                } else {
                    // Other keys must hold the very same element instance: a match turns count 2
                    // into 3, and any other element returns Int.MIN_VALUE.
                    result = if (element !== collectElement) Int.MIN_VALUE else count + 1
                }
                return result
            }
        }
    }
}
