/*
 * Bundles many small callbacks behind one Function1 so that callers can pass a single object type.
 * Each behaviour reads its inputs from the three untyped fields and from the invocation argument,
 * casting them to the types that branch expects. A mismatch between kind and the stored objects
 * therefore fails with a ClassCastException only when invoke runs. The branches cover scroll
 * steps, reading tracking rows from a database, lazy row setup, text-field value changes, drawing
 * and key handling, link styling, context menus, subscription flags, saveable registration,
 * progress-bar drawing and player or lifecycle listeners. None of them keeps state in this object;
 * they change the cells, refs, lists and registries passed in, and several return a dispose object
 * that the caller must keep and run later. Kind 9 builds a kind 6 runner of its own and runs it
 * over every styled range of a text.
 */
package app.core

import android.app.RemoteAction
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.textclassifier.TextClassification

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

import io.ktor.client.plugins.cache.HttpCacheKt
import io.ktor.http.content.OutgoingContent
import io.ktor.network.tls.TLSClientHandshake
import io.ktor.network.tls.extensions.HashAndSign

import java.lang.ref.WeakReference
import java.security.Signature
import java.util.ArrayList

import kotlin.jvm.internal.Ref

import vn.norsato.seenow.tv.domain.model.subscription.Price
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionsActivity

import app.callbacks2.ActionLambda
import actions.ContentTypeLambda
import actions.IdLambda
import actions.KeyLambda
import analytics.AnalyticsEvent
import collections.ItemList
import composables.DeleteCommandLambda
import composables.RowItemLambda
import composeblocks.ComposableBlock
import database.DbConnection
import disposables.DisposeAction
import drawing.FillStyle
import drawing.Painter
import effects.DisposeCallback
import effects.EntryOwner
import engine.BranchMismatchException
import engine.PlayerImpl
import focus.FocusHandle
import gestures.SelectionGestureHandler
import graphics.ColorValue
import graphics.DrawCanvas
import graphics.ShadowSpec
import layout.LayoutHandle
import lazy.RowItemsScope
import mapping.OffsetTranslator
import menu.ClassificationItem
import menu.MenuItem
import menu.MenuItemKeys
import menu.MenuItems
import menu.MenuSeparator
import menu.MenuSession
import menu.ui.MenuDefaults
import menu.ui.MenuScope
import menubuilder.MenuBuilderScope
import menuicons.MenuIconProvider
import navigation.NavEntry
import navigation.Navigator
import packets.PacketWriter
import playback.WatchTracker
import players.PlaybackListener
import players.PlayerLifecycleObserver
import playerstate.PlaybackPhase
import pointer.PointerChange
import pricing.PriceTexts
import progress.ProgressColors
import progress.ProgressState
import saveable.SaveableEntry
import saveable.SaveableRegistry
import selectors.IdSelector
import shapes.RectFactory
import shapes.ValueChecks
import sizes.ThumbSize
import state.CommandApplier
import state.MutableCell
import state.ReadableCell
import state.SnapshotCell
import subscriptions.SubscriptionStatusMapping
import tasks.JobScope
import tasks.Jobs
import tasks.LaunchScope
import textedit.InputSession
import textedit.InsertTextCommand
import textedit.TextValue
import textinput.ActionInvoker
import textinput.FieldState
import textinput.KeyAction
import textinput.KeyCommandHandler
import textinput.LinkState
import textinput.MenuEntry
import textinput.StyleScope
import textinput.ValueChangeHandler
import textlayout.LinkItem
import textlayout.ParagraphSet
import textlayout.Range
import textlayout.RangedItem
import textlayout.TextSpanStyle
import textselection.CopyTask
import textselection.CutTask
import textselection.MenuAction
import textselection.PasteTask
import textselection.SelectionAction
import textselection.SelectionController
import textselection.TextEditState
import textstyle.DecorationStyle
import textstyle.UnspecifiedForeground
import timing.DurationFactory
import timing.Durations
import timing.TimeScale
import tracking.dao.ImpressionDao
import tracking.dao.TrackingEventDao
import tracking.entity.ImpressionEntity
import tracking.entity.TrackingEventEntity
import util.StdHelpers
import viewmodel.PlanArgs
import viewmodel.PlanRoute
import viewmodel.SubscriptionsViewModel
import views.ViewPlayerListener

