/*
 * Acts as a three-argument composable body whose mode selects one of two separate pieces of UI.
 * Mode 0, chosen by the constructor that takes a UiModifier, emits a rounded, padded box holding a
 * centred column with a message, a spacer and a row of cancel and confirm buttons. Mode 1, chosen
 * by the constructor that takes a lambda, builds and returns a modifier that tracks focus and
 * handles key events. Both paths drive the composer through paired start/end group calls and
 * remembered slot values, so every start must be closed in the same order. sessionId keys the
 * remembered draw block and key handler, so a new id rebuilds them.
 */
package app.tracking.storage

import compose.GroupEnds
import draw.DrawModifiers
import focus.FocusModifiers
import foundation.Backgrounds
import foundation.NodeUpdates
import graphics.Shapes
import helpers.GroupHelpers
import input.KeyModifiers
import interaction.KeyHandler
import interaction.StateEffect
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.ColumnScopeImpl
import layout.DialogScope
import ui.layout.Padding
import layout.RowPolicies
import layout.RowScopeImpl
import layout.Sizing
import material.TextLabel
import node.NodeSetters
import resources.Strings
import runtime.ComposeContext
import runtime.ComposeContextImpl
import runtime.ComposerEmpty
import runtime.LongState
import runtime.LongStateUpdater
import runtime.Updater
import shape.RoundedShapes
import spacing.Spacers
import style.TextAlignment
import theme.AppColors
import theme.AppTypography
import theme.ColorsLocal
import theme.TypographyLocal
import ui.Alignments
import ui.EmptyModifier
import ui.Modifiers
import ui.UiModifier
import widgets.UiHelpers

