/*
 * Packs many unrelated callbacks into one Function1 whose invoke switches on the integer kind and
 * casts the captured target and arg to whatever that branch expects. The branches cover DAO
 * inserts on a passed-in connection, child placement, search analytics and result publishing,
 * focus-driven reveals, preview player visibility, grid span constraints, highlight clipping, OTP
 * submission, navigation pop-up options and lifecycle observer swaps. Instances share no state:
 * each call reads only kind, target, arg and its parameter, and some branches mutate the objects
 * they captured. A kind paired with targets or parameters of the wrong type fails with a
 * ClassCastException at the first cast.
 */
package app.core

import analytics.AnalyticsEvent
import android.view.View
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import cache.CacheDao
import collection.ObjectVector
import content.ContentType
import coroutines.ExecutionContexts
import coroutines.Launcher
import coroutines.TaskScope
import dao.EntryDao
import dao.ItemDao
import dao.RecordDao
import dao.RecordListDao
import drawing.DrawingScope
import drawops.DrawOps
import entity.EntryEntity
import entity.ItemEntity
import entity.RecordEntity
import focus.FocusStatus
import focus.FocusStatusImpl
import focus.ViewRevealer
import geometry.Offsets
import graphics.FillPath
import graphics.LayerScope
import graphics.OutlinePath
import grid.ConstraintsProvider
import grid.ItemProvider
import grid.LineProvider
import grid.SpanSize
import input.DisposeEvent
import interaction.InteractionTracker
import java.util.UUID
import layout.ChildPlacer
import layout.MeasuredChild
import listlayout.ListLayoutEvent
import listlayout.ListLayoutInfo
import messages.ErrorMessage
import navhost.DialogHost
import navhost.EffectDisposal
import nodes.DisposeAction
import nodes.KeyedStateHolder
import nodes.LayoutHolder
import nodes.ObserverNode
import nodes.PendingCompletion
import offset.OffsetPlacementNode
import offset.PaddingPlacementNode
import otp.OtpInputState
import otpverify.VerifyOtpTask
import playback.ContentLauncher
import preview.PreviewPlayer
import preview.RetryHandler
import reveal.RevealTask
import routehierarchy.Hierarchy
import routing.PopUpOptions
import routing.RouteController
import routing.RouteGraph
import routing.RouteNode
import routing.RouteOptionsBuilder
import routing.RouteStep
import saveable.StoreParent
import saveable.StoreRegistry
import search.SearchTermTask
import app.callbacks.SearchViewModel
import search2.SearchResult
import sequences.SequenceOps
import sqlite.DbConnection
import state.EffectScope
import state.ObservableState
import state.ObservedList
import state.StateRef
import textfield.FieldState
import textfield.HighlightState
import textfield.InlineMeasure
import textfield.MeasureHolder
import textfield.PathShape
import textlayout.TextLayout
import textlayout.TextSpan
import unit.ChildConstraints
import unit.IntPosition
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment
import vn.norsato.seenow.tv.presentation_compose.screens.search.SearchComposeFragment
import vn.norsato.vtvprime.player.preview.MediaPlayerPreview