/**
 * One callback class shared by many call sites; [kind] selects which behaviour [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class StateEffectRunner(
    @JvmField val owner: Any?,
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
    @JvmField val extra: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds a kind 0 runner for scroll steps: the node becomes owner, the job scope becomes
     * captured (the job that gets cancelled) and the holder becomes extra (the source of the
     * scroll logic); settings is not stored in any field.
     */
    constructor(
        node: ScrollableNode,
        settings: ScrollSettings,
        scope: JobScope,
        holder: ScrollScopeHolder
    ) : this(node, 0, scope, holder)

    /**
     * Fills the MenuScope passed in from the entries of the MenuItems held in owner, keeping their
     * order. Only the three entry types listed are handled; any other entry is skipped because the
     * when has no else branch. Always returns Unit.
     */
    private fun addActionItems(item: Any?): Any {
        val items = item as MenuScope
        val tags = (owner as MenuItems).entries
        for (tag in tags) {
            when (tag) {
                is MenuItem -> {
                    // The label comes from MenuLabelProvider variant 9, and a click runs
                    // ActionLambda variant 14 with the item and the MenuSession in extra.
                    val plainTooltip = MenuLabelProvider(tag, 9)
                    // An iconAttr of 0 means the item gets no icon, so the scope receives null
                    // instead of a composable block.
                    val icon: ComposableBlock? = if (tag.iconAttr != 0) {
                        val iconTooltip = MenuIconProvider(tag, 1)
                        ComposableBlock(-1930700965, iconTooltip, true)
                    } else {
                        null
                    }
                    val ignoreAction = ActionLambda(14, tag, extra as MenuSession)
                    MenuScope.addItem(items, plainTooltip, icon, ignoreAction, 6)
                }
                is ClassificationItem -> {
                    // Text classification actions are only offered from API 28 on.
                    if (Build.VERSION.SDK_INT >= 28) {
                        // When no Context is captured, classification entries add nothing to the
                        // menu, even on API 28 and later.
                        val context = captured as Context?
                        if (context != null) {
                            val i = tag.actionIndex
                            val remoteUiContainer: TextClassification = tag.classification
                            // A negative actionIndex makes the entry stand for the whole
                            // TextClassification: its label and Drawable icon are used, and
                            // ActionLambda variant 15 receives the context and the classification.
                            if (i < 0) {
                                val plainTooltip = MenuLabelProvider(remoteUiContainer, 10)
                                val baseUiContainer: Drawable? = remoteUiContainer.icon
                                val icon: ComposableBlock? = if (baseUiContainer != null) {
                                    val compatIcon = MenuIconProvider(baseUiContainer, 2)
                                    ComposableBlock(-1123224187, compatIcon, true)
                                } else {
                                    null
                                }
                                val ignoreAction = ActionLambda(15, context, remoteUiContainer)
                                MenuScope.addItem(items, plainTooltip, icon, ignoreAction, 6)
                            } else {
                                // A non-negative index selects one RemoteAction from the
                                // classification's action list.
                                val uiContainer = remoteUiContainer.actions[i] as RemoteAction
                                // The action at index 0 always gets an icon; every later action
                                // shows one only when RemoteAction.shouldShowIcon() returns true.
                                val clickAction = i == 0
                                val plainTooltip = MenuLabelProvider(uiContainer, 11)
                                val icon: ComposableBlock? = if (clickAction || uiContainer.shouldShowIcon()) {
                                    val compatIcon = MenuIconProvider(uiContainer, 3)
                                    ComposableBlock(-1261173016, compatIcon, true)
                                } else {
                                    null
                                }
                                // A click on a single remote action goes through ActionInvoker
                                // variant 5, which receives that RemoteAction.
                                val ignoreAction = ActionInvoker(uiContainer, 5)
                                MenuScope.addItem(items, plainTooltip, icon, ignoreAction, 6)
                            }
                        }
                    }
                }
                is MenuSeparator -> items.components.add(MenuDefaults.separator)
            }
        }
        return Unit
    }

    /**
     * Writes the loaded subscription into the owner cell and then raises one of two flags based on
     * its status. The status ordinal is looked up in SubscriptionStatusMapping.groups. Groups 1
     * and 2 set the captured cell to true, and groups 3, 4 and 5 set the extra cell to true. Any
     * other group, including the -1 used for a null status, sets neither. For example, a group of
     * 4 sets only extra. Neither flag is ever reset to false here.
     */
    private fun onSubscriptionLoaded(item: Any?): Any {
        val subscription = item as UserSubscription
        (owner as MutableCell<Any?>).value = subscription
        val status = subscription.status
        // The groups array is indexed by enum ordinal, so a null status skips the lookup and stays
        // outside every case below.
        val group = if (status == null) -1 else SubscriptionStatusMapping.groups[status.ordinal]
        if (group != 1 && group != 2) {
            if (group == 3 || group == 4 || group == 5) {
                (extra as MutableCell<Any?>).value = true
            }
        } else {
            (captured as MutableCell<Any?>).value = true
        }
        return Unit
    }

    /**
     * Handles one pointer movement during a selection drag. The gesture handler updates the
     * selection for the pointer position only when the controller is active, its text is non-empty
     * and its field state has a layout. Only in that case is the change consumed and the extra
     * BooleanRef set to true. The flag is never set back to false, so after one handled move it
     * stays true.
     */
    private fun onPointerDrag(item: Any?): Any {
        val change = item as PointerChange
        val position = change.position
        val layoutHandle = captured as LayoutHandle
        val gesture = owner as SelectionGestureHandler
        val controller = gesture.controller
        val active = controller.isActive()
        var started = false
        // When the text is empty there is nothing to select, so the pointer change is left
        // unconsumed for other handlers.
        if (active && controller.currentValue().styledText.text.length != 0) {
            val fieldState = controller.fieldState
            if (fieldState != null && fieldState.layoutState() != null) {
                gesture.updateSelection(controller.currentValue(), position, false, layoutHandle)
                started = true
            }
        }
        if (started) {
            change.consume()
            (extra as Ref.BooleanRef).element = true
        }
        return Unit
    }

    /**
     * Builds the text context menu into the builder's list. The same separator instance opens and
     * closes the group. Cut, copy, paste, select-all and the collapsed-selection entry are added
     * in that fixed order, each only when its own condition holds. Each action object is created
     * whether or not its item ends up in the list. Labels come from the android.R string resources
     * of the Context held in extra.
     */
    private fun buildTextMenu(item: Any?): Any {
        val builder = item as MenuBuilderScope
        val separator = MenuSeparator.instance
        builder.items.add(separator)
        val controller = owner as SelectionController
        // Cut needs a non-empty selection, an editable field and a clipboard. Cut and copy run
        // through ActionLambda with the LaunchScope in captured, so the clipboard task is started
        // from that scope.
        val canCut = !Range.isCollapsed(controller.currentValue().selection) &&
            controller.isEditable() && controller.clipboard != null
        val cutTask = CutTask(controller, null)
        val scope = captured as LaunchScope
        val cutLauncher = ActionLambda(scope, cutTask)
        val context = extra as Context
        val resources: Resources = context.resources
        val cutAction = MenuAction(cutLauncher, null, 0)
        val items = builder.items
        if (canCut) {
            val key = MenuItemKeys.cut
            val label = resources.getString(android.R.string.cut)
            items.add(MenuItem(key, label, android.R.attr.actionModeCutDrawable, cutAction))
        }
        // Copy needs the same selection and clipboard as cut but also works in read-only fields.
        val canCopy = !Range.isCollapsed(controller.currentValue().selection) && controller.clipboard != null
        val copyTask = CopyTask(controller, null)
        val copyLauncher = ActionLambda(scope, copyTask)
        val copyResources: Resources = context.resources
        val copyAction = MenuAction(copyLauncher, null, 0)
        if (canCopy) {
            val key = MenuItemKeys.copy
            val label = copyResources.getString(android.R.string.copy)
            items.add(MenuItem(key, label, android.R.attr.actionModeCopyDrawable, copyAction))
        }
        // Paste does not depend on the selection. It needs an editable field, a canPaste snapshot
        // value of true and a clipboard.
        val canPaste = controller.isEditable() &&
            ((controller.canPaste as SnapshotCell<*>).value as Boolean) && controller.clipboard != null
        val pasteTask = PasteTask(controller, null)
        val pasteLauncher = ActionLambda(scope, pasteTask)
        val pasteResources: Resources = context.resources
        val pasteAction = MenuAction(pasteLauncher, null, 0)
        if (canPaste) {
            val key = MenuItemKeys.paste
            val label = pasteResources.getString(android.R.string.paste)
            items.add(MenuItem(key, label, android.R.attr.actionModePasteDrawable, pasteAction))
        }
        // Select-all is hidden once the selection already spans as many characters as the text.
        // For example, "abc" with selection 0..3 gives 3 == 3 and hides it. An empty text with a
        // collapsed selection gives 0 == 0 and hides it as well.
        val canSelectAll = Range.length(controller.currentValue().selection) !=
            controller.currentValue().styledText.text.length
        val secondaryAction = SelectionAction(controller, 0)
        val primaryAction = SelectionAction(controller, 1)
        val selectAllResources: Resources = context.resources
        // SelectionAction variant 1 is passed as the primary action and variant 0 as the secondary
        // one of the menu action.
        val selectAllAction = MenuAction(primaryAction, secondaryAction, 0)
        if (canSelectAll) {
            val key = MenuItemKeys.selectAll
            val label = selectAllResources.getString(android.R.string.selectAll)
            items.add(MenuItem(key, label, android.R.attr.actionModeSelectAllDrawable, selectAllAction))
        }
        val entry = MenuEntry.collapsedEntry
        // This entry shows only when the field is editable and the selection is collapsed, which
        // is the opposite selection condition from cut and copy.
        val showEntry = controller.isEditable() && Range.isCollapsed(controller.currentValue().selection)
        val entryStep = SelectionAction(controller, 2)
        val entryResources: Resources = context.resources
        val entryAction = MenuAction(entryStep, null, 0)
        if (showEntry) {
            val key = entry.key
            val label = entryResources.getString(entry.labelRes)
            items.add(MenuItem(key, label, entry.iconAttr, entryAction))
        }
        // The closing separator is added even when no item was added between the two separators.
        items.add(separator)
        return Unit
    }

    /**
     * Registers the SaveableEntry in extra under the key in captured. A key that is already active
     * throws IllegalArgumentException before anything changes. Otherwise, any saved state stored
     * for that key is removed and the entry becomes active. The returned DisposeCallback (variant
     * 1, holding the registry, key and entry) is what the caller must run when the entry leaves.
     * The invocation argument is ignored.
     */
    private fun registerSaveableEntry(item: Any?): Any {
        val registry = owner as SaveableRegistry
        val active = registry.activeEntries
        val key = captured
        if (active.containsKey(key)) {
            throw IllegalArgumentException("Key $key was used multiple times ")
        }
        // The saved state for this key is dropped before the entry is stored, so the savedStates
        // map holds nothing for a key while its entry is registered here.
        registry.savedStates.remove(key)
        val entries = registry.activeEntries
        val entry = extra as SaveableEntry
        entries.set(key, entry)
        return DisposeCallback(registry, 1, key, entry)
    }

    /**
     * Declares one lazy-row item per element of the ItemList in owner. Keys come from KeyLambda
     * variant 22 over IdSelector 19, and content types come from ContentTypeLambda variant 16.
     * Each item is drawn by RowItemLambda variant 1 with the FocusHandle in captured and the
     * callback in extra. Kind 3 follows the same shape with different selector variants and a
     * plain list.
     */
    private fun buildItemRow(item: Any?): Any {
        val scope = item as RowItemsScope
        val idSelector = IdSelector(19)
        val items = owner as ItemList
        val count = items.size
        val key = KeyLambda(22, idSelector, items)
        val contentType = ContentTypeLambda(items, 16)
        val content = RowItemLambda(items, 1, captured as FocusHandle, extra as Function1<Any?, Any?>)
        scope.items(count, key, contentType, ComposableBlock(2039820996, content, true))
        return Unit
    }

    /**
     * Draws a horizontal player progress bar as three stacked lines and a two-circle thumb, in
     * this order: the full-width track, a segment for the player position over the duration, the
     * played or seek segment, an outer circle and an inner circle. Every line is centred
     * vertically and stroked as wide as the full height. For example, a height of 8 gives centerY
     * 4 and an 8 px stroke, so each line fills the whole bar.
     */
    private fun drawProgressBar(item: Any?): Any {
        val drawScope = item as Painter
        // The draw size is one Long that holds the float bits of the width in the high 32 bits and
        // of the height in the low 32 bits. Shifting or masking and then calling Float.fromBits
        // recovers each dimension.
        val height = Float.fromBits((drawScope.size() and 0xffffffffL).toInt())
        val two = 2f
        val centerY = height / two
        val colors = owner as ProgressColors
        // Offsets are packed as the raw bits of x in the high and y in the low 32 bits.
        Painter.drawLine(
            drawScope,
            colors.trackColor,
            (0.0f.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL),
            (Float.fromBits((drawScope.size() shr 32).toInt()).toRawBits().toLong() shl 32) or
                (centerY.toRawBits().toLong() and 0xffffffffL),
            Float.fromBits((drawScope.size() and 0xffffffffL).toInt()),
            1,
            480
        )
        // The second segment starts at x 0 on the centre line, like the track.
        val bufferedStart = (0.0f.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
        val width = Float.fromBits((drawScope.size() shr 32).toInt())
        val progress = captured as ProgressState
        // The player position in milliseconds is converted to a duration so it can be divided by
        // progress.duration().
        val position = DurationFactory.of(progress.player.currentPosition(), TimeScale.MILLISECONDS)
        val duration = progress.duration()
        // Its end x is the position-to-duration ratio clamped to 0..1 and multiplied by the width.
        // A duration of zero whole milliseconds or less gives 0 instead of dividing. For example,
        // 30 s of 120 s on a 300 px bar ends at x 75.
        val bufferedX = (StdHelpers.coerceIn(
            if (Durations.wholeMillis(duration) > 0L) {
                StdHelpers.coerceIn(Durations.ratio(position, duration).toFloat(), 0.0f, 1.0f)
            } else {
                0.0f
            },
            0.0f,
            1.0f
        ) * width).toRawBits().toLong()
        val bufferedEnd = (centerY.toRawBits().toLong() and 0xffffffffL) or (bufferedX shl 32)
        val bufferedStroke = Float.fromBits((drawScope.size() and 0xffffffffL).toInt())
        Painter.drawLine(drawScope, colors.bufferedColor, bufferedStart, bufferedEnd, bufferedStroke, 1, 480)
        val progressStart = (0.0f.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
        // The third segment follows seekFraction while the user is seeking and playedFraction
        // otherwise. This fraction is not clamped here, so a value outside 0..1 draws past the
        // bar's ends.
        val progressX = (Float.fromBits((drawScope.size() shr 32).toInt()) *
            (if (progress.isSeeking()) progress.seekFraction() else progress.playedFraction())).toRawBits().toLong()
        val progressEnd = (centerY.toRawBits().toLong() and 0xffffffffL) or (progressX shl 32)
        val progressStroke = Float.fromBits((drawScope.size() and 0xffffffffL).toInt())
        Painter.drawLine(drawScope, colors.progressColor, progressStart, progressEnd, progressStroke, 1, 480)
        val thumbX = Float.fromBits((drawScope.size() shr 32).toInt()) *
            (if (progress.isSeeking()) progress.seekFraction() else progress.playedFraction())
        // The thumb radius is half the ThumbSize diameter converted to pixels. The inner circle is
        // smaller by a 4-unit border converted with toPx. For example, where toPx doubles values,
        // a diameter of 12 gives an outer radius of 12 and an inner radius of 4.
        val thumbRadius = drawScope.toPx(((extra as ReadableCell<*>).value as ThumbSize).diameter) / two
        val border = drawScope.toPx(4f)
        val thumbCenter = (thumbX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
        // The outer circle is drawn first so that the inner circle, which has the same centre,
        // paints over its middle.
        Painter.drawCircle(drawScope, colors.thumbOuterColor, thumbRadius, thumbCenter)
        val innerX = thumbX.toRawBits().toLong()
        val innerCenter = (centerY.toRawBits().toLong() and 0xffffffffL) or (innerX shl 32)
        Painter.drawCircle(drawScope, colors.thumbInnerColor, thumbRadius - border, innerCenter)
        return Unit
    }

    /**
     * Connects the optional PlayerLifecycleObserver in owner to the ExoPlayer in extra and to the
     * lifecycle of the captured owner. It always returns DisposeAction variant 7 with the observer
     * and the lifecycle owner, even when the observer is null and nothing was attached.
     */
    private fun attachPlayerObserver(item: Any?): Any {
        val observer = owner as PlayerLifecycleObserver?
        val lifecycleOwner = captured as LifecycleOwner
        if (observer != null) {
            val lifecycle = lifecycleOwner.lifecycle
            val player = extra as ExoPlayer
            // The observer holds the player only through a WeakReference, so this reference alone
            // does not keep the player reachable.
            observer.playerRef = WeakReference(player)
            // The listener added to the player is the current value of the observer's listener
            // holder, read once at attach time.
            val listener = observer.listener.value as PlaybackListener
            (player as PlayerImpl).addListener(listener)
            lifecycle.addObserver(observer)
        }
        return DisposeAction(7, observer, lifecycleOwner)
    }

    /**
     * Builds a lifecycle observer with androidx.core.view.m_2 from variant 3, the callback in
     * captured and the player in extra, and adds it to the owner's lifecycle. The returned
     * DisposeAction variant 8 holds that lifecycle owner and the same observer, so the caller can
     * later act on exactly this pair.
     */
    private fun observeLifecycle(item: Any?): Any {
        val player = extra as ExoPlayer
        val onEvent = captured as Function0<Any?>
        val observer = androidx.core.view.m_2(3, onEvent, player)
        val lifecycleOwner = owner as LifecycleOwner
        lifecycleOwner.lifecycle.addObserver(observer)
        return DisposeAction(8, lifecycleOwner, observer)
    }

    /**
     * Wraps the callback in captured and the View in extra into a ViewPlayerListener and appends
     * it straight to the player's listeners collection. The returned DisposeAction variant 13
     * holds that listener and the player for later removal.
     */
    private fun attachViewListener(item: Any?): Any {
        val player = owner as ExoPlayer
        val view = extra as View
        val callback = captured as Function1<Any?, Any?>
        val listener = ViewPlayerListener(callback, view)
        (player as PlayerImpl).listeners.add(listener)
        return DisposeAction(13, listener, player)
    }

    /**
     * Dispatches on kind. Small branches run inline, and longer ones go to the private helpers
     * above. Any kind not listed, such as 15, a negative value or 24 and up, falls into the final
     * branch and treats the argument as a PlaybackPhase. The result is Unit, a list of rows, a
     * dispose object, or whatever the delegated call returns.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Kind 0 runs one scroll-animation step: the argument is the requested delta. The sign
            // is flipped unless the node is reversed, the delta goes through the node's offset
            // conversion and reversal, and the holder's logic performs the scroll. The consumed
            // amount is then mapped back the same way. For example, when reversal changes nothing,
            // a request of 10 becomes -10; if the scroll returns -4, then consumed is 4.
            0 -> {
                val floatValue = value as Float
                val node = owner as ScrollableNode
                val direction = if (node.reverseDirection) 1.0f else -1.0f
                val delta = direction * floatValue
                val logic = node.scrollingLogic
                val offset = logic.reverseIfNeeded(logic.toOffset(delta))
                val scrollLogic = (extra as ScrollScopeHolder).logic
                val consumed = logic.toFloat(
                    logic.reverseIfNeeded(scrollLogic.performScroll(scrollLogic.scrollScope, offset, 1))
                ) * direction
                // Magnitudes are compared, so any partial consumption in either direction cancels
                // the captured job. In the example, 4 < 10 cancels it, while exact consumption
                // keeps the animation running.
                if (Math.abs(consumed) < Math.abs(floatValue)) {
                    val message = "Scroll animation cancelled because scroll was not consumed (" + consumed +
                        " < " + floatValue + ")"
                    Jobs.cancel(captured as JobScope, message, null)
                }
                Unit
            }

            // Kind 1 runs the SQL text in owner against the connection passed in and turns every
            // row into a TrackingEventEntity. The ids in captured fill the placeholders in list
            // order, and the converters of the dao in extra turn the type columns into values. The
            // statement is closed in finally, so it is released even when binding, stepping or a
            // conversion throws.
            1 -> {
                val ids = captured as List<*>
                val dao = extra as TrackingEventDao
                val connection = value as DbConnection
                val statement = connection.prepare(owner as String)
                try {
                    // SQL bind positions start at 1, so the first id binds to parameter 1 and the
                    // nth id to parameter n. An element that is not a String throws
                    // ClassCastException.
                    var index = 1
                    for (id in ids) {
                        statement.bindText(index, id as String)
                        index++
                    }
                    // Each column position is resolved by name through c_2.z once, before
                    // stepping. The loop then reads rows only by these positions.
                    val idColumn = com.draribex.plugin.core.c_2.z(statement, "id")
                    val contentTypeColumn = com.draribex.plugin.core.c_2.z(statement, "tracking_content_type")
                    val eventTypeColumn = com.draribex.plugin.core.c_2.z(statement, "tracking_event_type")
                    val sentAtColumn = com.draribex.plugin.core.c_2.z(statement, "sent_at")
                    val createdAtColumn = com.draribex.plugin.core.c_2.z(statement, "created_at")
                    val events = ArrayList<TrackingEventEntity>()
                    while (statement.step()) {
                        val id = statement.getText(idColumn)
                        // The content type may be read as null, but a null result from the
                        // converter throws IllegalStateException. That aborts the whole read, and
                        // no partial list is returned.
                        val contentTypeText =
                            if (statement.isNull(contentTypeColumn)) null else statement.getText(contentTypeColumn)
                        val converters = dao.converters
                        val contentType = converters.toTrackingContentType(contentTypeText)
                            ?: throw IllegalStateException("Expected NON-NULL 'io.obvibex.tracking.model.constant.TrackingContentType', but it was NULL.")
                        val eventType = converters.toTrackingEventType(
                            if (statement.isNull(eventTypeColumn)) null else statement.getText(eventTypeColumn)
                        ) ?: throw IllegalStateException("Expected NON-NULL 'io.obvibex.tracking.model.constant.TrackingEventType', but it was NULL.")
                        // The sent_at and created_at columns keep SQL NULL as a Kotlin null
                        // instead of turning it into 0.
                        val sentAt = if (statement.isNull(sentAtColumn)) null else statement.getLong(sentAtColumn)
                        val createdAt =
                            if (statement.isNull(createdAtColumn)) null else statement.getLong(createdAtColumn)
                        events.add(TrackingEventEntity(id, contentType, eventType, sentAt, createdAt))
                    }
                    // A query that matches no rows returns an empty list.
                    events
                } finally {
                    statement.close()
                }
            }

            // Kind 2 mirrors kind 1 for ImpressionEntity rows. It reads the content_type and
            // appeared_duration columns, takes its converters from the ImpressionDao in extra and
            // also closes the statement in finally.
            2 -> {
                val ids = captured as List<*>
                val dao = extra as ImpressionDao
                val connection = value as DbConnection
                val statement = connection.prepare(owner as String)
                try {
                    var index = 1
                    for (id in ids) {
                        statement.bindText(index, id as String)
                        index++
                    }
                    val idColumn = com.draribex.plugin.core.c_2.z(statement, "id")
                    val contentTypeColumn = com.draribex.plugin.core.c_2.z(statement, "content_type")
                    val durationColumn = com.draribex.plugin.core.c_2.z(statement, "appeared_duration")
                    val sentAtColumn = com.draribex.plugin.core.c_2.z(statement, "sent_at")
                    val createdAtColumn = com.draribex.plugin.core.c_2.z(statement, "created_at")
                    val impressions = ArrayList<ImpressionEntity>()
                    while (statement.step()) {
                        val id = statement.getText(idColumn)
                        val contentTypeText =
                            if (statement.isNull(contentTypeColumn)) null else statement.getText(contentTypeColumn)
                        val converters = dao.converters
                        val contentType = converters.toContentType(contentTypeText)
                            ?: throw IllegalStateException("Expected NON-NULL 'com.obvibex.io.dorleza.model.constant.ContentType', but it was NULL.")
                        // The appeared_duration column is read with getLong and has no null check,
                        // unlike the two timestamp columns below.
                        val appearedDuration = statement.getLong(durationColumn)
                        val sentAt = if (statement.isNull(sentAtColumn)) null else statement.getLong(sentAtColumn)
                        val createdAt =
                            if (statement.isNull(createdAtColumn)) null else statement.getLong(createdAtColumn)
                        impressions.add(ImpressionEntity(id, contentType, appearedDuration, sentAt, createdAt))
                    }
                    impressions
                } finally {
                    statement.close()
                }
            }

            // Kind 3 declares row items like buildItemRow, but keys come from KeyLambda variant 1
            // over IdLambda 9 and types from ContentTypeLambda variant 1. Its RowItemLambda
            // variant 0 receives the captured list instead of a focus handle.
            3 -> {
                val scope = value as RowItemsScope
                val idLambda = IdLambda(9)
                val items = owner as ItemList
                val count = items.size
                val key = KeyLambda(1, idLambda, items)
                val contentType = ContentTypeLambda(items, 1)
                val content = RowItemLambda(items, 0, captured as List<*>, extra as Function1<Any?, Any?>)
                scope.items(count, key, contentType, ComposableBlock(2039820996, content, true))
                Unit
            }

            // Kind 4 handles a new text field value. It stores the whole value (text and
            // selection) in the captured cell and keeps the plain text in the extra cell. It calls
            // the owner callback only when the plain text differs from the previous string. For
            // example, going from "ab" to "ab" with a moved cursor updates both cells but makes no
            // call, while going to "abc" calls the callback with "abc".
            4 -> {
                val textValue = value as TextValue
                (captured as MutableCell<Any?>).value = textValue
                val textState = extra as MutableCell<Any?>
                // The comparison is made before the extra cell is overwritten. Doing it afterwards
                // would always find the texts equal and the callback would never run.
                val unchanged = (textState.value as String?) == textValue.styledText.text
                val styledText = textValue.styledText
                textState.value = styledText.text
                if (!unchanged) {
                    val text = styledText.text
                    (owner as Function1<Any?, Any?>).invoke(text)
                }
                Unit
            }

            // Kind 5 draws a text field's content when its layout is available. It first paints at
            // most one highlight, choosing by priority: the preview range, then the deletion
            // range, then the selection of the captured TextValue. Then it paints the paragraphs,
            // clipped to the layout size when the text overflows. Without a layout it draws
            // nothing.
            5 -> {
                val drawScope = value as Painter
                val fieldState = owner as FieldState
                val layoutState = fieldState.layoutState()
                if (layoutState != null) {
                    val canvas = drawScope.drawContext().canvas()
                    // Both highlight ranges are read from snapshot cells as packed Range Longs,
                    // the same encoding that Range.min, Range.max and Range.isCollapsed take.
                    val previewRange = ((fieldState.previewHighlight as SnapshotCell<*>).value as Range).packed
                    val deletionRange = ((fieldState.deletionHighlight as SnapshotCell<*>).value as Range).packed
                    val highlightColor = fieldState.highlightColor
                    val previewCollapsed = Range.isCollapsed(previewRange)
                    val result = layoutState.result
                    val paint = fieldState.highlightPaint
                    val offsetTranslator = extra as OffsetTranslator
                    val input = result.input
                    // A non-collapsed preview range wins, and the deletion and selection
                    // highlights are skipped for this frame.
                    if (!previewCollapsed) {
                        paint.setColor(highlightColor)
                        // Range ends are mapped through the OffsetTranslator in extra into
                        // transformed-text offsets. When both ends land on the same offset, no
                        // path is drawn.
                        val start = offsetTranslator.toTransformed(Range.min(previewRange))
                        val end = offsetTranslator.toTransformed(Range.max(previewRange))
                        if (start != end) {
                            canvas.drawPath(result.pathForRange(start, end), paint)
                        }
                    } else if (!Range.isCollapsed(deletionRange)) {
                        // The deletion highlight is tinted from the text style colour at one fifth
                        // of its alpha. For example, alpha 1.0 becomes 0.2 and alpha 0.5 becomes
                        // 0.1.
                        val styleColor = input.style.color()
                        var boxedColor: ColorValue? = ColorValue(styleColor)
                        // 16 marks an unspecified color.
                        if (styleColor == 16L) {
                            boxedColor = null
                        }
                        val baseColor = if (boxedColor != null) boxedColor.packed else ColorValue.DEFAULT
                        paint.setColor(ColorValue.withAlpha(baseColor, ColorValue.alpha(baseColor) * 0.2f))
                        val start = offsetTranslator.toTransformed(Range.min(deletionRange))
                        val end = offsetTranslator.toTransformed(Range.max(deletionRange))
                        if (start != end) {
                            canvas.drawPath(result.pathForRange(start, end), paint)
                        }
                    } else {
                        // The plain selection highlight is used only when the preview and deletion
                        // ranges are both collapsed.
                        val selection = (captured as TextValue).selection
                        if (!Range.isCollapsed(selection)) {
                            paint.setColor(highlightColor)
                            val start = offsetTranslator.toTransformed(Range.min(selection))
                            val end = offsetTranslator.toTransformed(Range.max(selection))
                            if (start != end) {
                                canvas.drawPath(result.pathForRange(start, end), paint)
                            }
                        }
                    }
                    val size = result.size
                    val paragraphs = result.paragraphs
                    // Clipping is needed when the layout's integer width (high 32 bits) or height
                    // (low 32 bits) is smaller than the paragraphs, or when max lines were
                    // exceeded, unless the overflow equals 3. For example, a 200×40 layout with
                    // 60-pixel-high paragraphs is clipped.
                    val clip = ((size shr 32).toInt() < paragraphs.width || paragraphs.didExceedMaxLines ||
                        (size and 0xffffffffL).toInt() < paragraphs.height) &&
                        !ValueChecks.sameValue(input.overflow, 3)
                    if (clip) {
                        // The clip rectangle starts at offset 0 and uses the layout width and
                        // height converted from int to float bits and packed back into one Long.
                        val bounds = RectFactory.fromOffsetAndSize(
                            0L,
                            ((size shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                                ((size and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
                        )
                        // The canvas is saved just before the clip so that the restore in finally
                        // removes exactly this clip.
                        canvas.save()
                        DrawCanvas.clipRect(canvas, bounds)
                    }
                    val spanStyle = input.style.spanStyle
                    // A missing decoration, shadow or draw style falls back to its none or fill
                    // default before painting.
                    val decoration = spanStyle.textDecoration ?: DecorationStyle.none
                    val foreground = spanStyle.foreground
                    val shadow = spanStyle.shadow ?: ShadowSpec.none
                    val drawStyle = spanStyle.drawStyle ?: FillStyle.instance
                    try {
                        // When the foreground has a brush, it paints with that brush and the
                        // foreground alpha. Otherwise it paints with a solid colour. In both paths
                        // the unspecified foreground is replaced by an alpha of 1.0 or by
                        // ColorValue.DEFAULT.
                        val brush = foreground.brush()
                        val unspecified = UnspecifiedForeground.instance
                        if (brush != null) {
                            ParagraphSet.paintWithBrush(
                                paragraphs, canvas, brush,
                                if (foreground !== unspecified) foreground.alpha else 1.0f,
                                shadow, decoration, drawStyle
                            )
                        } else {
                            ParagraphSet.paintWithColor(
                                paragraphs, canvas,
                                if (foreground !== unspecified) foreground.color() else ColorValue.DEFAULT,
                                shadow, decoration, drawStyle
                            )
                        }
                    } finally {
                        // Restoring in finally, and only when save was called, keeps save and
                        // restore paired even if painting throws.
                        if (clip) {
                            canvas.restore()
                        }
                    }
                }
                Unit
            }

            // Kind 6 is one step of a style mapping over ranged items (see kind 9). The owner
            // BooleanRef records whether the previous range equalled the reference range in
            // captured. When it did, a following TextSpanStyle range with the same start and end
            // is replaced by the extra style, or by a new TextSpanStyle if that is null. Any other
            // range is returned unchanged.
            6 -> {
                val range = value as RangedItem
                val previous = owner as Ref.BooleanRef
                val reference = captured as RangedItem
                val result = if (previous.element && range.item is TextSpanStyle &&
                    range.start == reference.start && range.end == reference.end
                ) {
                    RangedItem((extra as TextSpanStyle?) ?: TextSpanStyle(), range.start, range.end)
                } else {
                    range
                }
                // The flag is updated only after the decision, so it describes the range just seen
                // and affects the next call. With ranges [link 0..5, style 0..5], where the first
                // equals the reference, the second is replaced.
                previous.element = reference == range
                result
            }

            // Kind 7 applies a batch of edit commands through the CommandApplier in owner. The
            // result is pushed to the input session held in the extra ObjectRef, if one is set at
            // that moment, and then handed to the captured change handler. The session is read
            // before applying, and a null session just skips the update.
            7 -> {
                val commands = value as List<*>
                val session = (extra as Ref.ObjectRef<*>).element as InputSession?
                val result = (owner as CommandApplier).apply(commands)
                session?.updateState(null, result)
                (captured as ValueChangeHandler).invoke(result)
                Unit
            }

            // Kind 8 carries out one key action on the TextEditState passed in, chosen by the
            // ordinal of the owner KeyAction. The extra BooleanRef is written only by the newline
            // and tab cases, 44 and 45; every other case leaves it as the caller set it.
            // Horizontal, word, line and document moves clear cachedPosition.x, while the vertical
            // and page moves (10, 11, 13, 14) leave it as it is.
            8 -> {
                val edit = value as TextEditState
                val ordinal = (owner as KeyAction).ordinal
                val handled = extra as Ref.BooleanRef
                val handler = captured as KeyCommandHandler
                when (ordinal) {
                    // With a collapsed selection, the cursor moves one step left. With a range,
                    // the selection collapses onto its left edge: the start in left-to-right text,
                    // the end otherwise. Empty text is left as it is.
                    0 -> {
                        edit.cachedPosition.x = null
                        if (edit.text.text.length > 0) {
                            if (Range.isCollapsed(edit.selection)) {
                                edit.moveCursorLeft()
                            } else if (edit.isLtr()) {
                                val start = Range.min(edit.selection)
                                edit.setSelection(start, start)
                            } else {
                                val end = Range.max(edit.selection)
                                edit.setSelection(end, end)
                            }
                        }
                    }
                    // This is the mirror of case 0. The cursor moves right, or a range collapses
                    // onto its right edge, which is the end in left-to-right text.
                    1 -> {
                        edit.cachedPosition.x = null
                        if (edit.text.text.length > 0) {
                            if (Range.isCollapsed(edit.selection)) {
                                edit.moveCursorRight()
                            } else if (edit.isLtr()) {
                                val end = Range.max(edit.selection)
                                edit.setSelection(end, end)
                            } else {
                                val start = Range.min(edit.selection)
                                edit.setSelection(start, start)
                            }
                        }
                    }
                    // A word step to the right moves forward in left-to-right text and backward in
                    // right-to-left text. A null offset from the word lookup leaves the selection
                    // unchanged.
                    2 -> {
                        val position = edit.cachedPosition
                        position.x = null
                        if (edit.text.text.length > 0) {
                            if (edit.isLtr()) {
                                position.x = null
                                if (edit.text.text.length > 0) {
                                    val offset = edit.wordOffsetForward()
                                    if (offset != null) {
                                        edit.setSelection(offset, offset)
                                    }
                                }
                            } else {
                                position.x = null
                                if (edit.text.text.length > 0) {
                                    val offset = edit.wordOffsetBackward()
                                    if (offset != null) {
                                        edit.setSelection(offset, offset)
                                    }
                                }
                            }
                        }
                    }
                    // A word step to the left is the reverse of case 2: backward in left-to-right
                    // text and forward otherwise.
                    3 -> {
                        val position = edit.cachedPosition
                        position.x = null
                        if (edit.text.text.length > 0) {
                            if (edit.isLtr()) {
                                position.x = null
                                if (edit.text.text.length > 0) {
                                    val offset = edit.wordOffsetBackward()
                                    if (offset != null) {
                                        edit.setSelection(offset, offset)
                                    }
                                }
                            } else {
                                position.x = null
                                if (edit.text.text.length > 0) {
                                    val offset = edit.wordOffsetForward()
                                    if (offset != null) {
                                        edit.setSelection(offset, offset)
                                    }
                                }
                            }
                        }
                    }
                    4 -> edit.moveToNextParagraph()
                    5 -> edit.moveToPreviousParagraph()
                    // Cases 6 and 7 go to the start or end of the line regardless of text
                    // direction; cases 8 and 9 below pick start or end based on the direction.
                    6 -> edit.moveToLineStart()
                    7 -> edit.moveToLineEnd()
                    8 -> {
                        edit.cachedPosition.x = null
                        if (edit.text.text.length > 0) {
                            if (edit.isLtr()) {
                                edit.moveToLineStart()
                            } else {
                                edit.moveToLineEnd()
                            }
                        }
                    }
                    9 -> {
                        edit.cachedPosition.x = null
                        if (edit.text.text.length > 0) {
                            if (edit.isLtr()) {
                                edit.moveToLineEnd()
                            } else {
                                edit.moveToLineStart()
                            }
                        }
                    }
                    // Cases 10 and 11 move one line up or down using the layout result. Without a
                    // layout result, or with empty text, the selection stays where it is.
                    10 -> {
                        if (edit.text.text.length > 0) {
                            val layoutResult = edit.layoutResult
                            if (layoutResult != null) {
                                val offset = edit.verticalOffset(layoutResult, -1)
                                edit.setSelection(offset, offset)
                            }
                        }
                    }
                    11 -> {
                        if (edit.text.text.length > 0) {
                            val layoutResult = edit.layoutResult
                            if (layoutResult != null) {
                                val offset = edit.verticalOffset(layoutResult, 1)
                                edit.setSelection(offset, offset)
                            }
                        }
                    }
                    // Ordinals 12 and 48 do nothing here and do not touch the handled flag.
                    12, 48 -> Unit
                    // Cases 13 and 14 move one page up or down using the layout state, and need it
                    // to be non-null just as the line moves need a layout result.
                    13 -> {
                        if (edit.text.text.length > 0) {
                            val layoutState = edit.layoutState
                            if (layoutState != null) {
                                val offset = edit.pageOffset(layoutState, -1)
                                edit.setSelection(offset, offset)
                            }
                        }
                    }
                    14 -> {
                        if (edit.text.text.length > 0) {
                            val layoutState = edit.layoutState
                            if (layoutState != null) {
                                val offset = edit.pageOffset(layoutState, 1)
                                edit.setSelection(offset, offset)
                            }
                        }
                    }
                    // Cases 15 and 16 collapse the cursor to the start or the end of the text. For
                    // example, "hello" gives 0..0 or 5..5.
                    15 -> {
                        edit.cachedPosition.x = null
                        if (edit.text.text.length > 0) {
                            edit.setSelection(0, 0)
                        }
                    }
                    16 -> {
                        edit.cachedPosition.x = null
                        val text = edit.text
                        if (text.text.length > 0) {
                            val length = text.text.length
                            edit.setSelection(length, length)
                        }
                    }
                    // Copy, paste and cut are delegated to the handler's selection controller.
                    // Copy is called with false.
                    17 -> handler.selectionController.copySelection(false)
                    18 -> handler.selectionController.pasteClipboard()
                    19 -> handler.selectionController.cutSelection()
                    // Cases 20 to 25 each ask the edit state for deletion commands through
                    // DeleteCommandLambda variants 13 to 18. A null result means nothing is
                    // deleted and no commands are applied.
                    20 -> {
                        val commands = edit.deletionCommands(DeleteCommandLambda(13))
                        if (commands != null) {
                            handler.applyCommands(commands)
                        }
                    }
                    21 -> {
                        val commands = edit.deletionCommands(DeleteCommandLambda(14))
                        if (commands != null) {
                            handler.applyCommands(commands)
                        }
                    }
                    22 -> {
                        val commands = edit.deletionCommands(DeleteCommandLambda(15))
                        if (commands != null) {
                            handler.applyCommands(commands)
                        }
                    }
                    23 -> {
                        val commands = edit.deletionCommands(DeleteCommandLambda(16))
                        if (commands != null) {
                            handler.applyCommands(commands)
                        }
                    }
                    24 -> {
                        val commands = edit.deletionCommands(DeleteCommandLambda(17))
                        if (commands != null) {
                            handler.applyCommands(commands)
                        }
                    }
                    25 -> {
                        val commands = edit.deletionCommands(DeleteCommandLambda(18))
                        if (commands != null) {
                            handler.applyCommands(commands)
                        }
                    }
                    // Case 26 selects from 0 to the text length. Empty text keeps its selection.
                    26 -> {
                        edit.cachedPosition.x = null
                        val text = edit.text
                        if (text.text.length > 0) {
                            edit.setSelection(0, text.text.length)
                        }
                    }
                    // Cases 27 to 42 repeat the moves above and then call extendSelection. That
                    // call runs even when the text is empty or the move did nothing.
                    27 -> {
                        edit.moveCursorLeft()
                        edit.extendSelection()
                    }
                    28 -> {
                        edit.moveCursorRight()
                        edit.extendSelection()
                    }
                    29 -> {
                        if (edit.text.text.length > 0) {
                            val layoutResult = edit.layoutResult
                            if (layoutResult != null) {
                                val offset = edit.verticalOffset(layoutResult, -1)
                                edit.setSelection(offset, offset)
                            }
                        }
                        edit.extendSelection()
                    }
                    30 -> {
                        if (edit.text.text.length > 0) {
                            val layoutResult = edit.layoutResult
                            if (layoutResult != null) {
                                val offset = edit.verticalOffset(layoutResult, 1)
                                edit.setSelection(offset, offset)
                            }
                        }
                        edit.extendSelection()
                    }
                    31 -> {
                        if (edit.text.text.length > 0) {
                            val layoutState = edit.layoutState
                            if (layoutState != null) {
                                val offset = edit.pageOffset(layoutState, -1)
                                edit.setSelection(offset, offset)
                            }
                        }
                        edit.extendSelection()
                    }
                    32 -> {
                        if (edit.text.text.length > 0) {
                            val layoutState = edit.layoutState
                            if (layoutState != null) {
                                val offset = edit.pageOffset(layoutState, 1)
                                edit.setSelection(offset, offset)
                            }
                        }
                        edit.extendSelection()
                    }
                    33 -> {
                        edit.cachedPosition.x = null
                        if (edit.text.text.length > 0) {
                            edit.setSelection(0, 0)
                        }
                        edit.extendSelection()
                    }
                    34 -> {
                        edit.cachedPosition.x = null
                        val text = edit.text
                        if (text.text.length > 0) {
                            val length = text.text.length
                            edit.setSelection(length, length)
                        }
                        edit.extendSelection()
                    }
                    35 -> {
                        val position = edit.cachedPosition
                        position.x = null
                        if (edit.text.text.length > 0) {
                            if (edit.isLtr()) {
                                position.x = null
                                if (edit.text.text.length > 0) {
                                    val offset = edit.wordOffsetBackward()
                                    if (offset != null) {
                                        edit.setSelection(offset, offset)
                                    }
                                }
                            } else {
                                position.x = null
                                if (edit.text.text.length > 0) {
                                    val offset = edit.wordOffsetForward()
                                    if (offset != null) {
                                        edit.setSelection(offset, offset)
                                    }
                                }
                            }
                        }
                        edit.extendSelection()
                    }
                    36 -> {
                        val position = edit.cachedPosition
                        position.x = null
                        if (edit.text.text.length > 0) {
                            if (edit.isLtr()) {
                                position.x = null
                                if (edit.text.text.length > 0) {
                                    val offset = edit.wordOffsetForward()
                                    if (offset != null) {
                                        edit.setSelection(offset, offset)
                                    }
                                }
                            } else {
                                position.x = null
                                if (edit.text.text.length > 0) {
                                    val offset = edit.wordOffsetBackward()
                                    if (offset != null) {
                                        edit.setSelection(offset, offset)
                                    }
                                }
                            }
                        }
                        edit.extendSelection()
                    }
                    37 -> {
                        edit.moveToNextParagraph()
                        edit.extendSelection()
                    }
                    38 -> {
                        edit.moveToPreviousParagraph()
                        edit.extendSelection()
                    }
                    39 -> {
                        edit.moveToLineStart()
                        edit.extendSelection()
                    }
                    40 -> {
                        edit.moveToLineEnd()
                        edit.extendSelection()
                    }
                    41 -> {
                        edit.cachedPosition.x = null
                        if (edit.text.text.length > 0) {
                            if (edit.isLtr()) {
                                edit.moveToLineStart()
                            } else {
                                edit.moveToLineEnd()
                            }
                        }
                        edit.extendSelection()
                    }
                    42 -> {
                        edit.cachedPosition.x = null
                        if (edit.text.text.length > 0) {
                            if (edit.isLtr()) {
                                edit.moveToLineEnd()
                            } else {
                                edit.moveToLineStart()
                            }
                        }
                        edit.extendSelection()
                    }
                    // Case 43 collapses the selection without extending it, and only when the text
                    // is non-empty.
                    43 -> {
                        edit.cachedPosition.x = null
                        if (edit.text.text.length > 0) {
                            // Collapse onto the end offset kept in the low 32 bits.
                            val end = (edit.selection and 0xffffffffL).toInt()
                            edit.setSelection(end, end)
                        }
                    }
                    // In a multi-line field, Enter inserts a newline as a one-command list. In a
                    // single-line field it runs the handler's IME action and stores the result in
                    // the handled flag, so the caller learns whether the key was used.
                    44 -> {
                        if (!handler.singleLine) {
                            handler.applyCommands(android.support.v4.media.session.s_2.A(InsertTextCommand("\n", 1)))
                        } else {
                            val changeHandler = handler.fieldState.changeHandler
                            handled.element = changeHandler.fieldState.actionRunner.runAction(handler.imeAction)
                        }
                    }
                    // Tab inserts a tab character only in multi-line fields. A single-line field
                    // marks the key as not handled so the caller can pass it on.
                    45 -> {
                        if (!handler.singleLine) {
                            handler.applyCommands(android.support.v4.media.session.s_2.A(InsertTextCommand("\t", 1)))
                        } else {
                            handled.element = false
                        }
                    }
                    // Undo first records the current value in the history. It then moves the top
                    // undo node onto the redo stack, subtracts that node's text length from
                    // storedChars and restores the node beneath it. The stack needs at least two
                    // nodes, because with a single node nothing is restored. For example, undo [C,
                    // B, A] becomes undo [B, A] and redo [C], and B is passed to onValueChange.
                    46 -> {
                        val history = handler.undoManager
                        if (history != null) {
                            val selection = edit.selection
                            val text = edit.text
                            // The snapshot is taken before popping, so the current text can be the
                            // node that the pop moves onto the redo stack.
                            history.snapshot(TextValue.copyWith(edit.value, text, selection, 4))
                        }
                        val history2 = handler.undoManager
                        if (history2 != null) {
                            var restored: TextValue? = null
                            val currentUndo = history2.undoStack
                            if (currentUndo != null) {
                                val undoItem = currentUndo.next as undo.StackNode?
                                if (undoItem != null) {
                                    history2.undoStack = undoItem
                                    history2.storedChars -= (currentUndo.item as TextValue).styledText.text.length
                                    val item = currentUndo.item as TextValue
                                    val redoItem = history2.redoStack
                                    history2.redoStack = undo.StackNode(redoItem, item)
                                    restored = undoItem.item as TextValue
                                }
                            }
                            if (restored != null) {
                                handler.onValueChange.invoke(restored)
                            }
                        }
                    }
                    // Redo pops the top redo node, pushes it onto the undo stack, adds its text
                    // length to storedChars and restores it. For example, redo [C] with undo [B,
                    // A] ends with undo [C, B, A] and C as the value. An empty redo stack changes
                    // nothing.
                    47 -> {
                        val history = handler.undoManager
                        if (history != null) {
                            var restored: TextValue? = null
                            val currentRedo = history.redoStack
                            if (currentRedo != null) {
                                history.redoStack = currentRedo.next as undo.StackNode?
                                val item = currentRedo.item as TextValue
                                val undoItem = history.undoStack
                                history.undoStack = undo.StackNode(undoItem, item)
                                val count = history.storedChars
                                history.storedChars = item.styledText.text.length + count
                                restored = currentRedo.item as TextValue
                            }
                            if (restored != null) {
                                handler.onValueChange.invoke(restored)
                            }
                        }
                    }
                    else -> throw BranchMismatchException(0)
                }
                Unit
            }

            // Kind 9 computes a link's style for its current interaction state and restyles the
            // text with it. The interaction flags use bit 1 for focused, bit 2 for hovered and bit
            // 4 for pressed. The chain is base.merge(focused), then .merge(hovered), then
            // .merge(pressed), and a style whose flag is clear enters as null. For example, flags
            // 5 merge the focused and pressed styles onto the base style.
            9 -> {
                val styleScope = value as StyleScope
                val range = captured as RangedItem
                val item = range.item
                val styles = (item as LinkItem).styles()
                val baseStyle = styles?.style
                val interactions = (extra as LinkState).interactionFlags
                var focusedStyle = if ((interactions.intValue() and 1) != 0) item.styles()?.focusedStyle else null
                if (baseStyle != null) {
                    focusedStyle = baseStyle.merge(focusedStyle)
                }
                var hoveredStyle = if ((interactions.intValue() and 2) != 0) item.styles()?.hoveredStyle else null
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.merge(hoveredStyle)
                }
                var pressedStyle: TextSpanStyle? = null
                if ((interactions.intValue() and 4) != 0) {
                    val current = item.styles()
                    if (current != null) {
                        pressedStyle = current.pressedStyle
                    }
                }
                // When there is no hovered style, which also means there is no base or focused
                // style, the result is the pressed style alone. That may be null, in which case
                // kind 6 falls back to a default TextSpanStyle.
                val mergedStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle
                val merged = Ref.BooleanRef()
                // A fresh BooleanRef starting at false is created for each call, so no match from
                // an earlier mapping carries over to the first range of this one.
                val styler = StateEffectRunner(merged, 6, range, mergedStyle)
                styleScope.resultText = styleScope.sourceText.mapStyles(styler)
                Unit
            }

            10 -> addActionItems(value)

            // Kind 11 appends the captured navigation entry to the snapshot list in owner. It
            // returns DisposeCallback variant 0 with the EntryOwner in extra, the entry and the
            // list, for the caller to run when the entry leaves. Each call appends once more.
            11 -> {
                val entry = captured as NavEntry
                val entries = owner as SnapshotStateList<Any?>
                entries.add(entry)
                DisposeCallback(extra as EntryOwner, 0, entry, entries)
            }

            12 -> onSubscriptionLoaded(value)
            13 -> onPointerDrag(value)
            14 -> buildTextMenu(value)
            // Kind 15, a plan chosen on the subscription screens, moved to app.subscription.nav.PlanSelectedAction.

            16 -> {
                // Kind 16 passes the received string, the OutgoingContent in owner and the two
                // callbacks in captured and extra to HttpCacheKt.a. The branch returns whatever
                // that call returns.
                val text = value as String
                HttpCacheKt.a(
                    owner as OutgoingContent,
                    captured as Function1<Any?, Any?>,
                    extra as Function1<Any?, Any?>,
                    text
                )
            }

            // Kind 17 hands the packet writer and the Signature to TLSClientHandshake.a together
            // with the HashAndSign in owner and the captured handshake, and returns that call's
            // result.
            17 -> {
                val signature = extra as Signature
                val writer = value as PacketWriter
                TLSClientHandshake.a(owner as HashAndSign, captured as TLSClientHandshake, signature, writer)
            }

            // Among the helper-backed kinds, 18, 21, 22 and 23 return dispose objects that the
            // caller must keep, while 19 and 20 return Unit.
            18 -> registerSaveableEntry(value)
            19 -> buildItemRow(value)
            20 -> drawProgressBar(value)
            21 -> attachPlayerObserver(value)
            22 -> observeLifecycle(value)
            23 -> attachViewListener(value)

            else -> {
                // The final branch reacts to a playback phase ordinal reported to the WatchTracker
                // in owner. Ordinal 3 only finishes the session. Ordinal 5 finishes it and then
                // reports the content id, title, type and episode id to the four-argument callback
                // in captured. Every other ordinal does nothing.
                val progress = value as PlaybackPhase
                val ordinal = progress.ordinal
                val player = owner as WatchTracker
                if (ordinal != 3) {
                    if (ordinal == 5) {
                        player.finishSession()
                        val content = extra as PlayingContent
                        val video: Video? = content.video
                        // A missing video or a missing episode id is reported as 0L, so the
                        // callback always receives a Long.
                        val episodeId = video?.episodeId ?: 0L
                        val callback = captured as Function4<Any?, Any?, Any?, Any?, Any?>
                        callback.invoke(
                            content.contentId,
                            content.contentTitle,
                            content.contentType,
                            episodeId
                        )
                    }
                } else {
                    player.finishSession()
                }
                Unit
            }
        }
    }
}
