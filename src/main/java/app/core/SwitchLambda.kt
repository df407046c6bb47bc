/*
 * Bundles many unrelated one-argument callbacks into one function object. The constructor stores a
 * target and an integer kind, and each invoke casts the target and the argument to the types that
 * kind expects, then runs that kind's branch. The branches run a callback, map a packed point,
 * start playback, read unsent tracking rows, handle list and grid drags, build serialization
 * descriptors, render collections and maps as text, set text handle semantics, scroll, handle
 * passcode and phone input, resolve routes, and draw a drawable. Branches share no state, and a
 * wrong type for the chosen kind fails at its cast.
 */
package app.core

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.viewModelScope
import bindings.InputPassBinding
import bindings.InputRegisterPassBinding
import builders.DescriptorBuilders
import codecs.BuiltinDescriptors
import codecs.GeneratedDescriptor
import codecs.SingletonCodec
import codecs.TripleCodec
import collections.BaseCollection
import collections.BaseMap
import com.draribex.plugin.core.c_2
import contentmodel.ContentType
import descriptors.ClassDescriptor
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.DescriptorKinds
import diagnostics.Diagnostics
import draw.DrawArea
import flowstate.ValueFlow
import focus.FocusIndexHolder
import geometry.PackedPoint
import graphics.CanvasAdapter
import interaction.DisposeHandle
import interaction.HoverSource
import interaction.PressSource
import kotlin.jvm.internal.e_2
import kotlinx.coroutines.launch
import lazygrid.GridMeasureResult
import lazygrid.GridScrollState
import lazygrid.LineProvider
import lazylist.ItemProvider
import lazylist.ListMeasureResult
import lazylist.ListScrollState
import loginstate.LoginError
import loginstate.LoginLoading
import mathutil.Rounding
import nav.DestinationRouter
import nav.RouteEntry
import nav.RouteOptions
import playback.openPlayer
import runtime.StateHolder
import saveable.SaveRegistry
import selection.HandleAnchor
import selection.HandleInfo
import selection.HandlePosition
import selection.HandleSemantics
import semantics.SemanticsReceiver
import sqlite.SqlConnection
import subtype.SubtypeCodec
import textfield.Callback
import textfield.HandleType
import textfield.ScrollerPosition
import app.tracking.db.BlockTrackingDao
import app.tracking.db.ContentTrackingDao
import trackingdata.BlockTrackingRecord
import trackingdata.ContentTrackingRecord
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputRegisterPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment
import vn.norsato.seenow.tv.presentation.main.channel.ChannelFragment
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import vn.norsato.seenow.tv.presentation_compose.screens.series.DetailSeriesActivity