/**
 * Single function object whose behaviour is selected by [kind]; [target] and [arg] are the captured values.
 */
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher : Function1<Any?, Any?> {

    /**
     * Selects the branch in invoke; values 0 through 28 have their own branch and every other
     * value runs the final else branch.
     */
    val kind: Int
    /**
     * Receiver of the selected behaviour, cast per branch; some branches accept null here and then
     * skip their work.
     */
    val target: Any?
    val arg: Any?

    constructor(kind: Int, target: Any?, arg: Any?) {
        // No validation here: a kind that does not fit target and arg only fails later, inside
        // invoke.
        this.kind = kind
        this.target = target
        this.arg = arg
    }

    /**
     * Fixed to kind 14, so invoke treats target as an optional callback and arg as the
     * ListLayoutInfo; index is not stored.
     */
    constructor(target: Function1<Any?, Any?>?, index: Int, arg: ListLayoutInfo) {
        this.kind = 14
        this.target = target
        this.arg = arg
    }

    /**
     * Returns Unit unless a branch returns a value directly, as the grid, state-holder and effect
     * branches do.
     */
    override fun invoke(p1: Any?): Any? {
        val a = arg
        when (kind) {
            0 -> {
                // The throwable or null is only type-checked; the request is removed from the
                // queue whatever value arrives.
                p1 as Throwable?
                val p = target as RequestQueue
                val iVar = a as QueuedRequest
                (p.requests as ObjectVector).remove(iVar)
            }
            1 -> {
                val dVar = p1 as DragDelta
                // Multiplier that flips the delta when reverse is set, e.g. a delta of (0, 12) is
                // dispatched as (0, -12).
                val f = if (dVar.reverse) -1.0f else 1.0f
                // Both axes dispatch a copy of the same delta scaled by f; they differ only in the
                // last argument given to Offsets.copy.
                if ((a as ScrollHandler).orientation == ScrollAxis.Horizontal) {
                    (target as ScrollDispatcher).dispatchScroll(1, Offsets.times(Offsets.copy(dVar.delta, 0.0f, 1), f))
                } else {
                    (target as ScrollDispatcher).dispatchScroll(1, Offsets.times(Offsets.copy(dVar.delta, 0.0f, 2), f))
                }
            }
            2 -> {
                val last = p1 as Long
                val controller = target as DeltaAccumulator
                val to = controller.pendingDelta
                // Cleared before the callback runs, so any delta added while the callback runs
                // stays for the next frame and is not overwritten.
                controller.pendingDelta = 0.0f
                (a as Function1<Any?, Any?>).invoke(to)
            }
            3 -> {
                val content = p1 as OverviewItem
                val f = target as SearchComposeFragment
                val contentId = content.contentId
                // Tracked before the playability checks, so a click is recorded even when a toast
                // is shown instead of opening content.
                val analytics = AnalyticsEvent(
                    "search_result_click",
                    mapOf(
                        Pair("search_term", (f.viewModelLazy.value as SearchViewModel).searchTerm()),
                        Pair("content_id", contentId),
                        Pair("content_position", null),
                        Pair("search_type", null)
                    )
                )
                (f.viewModelLazy.value as SearchViewModel).analytics.track(analytics)
                val programme = ContentType.PROGRAMME
                val v = a as ComposeView
                val type = content.contentType
                // A programme whose start time is later than the value from s_2.B() only gets a
                // toast; content without a start time skips this check.
                if (type == programme && content.startTime != null &&
                    content.startTime!! > android.support.v4.media.session.s_2.B()
                ) {
                    Toast.makeText(
                        f.getActivity(),
                        v.getResources().getString(R.string.content_play_time_not_begin),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (content.isRestricted == true && type == programme) {
                    // Restricted programmes show the network error string; restricted content of
                    // other types still opens.
                    Toast.makeText(
                        f.getActivity(),
                        v.getResources().getString(R.string.content_play_network_error),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Reached only when neither programme check above applies.
                    ContentLauncher.openContent(f, content)
                }
            }
            4 -> {
                val list = p1 as SearchResult
                val i = target as SearchViewModel
                val a1 = list.topResults
                // Counts items across all sections, e.g. top results of 3 plus sections with 2 and
                // 5 items give totalResults 10.
                val size = list.sections.sumOf { it.page.items.size }
                val totalResults = a1.items.size + size
                val keyword = a as String
                val analytics = i.analytics

                analytics.track(
                    AnalyticsEvent(
                        "search_result_view",
                        mapOf(
                            Pair("search_term", keyword),
                            Pair("total_results", totalResults),
                            Pair("search_type", null)
                        )
                    )
                )

                // No-result event fires only when the top results and every section page are
                // empty.
                if (a1.items.isEmpty().let { isEmpty ->
                        isEmpty && (list.sections.isEmpty() || list.sections.all { it.page.items.isEmpty() })
                    }
                ) {
                    analytics.track(
                        AnalyticsEvent(
                            "search_no_result",
                            mapOf(
                                Pair("search_term", keyword),
                                Pair("search_type", null)
                            )
                        )
                    )
                }
                // A new random UUID makes each published result distinct from the previous one
                // even when keyword and sections are equal.
                val newSearchResult =
                    SearchResult(keyword, list.sections, a1, UUID.randomUUID().toString())
                (i.searchResultState as ObservableState<Any?>).value = newSearchResult
                // Launched after the state update, so the UI sees the new results without waiting
                // for the background task.
                Launcher.launch(
                    i.viewModelScope, ExecutionContexts.background, null,
                    SearchTermTask(i, keyword, null),
                    2
                )

                // Cleared first so keys from an earlier search do not remain; each current section
                // key starts as false, and duplicate keys collapse into one entry.
                i.sectionFlags.clear()
                list.sections.forEach { i.sectionFlags[it.key] = false }
            }
            5 -> {
                // Each of kinds 5 through 10 inserts the captured entity or list through its DAO's
                // insert adapter on the connection passed in.
                val p = p1 as DbConnection
                (target as RecordDao).insertAdapter.insert(p, a as RecordEntity)
            }
            6 -> {
                val p = p1 as DbConnection
                (target as RecordDao).insertAdapter.insertAll(p, a as ArrayList<*>)
            }
            7 -> {
                val p = p1 as DbConnection
                (target as RecordListDao).insertAdapter.insertAll(p, a as ArrayList<*>)
            }
            8 -> {
                val p = p1 as DbConnection
                (target as ItemDao).insertAdapter.insert(p, a as ItemEntity)
            }
            9 -> {
                val p = p1 as DbConnection
                (target as EntryDao).insertAdapter.insert(p, a as EntryEntity)
            }
            10 -> {
                val p = p1 as DbConnection
                (target as CacheDao).insertAdapter.insertAll(p, a as ArrayList<*>)
            }
            11 -> {
                val pVar = p1 as ChildPlacer
                // Relative placement is used when the node is rtlAware; otherwise the child is
                // placed at the same offsets with the last argument 0.0f.
                if ((target as OffsetPlacementNode).rtlAware) {
                    ChildPlacer.placeRelative(
                        pVar,
                        a as MeasuredChild,
                        pVar.toPx(target.offsetX),
                        pVar.toPx(target.offsetY)
                    )
                } else {
                    // Offsets are converted to pixels by the placer first, so the node's values
                    // are in the placer's density units.
                    pVar.place(a as MeasuredChild, pVar.toPx(target.offsetX), pVar.toPx(target.offsetY), 0.0f)
                }
                // Explicit Unit keeps the branch result the same as the shared return at the end.
                Unit
            }
            12 -> {
                val pVar = p1 as ChildPlacer
                // Same placement logic as kind 11, for the padding node's offsets.
                if ((target as PaddingPlacementNode).rtlAware) {
                    ChildPlacer.placeRelative(
                        pVar,
                        a as MeasuredChild,
                        pVar.toPx(target.offsetX),
                        pVar.toPx(target.offsetY)
                    )
                } else {
                    pVar.place(a as MeasuredChild, pVar.toPx(target.offsetX), pVar.toPx(target.offsetY), 0.0f)
                }
                Unit
            }
            13 -> {
                val p = p1 as FocusStatus
                // Only a focused status launches the reveal; losing focus does nothing here.
                if ((p as FocusStatusImpl).isFocused()) {
                    Launcher.launch(
                        target as TaskScope,
                        null,
                        null,
                        RevealTask(a as ViewRevealer, null),
                        3
                    )
                }
            }
            14 -> {
                val layoutScope = p1 as LayoutHolder
                (target as Function1<Any?, Any?>?)?.let {
                    for (i in 0 until (layoutScope.children?.count() ?: 0)) {
                        if ((a as ListLayoutInfo).orientation == ScrollAxis.Vertical) {
                            layoutScope.children?.get(i)
                        } else {
                            layoutScope.children?.get(i)
                        }
                    }
                    it.invoke(ListLayoutEvent())
                }
            }
            15 -> {
                val playerGlobalState = p1 as Int
                val mediaPlayerPreview = target as MediaPlayerPreview
                val mediaPreviewPlayer = a as PreviewPlayer
                // Only states 3, 4, 5 and -1 change anything; any other value leaves visibility
                // and the player untouched.
                when (playerGlobalState) {
                    3 -> mediaPlayerPreview.visibility = View.VISIBLE
                    4 -> {
                        mediaPlayerPreview.visibility = View.GONE
                        if (mediaPreviewPlayer.isActive) {
                            // Called only while the player is active, so an inactive player is
                            // hidden but not sent to handleEnded.
                            mediaPreviewPlayer.handleEnded()
                        }
                    }
                    5 -> mediaPlayerPreview.visibility = View.GONE
                    -1 -> {
                        mediaPlayerPreview.visibility = View.GONE
                        // An active player schedules message 1 on its retry handler after 5000 ms;
                        // an inactive one is only hidden.
                        if (mediaPreviewPlayer.isActive) {
                            (mediaPreviewPlayer.handlerLazy.value as RetryHandler).sendEmptyMessageDelayed(1, 5000L)
                        }
                    }
                }
            }
            16 -> {
                val it = p1 as Int
                // Maps a line index to one (item index, constraints) pair per span on that line.
                val allAdditionalSpanInfo = (target as LineProvider).lineAt(it)
                val spans = allAdditionalSpanInfo.spans as List<*>
                val list = ArrayList<Pair<Int, ChildConstraints>>(spans.size)
                var textPosition = allAdditionalSpanInfo.firstIndex
                var start = 0
                for (index in 0 until spans.size) {
                    // Worked example: firstIndex 4 and span sizes 2 and 1 give item 4
                    // constraintsFor(0, 2) and item 5 constraintsFor(2, 1), since start advances
                    // by each span size.
                    val spanSize = (spans[index] as SpanSize).packed.toInt()
                    val spanLayout = (a as ConstraintsProvider).constraintsFor(start, spanSize)
                    list.add(Pair(textPosition, ChildConstraints(spanLayout)))
                    textPosition++
                    start += spanSize
                }
                return list
            }
            17 -> {
                val groupPosition = p1 as Int
                val intervalHolder = target as ConstraintsProvider
                val spanInfoHolder = intervalHolder.lineProvider
                val slotCount = spanInfoHolder.slotCount
                // The span of this position becomes the width of constraints taken from slot 0,
                // and is passed to createItem as well.
                val groupIndex = spanInfoHolder.spanOf(groupPosition)
                val constraints = intervalHolder.constraintsFor(0, groupIndex)
                val itemProvider = a as ItemProvider
                return itemProvider.createItem(
                    groupPosition, 0, groupIndex,
                    constraints, itemProvider.itemConfig
                )
            }
            18 -> {
                val c = p1 as DisposeEvent
                val fillModifierNode = target as ObserverNode
                val job = fillModifierNode.registration
                // Disposes and nulls the registration, then completes and nulls the signal, so a
                // second dispose event finds both null and does nothing more.
                if (job != null) {
                    job.dispose()
                }
                fillModifierNode.registration = null
                val n = a as PendingCompletion
                val ref = n.signal
                if (ref != null) {
                    ref.complete(Unit)
                }
                n.signal = null
            }
            19 -> {
                val c = p1 as EffectScope
                val peerAudioMutedState = target as KeyedStateHolder
                // The returned DisposeAction gets the same holder and key that were just added.
                peerAudioMutedState.activeKeys.add(a)
                return DisposeAction(0, peerAudioMutedState, a)
            }
            20 -> {
                val java = p1 as Map<*, *>
                val peerAudioState = target as StoreRegistry
                val state = a as StoreParent
                // Builds the holder from the registry, the map passed in and the captured parent;
                // no state is kept here.
                return KeyedStateHolder(peerAudioState, java, state)
            }
            21 -> {
                val token = p1 as String
                // Tokens of any length other than 6 are ignored with no feedback.
                if (token.length == 6) {
                    val r = target as OtpInputState
                    // Marked submitted before the phone number check, so the flag is set even when
                    // an error message is posted instead.
                    r.inputStatus.submitted = true
                    val fragment = a as InputOTPFragment
                    val vm = fragment.otpViewModel()
                    val accountData = fragment.navArgs().phoneNumber
                    val message = fragment.getString(R.string.error_confirm_otp_mismatch)
                    // An empty phone number posts the mismatch message as an error event rather
                    // than launching verification.
                    if (token.isEmpty() || accountData.isEmpty()) {
                        vm.events.updateState(null, ErrorMessage(message))
                    } else {
                        Launcher.launch(
                            vm.viewModelScope,
                            null,
                            null,
                            VerifyOtpTask(vm, token, null),
                            3
                        )
                    }
                }
            }
            22 -> {
                val s = p1 as DrawingScope
                // Content is drawn first so the path is painted on top of it.
                s.drawContent()
                val f = target as FieldState
                // The path is drawn only while the field is focused or selected; both states must
                // hold Boolean values or the cast fails.
                if ((f.focusedState as ObservableState<*>).value as Boolean ||
                    (f.selectedState as ObservableState<*>).value as Boolean
                ) {
                    DrawOps.drawPath(s, a as FillPath, 0L, 0L, 0.0f, null, 126)
                }
            }
            23 -> {
                val placer = p1 as ChildPlacer
                val list = a as MeasureHolder
                // A null result places nothing; each pair holds a child and an optional position
                // supplier.
                val pair = InlineMeasure.measureChildren(target as List<*>, list.layoutProvider)
                pair?.forEach {
                    val item = it as Pair<*, *>
                    val position = item.second as (() -> Any?)?
                    ChildPlacer.placeAt(
                        placer,
                        item.first as MeasuredChild,
                        if (position != null) (position.invoke() as IntPosition).packed else 0L
                    )
                }
            }
            24 -> {
                val c = p1 as EffectScope
                val state = a as InteractionTracker
                return DisposeAction(1, target as StateRef, state)
            }
            25 -> {
                val p = p1 as LayerScope
                val contentMeasureBlock = target as HighlightState
                val coordinates = contentMeasureBlock.text
                val value = contentMeasureBlock.layoutState
                val layoutContainer = (value as ObservableState<*>).value as TextLayout?
                val state = layoutContainer?.input?.text
                var result: OutlinePath? = null
                // The path is built only when the current layout was made from the same text; a
                // stale layout leaves result null and the layer unchanged.
                if (coordinates == state) {
                    val layout = (value as ObservableState<*>).value as TextLayout?
                    val range = if (layout != null) HighlightState.resolveRange(a as TextSpan, layout) else null
                    if (layout != null && range != null) {
                        val startWidth = range.start
                        val endWidth = range.end
                        result = layout.pathForRange(startWidth, endWidth)
                        val startBox = layout.boxAt(startWidth)
                        // endWidth is exclusive, so the last character box is at endWidth - 1,
                        // e.g. range 3 until 7 reads boxes 3 and 6.
                        val lastIndex = endWidth - 1
                        val endBox = layout.boxAt(lastIndex)
                        val paragraphs = layout.paragraphs
                        // On a single line the left edge is the smaller of the two box lefts; a
                        // range across lines starts from x 0.
                        val x = if (paragraphs.lineOf(startWidth) == paragraphs.lineOf(lastIndex)) {
                            minOf(endBox.left, startBox.left)
                        } else {
                            0.0f
                        }
                        // Packs (x, top) into one offset and flips both sign bits to move the path by its negation
                        result.translate(
                            ((x.toRawBits().toLong() shl 32) or
                                (startBox.top.toRawBits().toLong() and 0xffffffffL)) xor
                                0x8000000080000000uL.toLong()
                        )
                    }
                }
                // The translated path becomes the layer's clip shape, so content outside the
                // highlight is cut off.
                if (result != null) {
                    val shape = PathShape(result)
                    p.setShape(shape)
                    p.setClip(true)
                }
                Unit
            }
            26 -> {
                val pVar = p1 as ChildPlacer

                (target as ArrayList<*>?)?.let {
                    // Entries here hold fixed IntPosition values and are placed before the lazily
                    // positioned entries of the second list.
                    it.forEach { item ->
                        val pair = item as Pair<*, *>
                        ChildPlacer.placeAt(
                            pVar,
                            pair.first as MeasuredChild,
                            (pair.second as IntPosition).packed
                        )
                    }
                }

                (a as ArrayList<*>?)?.let {
                    // Positions come from optional suppliers read at placement time; a null
                    // supplier places at 0L.
                    it.forEach { item ->
                        val pair = item as Pair<*, *>
                        val position = pair.second as (() -> Any?)?
                        ChildPlacer.placeAt(
                            pVar,
                            pair.first as MeasuredChild,
                            if (position != null) (position.invoke() as IntPosition).packed else 0L
                        )
                    }
                }
                Unit
            }
            27 -> {
                val G = p1 as RouteOptionsBuilder
                // Animations are cleared for every target, including ones that are not graphs.
                G.transitions.enterAnim = 0
                G.transitions.exitAnim = 0
                val d = target as RouteNode
                if (d is RouteGraph) {
                    val controller = a as RouteController
                    // Any node in the target's hierarchy that equals the current node's parent
                    // ends invoke at once, leaving the pop-up fields unset.
                    for (node in Hierarchy.of(d)) {
                        // The target is already part of the current destination's graph: no pop-up needed
                        if (node == controller.state.currentNode()?.parent) {
                            return Unit
                        }
                    }
                    val graph = controller.state.graph()
                    // Pops up to the last node of the sequence generated from the current graph
                    // with RouteStep(1).
                    G.popUpToId =
                        (SequenceOps.last(SequenceOps.generate(RouteStep(1), graph)) as RouteNode).identity.id
                    val popUpOptions = PopUpOptions()
                    // Inclusive is always true here, so the pop-up target itself is removed as
                    // well.
                    popUpOptions.inclusive = true
                    G.popUpToInclusive = popUpOptions.inclusive
                }
            }
            28 -> {
                val h = p1 as EffectScope
                // The returned action receives the observed list and the dialog host captured
                // here.
                return DisposeAction(6, target as ObservedList, a as DialogHost)
            }
            else -> {
                val c = p1 as EffectScope
                val control = target as RouteController
                val state = a as LifecycleOwner
                // An equal owner skips the swap, so repeat calls do not add the same callback
                // again.
                if (state != control.state.owner) {
                    val box = control.state
                    val observer = box.owner
                    val callback = box.ownerObserver
                    // The old owner may be null; the callback is removed from it before being
                    // added to the new owner, so only one lifecycle holds it.
                    observer?.lifecycle?.removeObserver(callback)
                    box.owner = state
                    state.lifecycle.addObserver(callback)
                }
                return EffectDisposal()
            }
        }
        // Shared result for branches that finish without returning their own value.
        return Unit
    }
}