// Mode 0 renders the confirmation dialog content, mode 1 builds the composed modifier.
class DialogOrModifierLambda private constructor(
    @JvmField val mode: Int,
    @JvmField val sessionId: Long,
    @JvmField val modifierOrLambda: Any?,
    @JvmField val onCancel: () -> Unit,
    @JvmField val onConfirm: () -> Unit
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Selects mode 0. The given modifier is appended to the dialog's inner column.
     */
    constructor(
        sessionId: Long,
        modifierOrLambda: UiModifier,
        onCancel: () -> Unit,
        onConfirm: () -> Unit
    ) : this(0, sessionId, modifierOrLambda, onCancel, onConfirm)

    /**
     * Selects mode 1. The parameter order differs from the primary constructor, and the lambda
     * here is passed on to KeyHandler.
     */
    constructor(
        onCancel: () -> Unit,
        sessionId: Long,
        onConfirm: () -> Unit,
        modifierOrLambda: () -> Unit
    ) : this(1, sessionId, modifierOrLambda, onCancel, onConfirm)

    /**
     * In mode 0 the arguments are dialog scope, composer and change flags; in mode 1 they are
     * modifier, composer and change flags.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        return when (mode) {
            0 -> {
                val dialogScope = first as DialogScope
                val composer = second as ComposeContext
                val changed = (third as Number).toInt()
                // The body is skipped only when bit 0 of changed is clear, bit 4 is set and the
                // composer allows skipping. For example, changed = 16 gives 16 and 0x11 = 16,
                // which permits a skip. Any other combination re-emits the whole dialog.
                if ((changed and 0x11) == 16 && (composer as ComposeContextImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = EmptyModifier.INSTANCE
                    // The outer box wraps its content, and its corners are clipped with a radius
                    // of 12.
                    val wrapped = Sizing.wrapContent(modifier, null, 3)
                    val smallSize = 12f
                    val clipped = DrawModifiers.clip(wrapped, RoundedShapes.rounded(smallSize))
                    val impl = composer as ComposeContextImpl
                    impl.startReplaceableGroup(5004770)
                    // The background draw block is created on first composition and again whenever
                    // sessionId differs from the stored value. Otherwise the stored block is
                    // reused.
                    val sessionChanged = impl.changed(sessionId)
                    var drawBlock = impl.rememberedValue()
                    if (sessionChanged || drawBlock === ComposerEmpty.Empty) {
                        drawBlock = BackgroundDrawer(sessionId, 0)
                        impl.updateRememberedValue(drawBlock)
                    }
                    val drawCallback = drawBlock as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    val drawn = DrawModifiers.drawBehind(clipped, drawCallback)
                    impl.startReplaceableGroup(-349599260)
                    // Theme colours are read from a composition local in their own group. The same
                    // key is read again later for the text colour.
                    val colorsKey = ColorsLocal.key
                    val colors = impl.consume(colorsKey) as AppColors
                    impl.endReplaceableGroup(false)
                    // The background is drawn under the clip with the default shape, and 24 of
                    // padding is then applied inside it.
                    val padded = Padding.padding(
                        Backgrounds.background(drawn, colors.background, Shapes.DEFAULT_SHAPE),
                        24f
                    )
                    // Box node emission: measure policy, locals, key hash and modifier are
                    // computed first and then applied to the node in that order.
                    val boxPolicy = BoxPolicies.boxPolicy(Alignments.boxAlignment, false)
                    val boxKeyHash = impl.compoundKeyHash.hashCode()
                    val boxLocals = impl.currentLocalMap()
                    val boxModifier = Modifiers.materialize(impl, padded)
                    val constructor = NodeSetters.CONSTRUCTOR
                    impl.startReusableNode()
                    // On first insertion a new node is created from the constructor; on
                    // recomposition the existing node is reused.
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
                    Updater.set(setMeasurePolicy, impl, boxPolicy)
                    val setLocalMap = NodeSetters.SET_LOCAL_MAP
                    Updater.set(setLocalMap, impl, boxLocals)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    Updater.setKeyHash(impl, boxKeyHash, setKeyHash)
                    val applyHook = NodeSetters.APPLY_HOOK
                    Updater.runHook(impl, applyHook)
                    val setModifier = NodeSetters.SET_MODIFIER
                    Updater.set(setModifier, impl, boxModifier)

                    // The column takes a 0.38 fraction of the available width. The caller's
                    // modifier is chained after that, so its constraints apply on top of it.
                    val columnModifier = Sizing.fillMaxWidth(modifier, 0.38f).then(modifierOrLambda as UiModifier)
                    val arrangement = Arrangements.CENTER
                    val columnPolicy = ColumnPolicies.columnPolicy(arrangement, Alignments.columnAlignment, impl, 54)
                    val columnKeyHash = impl.compoundKeyHash.hashCode()
                    val columnLocals = impl.currentLocalMap()
                    val columnNode = Modifiers.materialize(impl, columnModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(setMeasurePolicy, impl, columnPolicy)
                    Updater.set(setLocalMap, impl, columnLocals)
                    NodeUpdates.applyKeyHash(columnKeyHash, impl, setKeyHash, impl, applyHook)
                    Updater.set(setModifier, impl, columnNode)
                    val columnScope = ColumnScopeImpl.INSTANCE
                    // The message text comes from a string resource and is shown in the body style
                    // with the theme's text colour.
                    val message = Strings.get(2131951793, impl)
                    impl.startReplaceableGroup(-2144489828)
                    val typography = impl.consume(TypographyLocal.key) as AppTypography
                    impl.endReplaceableGroup(false)
                    val bodyStyle = typography.body
                    impl.startReplaceableGroup(-349599260)
                    val textColors = impl.consume(colorsKey) as AppColors
                    impl.endReplaceableGroup(false)
                    TextLabel.text(
                        message, null, textColors.textColor, 0L, null, null, null, 0L, null, TextAlignment(3), 0L, 0,
                        false, 0, 0, null, bodyStyle, impl, 0, 0, 130042
                    )
                    // A vertical gap of 30 separates the message from the button row.
                    Spacers.vertical(columnScope, 30f, null, impl, 54)

                    val rowPolicy = RowPolicies.rowPolicy(arrangement, Alignments.rowAlignment, impl, 6)
                    val rowKeyHash = impl.compoundKeyHash.hashCode()
                    val rowLocals = impl.currentLocalMap()
                    val rowNode = Modifiers.materialize(impl, modifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(setMeasurePolicy, impl, rowPolicy)
                    Updater.set(setLocalMap, impl, rowLocals)
                    NodeUpdates.applyKeyHash(rowKeyHash, impl, setKeyHash, impl, applyHook)
                    Updater.set(setModifier, impl, rowNode)
                    val rowScope = RowScopeImpl.INSTANCE
                    val cancelText = Strings.get(2131951680, impl)
                    // Cancel is emitted before confirm, so it comes first in the row, with a
                    // horizontal gap of 12 between the two buttons.
                    UiHelpers.dialogButton(0, onCancel, impl, cancelText, null)
                    Spacers.horizontal(rowScope, smallSize, null, impl, 54)
                    val confirmText = Strings.get(2131951691, impl)
                    UiHelpers.dialogButton(0, onConfirm, impl, confirmText, null)
                    // Closes the row, column and box nodes, matching the three startReusableNode
                    // calls above.
                    GroupEnds.endNodes(impl, true, true, true)
                }
                Unit
            }
            else -> {
                val modifier = first as UiModifier
                val composer = second as ComposeContext
                (third as Number).toInt()
                val impl = composer as ComposeContextImpl
                impl.startReplaceableGroup(1803670963)
                impl.startReplaceableGroup(1849434622)
                // Two LongState values start at 0. Each is created only when its slot is still
                // empty, so it survives recomposition.
                var observedValue = impl.rememberedValue()
                val empty = ComposerEmpty.Empty
                if (observedValue === empty) {
                    observedValue = androidx.compose.runtime.d_2.g(0L)
                    impl.updateRememberedValue(observedValue)
                }
                val observedState = observedValue as LongState
                var effectValue = GroupHelpers.nextRemembered(1849434622, impl, false)
                if (effectValue === empty) {
                    effectValue = androidx.compose.runtime.d_2.g(0L)
                    impl.updateRememberedValue(effectValue)
                }
                val effectState = effectValue as LongState
                impl.endReplaceableGroup(false)
                val effectKey = Unit
                impl.startReplaceableGroup(5004770)
                var effect = impl.rememberedValue()
                if (effect === empty) {
                    // The effect is created once around effectState and launched with Unit as its
                    // key. Because that key never changes between recompositions, the effect is
                    // not restarted by them.
                    effect = StateEffect(effectState, null)
                    impl.updateRememberedValue(effect)
                }
                val effectBlock = effect as Function2<*, *, *>
                impl.endReplaceableGroup(false)
                Updater.launchEffect(effectBlock, impl, effectKey)
                impl.startReplaceableGroup(5004770)
                var updater = impl.rememberedValue()
                if (updater === empty) {
                    // observedState is updated through this remembered updater, which is attached
                    // to the incoming modifier.
                    updater = LongStateUpdater(observedState, 1)
                    impl.updateRememberedValue(updater)
                }
                val updaterBlock = updater as Function1<*, *>
                impl.endReplaceableGroup(false)
                val observed = FocusModifiers.observe(modifier, updaterBlock)
                impl.startReplaceableGroup(-1224400529)
                // The non-short-circuit or makes every changed call run. With ||, a true result
                // would skip the later calls and leave their stored comparison values stale. If
                // any of the four inputs changed, the handler is rebuilt.
                val inputsChanged = impl.changedInstance(onCancel) or impl.changed(sessionId) or
                    impl.changedInstance(onConfirm) or impl.changedInstance(modifierOrLambda as Function0<*>)
                var handler = impl.rememberedValue()
                if (inputsChanged || handler === empty) {
                    handler = KeyHandler(
                        onCancel, sessionId, onConfirm, modifierOrLambda as Function0<*>, effectState, observedState
                    )
                    impl.updateRememberedValue(handler)
                }
                val handlerBlock = handler as Function1<*, *>
                impl.endReplaceableGroup(false)
                // The returned modifier is the caller's modifier, then focus observation, then key
                // handling, in that order.
                val result = KeyModifiers.onKey(observed, handlerBlock)
                impl.endReplaceableGroup(false)
                result
            }
        }
    }
}