/** One-argument function whose behaviour is selected by [kind] and which works on [target]. */
class SwitchLambda(val target: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Secondary constructor that makes the router the target and fixes kind at 27, the route-entry
     * branch.
     */
    constructor(router: DestinationRouter, options: RouteOptions) : this(router, 27)

    /**
     * Dispatches on kind. Kinds 0 to 28 each have a branch, and any other value, negatives
     * included, falls to the final drawing branch, which casts the target to Drawable. Branches
     * that only cause side effects return Unit.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as Callback).invoke()
                Unit
            }
            1 -> {
                val point = arg as PackedPoint
                val mapper = target as PositionMapper
                // Maps the packed value through the mapper's own anchor and extent, then wraps the
                // result back into a PackedPoint, so the caller gets back the same packed type it
                // passed in.
                val mapped = mapper.map(mapper.anchor, point.packedValue, mapper.extent)
                PackedPoint(mapped)
            }
            2 -> {
                val args = arg as PlayerArgs
                val activity = target as PlayerActivity
                activity.play(args)
                Unit
            }
            3 -> {
                val dao = target as BlockTrackingDao
                val connection = arg as SqlConnection
                // The WHERE clause keeps only rows whose sent_at is NULL, so the result is every
                // block tracking row still waiting to be sent.
                val statement = connection.prepare("select * from block_tracking where sent_at IS NULL")
                // The finally block closes the statement whether the loop completes or a converter
                // check throws, so a bad row does not leave the prepared statement open.
                try {
                    val idIndex = c_2.z(statement, "id")
                    val contentTypeIndex = c_2.z(statement, "tracking_content_type")
                    val eventTypeIndex = c_2.z(statement, "tracking_event_type")
                    val sentAtIndex = c_2.z(statement, "sent_at")
                    val createdAtIndex = c_2.z(statement, "created_at")
                    val records = ArrayList<BlockTrackingRecord>()
                    // step advances one row per call and returns false after the last row, so an
                    // empty result gives an empty list, not null.
                    while (statement.step()) {
                        val id = statement.getText(idIndex)
                        // Nullable text columns are checked with isNull before reading, so a NULL
                        // column reaches the converter as null. A null converter result then
                        // aborts the whole read with IllegalStateException, and rows already
                        // collected are discarded.
                        val contentTypeText = if (statement.isNull(contentTypeIndex)) null else statement.getText(contentTypeIndex)
                        val converters = dao.converters
                        val contentType = converters.toTrackingContentType(contentTypeText)
                            ?: throw IllegalStateException("Expected NON-NULL 'io.obvibex.tracking.model.constant.TrackingContentType', but it was NULL.")
                        val eventType = converters.toTrackingEventType(
                            if (statement.isNull(eventTypeIndex)) null else statement.getText(eventTypeIndex)
                        ) ?: throw IllegalStateException("Expected NON-NULL 'io.obvibex.tracking.model.constant.TrackingEventType', but it was NULL.")
                        // Because of the WHERE clause, sentAt is null on every returned row, but
                        // it still goes through the same null check as createdAt.
                        val sentAt = if (statement.isNull(sentAtIndex)) null else statement.getLong(sentAtIndex)
                        val createdAt = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                        records.add(BlockTrackingRecord(id, contentType, eventType, sentAt, createdAt))
                    }
                    records
                } finally {
                    statement.close()
                }
            }
            4 -> {
                val dao = target as ContentTrackingDao
                val connection = arg as SqlConnection
                // Follows the same pattern as the block tracking branch, but reads
                // content_tracking with a single type converter and an added duration column.
                val statement = connection.prepare("select * from content_tracking where sent_at IS NULL")
                try {
                    val idIndex = c_2.z(statement, "id")
                    val contentTypeIndex = c_2.z(statement, "content_type")
                    val durationIndex = c_2.z(statement, "appeared_duration")
                    val sentAtIndex = c_2.z(statement, "sent_at")
                    val createdAtIndex = c_2.z(statement, "created_at")
                    val records = ArrayList<ContentTrackingRecord>()
                    while (statement.step()) {
                        val id = statement.getText(idIndex)
                        val contentTypeText = if (statement.isNull(contentTypeIndex)) null else statement.getText(contentTypeIndex)
                        val converters = dao.converters
                        val contentType = converters.toContentType(contentTypeText)
                            ?: throw IllegalStateException("Expected NON-NULL 'com.obvibex.io.dorleza.model.constant.ContentType', but it was NULL.")
                        // appeared_duration is read without an isNull check, so it is handled as a
                        // required column and passed straight to the record.
                        val duration = statement.getLong(durationIndex)
                        val sentAt = if (statement.isNull(sentAtIndex)) null else statement.getLong(sentAtIndex)
                        val createdAt = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                        records.add(ContentTrackingRecord(id, contentType, duration, sentAt, createdAt))
                    }
                    records
                } finally {
                    statement.close()
                }
            }
            5 -> {
                (target as FocusIndexHolder).focusedIndex = arg as Int
                Unit
            }
            // Returns the target unchanged, whatever the argument is.
            6 -> target
            7 -> {
                val index = arg as Int
                val provider = target as ItemProvider
                // Looks up the item at the given index using the provider's own layout.
                provider.itemAt(index, provider.layout)
            }
            8 -> {
                // The delta is negated on entry and negated again on return, so the caller's sign
                // convention is the opposite of the state's. For example, an argument of 10f
                // becomes -10f inside and, if fully consumed, is returned as 10f.
                var delta = -(arg as Float)
                val state = target as ListScrollState
                // If the delta points in a direction the state cannot scroll, nothing is consumed:
                // the branch returns zero and pendingScroll is left untouched.
                if (delta < 0.0f && !state.canScrollBackward() || delta > 0.0f && !state.canScrollForward()) {
                    delta = 0.0f
                } else {
                    // Pending scroll is expected to be within half a pixel when a drag starts. If
                    // it is not, a diagnostic is reported, but the drag still adds onto the
                    // existing amount.
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        Diagnostics.report("entered drag with non-zero pending scroll")
                    }
                    state.dragStarted = true
                    state.pendingScroll += delta
                    // Only amounts beyond half a pixel update the layout. Smaller amounts stay in
                    // pendingScroll until later drags push the total past the threshold.
                    if (Math.abs(state.pendingScroll) > 0.5f) {
                        val pending = state.pendingScroll
                        // The amount is rounded to whole pixels, for example -10.4 to -10, because
                        // the measure result is shifted by an integer offset.
                        val rounded = Math.round(pending)
                        // Tries to shift the current measure result instead of remeasuring.
                        // copyWithOffset returns null when the shift cannot be made, and its
                        // second argument is true only when there is no lookahead.
                        var result = ((state.layoutState as StateHolder).getValue() as ListMeasureResult)
                            .copyWithOffset(rounded, !state.hasLookahead)
                        if (result != null) {
                            // When a lookahead result exists, both results must shift. If the
                            // lookahead cannot, result is cleared so the code falls back to a
                            // forced remeasure, and the two results are never applied out of step.
                            val lookahead = state.lookaheadResult
                            if (lookahead != null) {
                                val shifted = lookahead.copyWithOffset(rounded, true)
                                if (shifted != null) {
                                    state.lookaheadResult = shifted
                                } else {
                                    result = null
                                }
                            }
                        }
                        // The fast path applies the shifted result and triggers placement;
                        // otherwise a remeasure is forced. In both cases listeners receive the
                        // consumed amount: the pending value before the update minus whatever is
                        // left in pendingScroll.
                        if (result != null) {
                            state.applyMeasureResult(result, state.hasLookahead, true)
                            state.placementTrigger.setValue(Unit)
                            state.notifyScroll(pending - state.pendingScroll, result)
                        } else {
                            state.remeasureHandle?.forceRemeasure()
                            state.notifyScroll(pending - state.pendingScroll, state.layoutInfo())
                        }
                    }
                    // Any part that could not be consumed is taken out of the reported delta, and
                    // pendingScroll is reset. For example, a delta of -10 with -3 left over
                    // reports -7, which the caller receives as 7.
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        delta -= state.pendingScroll
                        state.pendingScroll = 0.0f
                    }
                }
                -delta
            }
            9 -> {
                val series = arg as Series
                val contentType = ContentType.SERIES
                val episode: Episode? = series.latestEpisode
                // Plays the latest episode, or episode 1 when the series has no latest episode.
                val episodeNumber = if (episode != null) episode.number else 1
                val source = series.source
                val contentId = series.id
                val args = PlayerArgs(
                    contentId = contentId,
                    contentType = contentType,
                    episodeNumber = episodeNumber,
                    source = source
                )
                openPlayer(target as DetailSeriesActivity, args)
                Unit
            }
            10 -> {
                // Returns the line at the given index from the provider.
                val index = arg as Int
                (target as LineProvider).lineAt(index)
            }
            11 -> {
                // Grid version of the list drag branch above. It uses the same sign flip,
                // half-pixel threshold, lookahead check and remeasure fallback, but it never sets
                // a dragStarted flag and rounds with Rounding.toNearestInt.
                var delta = -(arg as Float)
                val state = target as GridScrollState
                if (delta < 0.0f && !state.canScrollBackward() || delta > 0.0f && !state.canScrollForward()) {
                    delta = 0.0f
                } else {
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        Diagnostics.report("entered drag with non-zero pending scroll")
                    }
                    state.pendingScroll += delta
                    if (Math.abs(state.pendingScroll) > 0.5f) {
                        val pending = state.pendingScroll
                        val rounded = Rounding.toNearestInt(pending)
                        var result = ((state.layoutState as StateHolder).getValue() as GridMeasureResult)
                            .copyWithOffset(rounded, !state.hasLookahead)
                        if (result != null) {
                            val lookahead = state.lookaheadResult
                            if (lookahead != null) {
                                val shifted = lookahead.copyWithOffset(rounded, true)
                                if (shifted != null) {
                                    state.lookaheadResult = shifted
                                } else {
                                    result = null
                                }
                            }
                        }
                        if (result != null) {
                            state.applyMeasureResult(result, state.hasLookahead, true)
                            state.placementTrigger.setValue(Unit)
                            state.notifyScroll(pending - state.pendingScroll, result)
                        } else {
                            state.remeasureHandle?.forceRemeasure()
                            state.notifyScroll(pending - state.pendingScroll, state.layoutInfo())
                        }
                    }
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        delta -= state.pendingScroll
                        state.pendingScroll = 0.0f
                    }
                }
                -delta
            }
            // Wraps the hover source in a DisposeHandle with tag 0, while kind 13 wraps a press
            // source with tag 2.
            12 -> DisposeHandle(target as HoverSource, 0)
            13 -> DisposeHandle(target as PressSource, 2)
            14 -> {
                // A null registry places no restriction, so every value counts as savable.
                val registry = target as SaveRegistry?
                if (registry != null) registry.canSave(arg) else true
            }
            15 -> {
                val builder = arg as DescriptorBuilder
                // Describes a two-element structure: a "type" element, then a "value" element
                // whose descriptor is named by the polymorphic wrapper string around the base
                // class name. The codec's annotations are then copied onto the builder.
                val typeDescriptor = BuiltinDescriptors.typeDescriptor
                val noAnnotations = emptyList<Annotation>()
                builder.element("type", typeDescriptor, noAnnotations, false)
                val codec = target as SubtypeCodec
                builder.element(
                    "value",
                    DescriptorBuilders.build(
                        "kotlinx.serialization.Polymorphic<" + (codec.baseClass as e_2).f() + ">",
                        DescriptorKinds.valueKind,
                        arrayOf<Descriptor>()
                    ),
                    noAnnotations,
                    false
                )
                builder.annotations = codec.annotations
                Unit
            }
            // The collection itself is printed as a placeholder, so a collection that contains
            // itself does not recurse back into its own toString.
            16 -> if (arg === target as BaseCollection) "(this Collection)" else arg.toString()
            17 -> {
                // Builds key=value, replacing either side with a placeholder when it is the map
                // itself. For example, an entry from "a" to the map renders as a=(this Map).
                val entry = arg as Map.Entry<*, *>
                val map = target as BaseMap
                val builder = StringBuilder()
                val key = entry.key
                val withKey = builder.append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                val value = entry.value
                withKey.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            18 -> {
                val index = arg as Int
                val descriptor = target as ClassDescriptor
                // Formats element index as "name: serialName". The index must be below the element
                // count, or the array access throws.
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName()
            }
            19 -> {
                val receiver = arg as SemanticsReceiver
                val key = HandleSemantics.handleInfoKey
                val handleType = HandleType.Cursor
                val position = (target as HandlePosition).position()
                val anchor = HandleAnchor.Middle
                // Publishes cursor handle info at the handle's current position, anchored in the
                // middle and marked true.
                receiver.set(key, HandleInfo(handleType, position, anchor, true))
                Unit
            }
            20 -> {
                var amount = arg as Float
                val scroller = target as ScrollerPosition
                // Clamps the step so the offset stays within 0..maximum, and returns the amount
                // actually applied. From offset 40 with maximum 50, an amount of 20 becomes 10 and
                // leaves the offset at 50; an amount of -60 becomes -40 and leaves it at 0.
                val next = scroller.offset() + amount
                val maximum = scroller.maximum
                if (next > maximum.floatValue()) {
                    amount = maximum.floatValue() - scroller.offset()
                } else if (next < 0.0f) {
                    amount = -scroller.offset()
                }
                // The new offset is recomputed from the clamped amount before it is stored.
                val updated = scroller.offset() + amount
                scroller.offsetState.setFloatValue(updated)
                amount
            }
            21 -> {
                val builder = arg as DescriptorBuilder
                @Suppress("UNCHECKED_CAST")
                val annotations = (target as SingletonCodec).annotationList as List<Annotation>
                builder.annotations = annotations
                Unit
            }
            22 -> {
                val index = arg as Int
                val descriptor = target as GeneratedDescriptor
                // Uses the same "name: serialName" format as kind 18, but reads the element
                // descriptor through a method rather than an array.
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptor(index).serialName()
            }
            23 -> {
                val builder = arg as DescriptorBuilder
                val codec = target as TripleCodec
                val firstDescriptor = codec.first.descriptor
                val noAnnotations = emptyList<Annotation>()
                // Elements are added in first, second, third order, matching the order of the
                // triple's components.
                builder.element("first", firstDescriptor, noAnnotations, false)
                builder.element("second", codec.second.descriptor, noAnnotations, false)
                builder.element("third", codec.third.descriptor, noAnnotations, false)
                Unit
            }
            24 -> {
                val passcode = arg as String
                val fragment = target as InputPassFragment
                // The passcode is stored on every change, before its length is checked.
                fragment.viewModel.passcode = passcode
                // Exactly six characters activates the button and submits right away; any other
                // length deactivates the button.
                if (passcode.length > 0 && passcode.length == 6) {
                    (fragment.binding as InputPassBinding).actionButton.activate()
                    val viewModel = fragment.viewModel
                    val phoneNumber = fragment.sharedViewModel.phoneNumber
                    val emptyInputMessage = fragment.getString(2131951879)
                    val failureMessage = fragment.getString(2131951909)
                    val state: ValueFlow = viewModel.uiState
                    // If the phone number or the passcode is empty, an error state with the
                    // empty-input text is set and no request is made.
                    if (phoneNumber.length == 0 || viewModel.passcode.length == 0) {
                        state.updateState(null, LoginError(emptyInputMessage))
                    } else {
                        // Switch to the loading state before starting the request.
                        do {
                            // Each pass reads the current value, and compareAndSet succeeds only
                            // if that value is still current. If another update lands in between,
                            // the loop retries, and it ends once LoginLoading is stored.
                            val current = state.getValue()
                        } while (!state.compareAndSet(current, LoginLoading))
                        // Login runs in the view model's scope, so it outlives this callback and
                        // is cancelled along with the view model.
                        viewModel.viewModelScope.launch {
                            viewModel.login(failureMessage)
                        }
                    }
                } else {
                    (fragment.binding as InputPassBinding).actionButton.deactivate()
                }
                Unit
            }
            25 -> {
                val passcode = arg as String
                val fragment = target as InputRegisterPassFragment
                fragment.viewModel.passcode = passcode
                // Six characters makes the next button fully opaque, enables it and focuses it;
                // other lengths go through disableNext.
                if (passcode.length > 0 && passcode.length == 6) {
                    val button: View = (fragment.binding as InputRegisterPassBinding).nextButton
                    button.alpha = 1.0f
                    button.isEnabled = true
                    button.requestFocus()
                } else {
                    fragment.disableNext()
                }
                Unit
            }
            26 -> {
                val phone = arg as String
                val fragment = target as InputPhoneFragment
                // Passes the country code currently held in the form's state along with the
                // number, then records the number on the shared view model.
                fragment.onPhoneInput(
                    phone,
                    (fragment.phoneViewModel.form.countryCode as ValueFlow).getValue() as String
                )
                fragment.sharedViewModel.phoneNumber = phone
                Unit
            }
            27 -> {
                val entry = arg as RouteEntry
                val destination = entry.destination
                var result: RouteEntry? = null
                // An entry without a destination resolves to null. Otherwise the router picks a
                // destination: null means no route, the same destination returns the original
                // entry, and a different destination gets a new entry whose arguments are that
                // destination's withDefaultArguments applied to the entry's arguments.
                if (destination != null) {
                    val stateHolder = entry.stateHolder
                    stateHolder.arguments()
                    val router = target as DestinationRouter
                    val navigatedTo = router.navigate(destination)
                    result = if (navigatedTo == null) {
                        null
                    } else if (navigatedTo != destination) {
                        router.state().createEntry(navigatedTo, navigatedTo.withDefaultArguments(stateHolder.arguments()))
                    } else {
                        entry
                    }
                }
                result
            }
            28 -> {
                (target as ChannelFragment).viewModel.selectedIndex = arg as Int
                Unit
            }
            else -> {
                val area = arg as DrawArea
                val canvas = area.context().canvas()
                // The size packs width in the high 32 bits and height in the low 32 bits as float bits.
                val width = Float.fromBits((area.size() shr 32).toInt()).toInt()
                val height = Float.fromBits((area.size() and 0xffffffffL).toInt()).toInt()
                val drawable = target as Drawable
                // Bounds start at the origin and span the whole area, so the drawable fills the
                // draw area.
                drawable.setBounds(0, 0, width, height)
                // Drawing goes through the native canvas taken from the area's canvas.
                drawable.draw(CanvasAdapter.toNative(canvas))
                Unit
            }
        }
    }
}
