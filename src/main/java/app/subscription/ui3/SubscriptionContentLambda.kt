/*
 * Holds twelve composable bodies for subscription and profile screens, picked by variant inside
 * one when over invoke's three untyped parameters. Every branch takes p2 as the composer, and
 * branches that read p3 treat it as the changed bitmask and skip their work when the mask and
 * composer allow. Most branches return Unit, but variant 6 returns a TweenSpec and variant 10
 * returns a Modifier. captured is cast to a different type in each branch, so pairing a variant
 * with the wrong captured value throws ClassCastException. Variants 5 and 9 emit layout nodes by
 * hand, opening each with startReusableNode and closing it with end(true).
 */
package app.subscription.ui3

import android.app.RemoteAction
import android.graphics.drawable.Drawable
import android.support.v4.media.session.TextChecks
import app.adapter.MultiAdapter
import app.animation.AnimationUtil
import app.animation.ExitTransition
import app.animation.TweenSpec
import app.config.Composer
import app.config.ComposerImpl
import app.config.ComposerKt
import app.config.ComposerKt2
import app.config.SnapshotMutableState
import app.device.auth.DeviceInfo
import app.errors.ErrorContent
import app.lifecycle.ComposableLambda
import app.lifecycle.ComposableLambdaKt
import app.model.serializers.ActionItem
import app.player3.UiHelpers
import app.positioning.PositionTracker
import app.reflect.MainMappers
import app.resources.StringResources
import app.settings.nav.ContentInfo
import ui.subscription.SubscriptionPlanKt
import app.subscription4.SubscriptionViewModel
import app.subscription4.SwitchingCallback
import app.theme.AppColors
import app.theme.AppTheme
import app.theme.TextStyles
import app.theme.ThemeLocals
import app.ui.Alignments
import app.ui.ComposedModifier
import app.ui.Modifier
import app.ui.ModifierCompanion
import app.ui.common.Badge
import app.ui.draw.ClipModifiers
import app.ui.drawing.DrawModifiers
import app.ui.foundation.Backgrounds
import app.ui.geometry.Offsets
import app.ui.geometry.Rects
import app.ui.graphics.ScopeValue
import app.ui.graphics.Shapes
import app.ui.items.AnimationHolder
import app.ui.layout.Arrangements
import app.ui.layout.BoxMeasure
import app.ui.layout.BoxScopeInstance
import ui.layout.CardScope
import app.ui.layout.ColumnMeasure
import app.ui.layout.PaddingValuesImpl
import app.ui.layout.Paddings
import app.ui.layout.SizeModifiers
import app.ui.material.IconKt
import app.ui.material.TextKt
import app.ui.measure.LayoutModifiers
import app.ui.menu.ActionIcons
import app.ui.menu.MenuIcons
import app.ui.node.ComposeUiNode
import app.ui.platform.CompositionLocals
import app.ui.richtext.HtmlText
import app.ui.shape.RoundedShapes
import app.ui.transition.EnterExitState
import app.ui.transition.Transitions
import app.ui.unit.Density
import app.ui.vector.VectorImage
import com.google.android.gms.internal.atv_ads_framework.NodeUpdater
import kotlin.jvm.internal.Ref
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

/**
 * Composable content lambdas sharing one class; [variant] selects the body and
 * [captured] holds the value the body closes over.
 */
class SubscriptionContentLambda(val captured: Any?, val variant: Int) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                // Variants 0, 4, 5 and 7 skip only when the mask test matches and the composer
                // also reports isSkipping; variants 1, 2 and 3 pass their test to shouldExecute
                // instead.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Mask 0x11 keeps bit 0 and bit 4: changed = 16 gives 16, so the body may be
                // skipped, while changed = 17 gives 17, and bit 0 set means the body always runs.
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds a section titled by a string resource, whose content is a remembered
                    // ComposableLambda2 over the captured DeviceInfo; the key -820008020
                    // identifies that remembered lambda across recompositions.
                    UiHelpers.section(
                        null,
                        StringResources.stringResource(2131951822, composer),
                        ComposableLambdaKt.rememberComposableLambda(-820008020, ComposableLambda2(captured as DeviceInfo, 0), composer),
                        composer,
                        384
                    )
                }
                return Unit
            }
            1 -> {
                // p1 arrives as a ScopeValue and only its packed long is used, as the tint color.
                val color = (p1 as ScopeValue).packedValue
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // When bits 1 and 2 are both clear, the color's changed state is still unknown, so
                // the composer is asked: 4 is OR'ed in if the color differs from the stored one,
                // otherwise 2.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).changed(color)) 4 else 2
                }
                // 0x13 keeps bits 0, 1 and 4, and 18 is 16 plus 2: with changed = 16 and an
                // unchanged color the mask becomes 18, so shouldRun is false; a changed color
                // gives 20, so shouldRun is true.
                val shouldRun = (changed and 0x13) != 18
                val forceSkip = changed and 1
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(forceSkip, shouldRun)) {
                    // Shifting left by 3 and masking with 0x70 moves the color's bits 1-3 into
                    // bits 4-6, for example 4 becomes 32, as the flags for the tinted icon.
                    MenuIcons.tinted((captured as AnimationHolder).content, color, impl, (changed shl 3) and 0x70)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val changed = (p3 as Number).toInt()
                // Variants 2 and 3 use the same two-bit skip test as variant 0, without comparing
                // any parameter first.
                val shouldRun = (changed and 0x11) != 16
                val forceSkip = changed and 1
                val impl = p2 as ComposerImpl
                if (impl.shouldExecute(forceSkip, shouldRun)) {
                    // Draws the captured Drawable as an action icon, with constant flags 48.
                    ActionIcons.INSTANCE.drawable(captured as Drawable, impl, 48)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val changed = (p3 as Number).toInt()
                val shouldRun = (changed and 0x11) != 16
                val forceSkip = changed and 1
                val impl = p2 as ComposerImpl
                if (impl.shouldExecute(forceSkip, shouldRun)) {
                    // Same as variant 2, but the icon comes from the captured RemoteAction.
                    ActionIcons.INSTANCE.icon((captured as RemoteAction).icon, impl, 48)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Shows the captured ContentInfo's label resource as plain text; every other
                    // text argument is left at its default through the trailing mask.
                    TextKt.text(
                        StringResources.stringResource((captured as ContentInfo).labelRes, composer),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
                return Unit
            }
            5 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds a plan card: an outer box holds a padded column, the padded column
                    // holds an inner column and an optional price, and the box also holds an
                    // optional HTML description.
                    val modifier = ModifierCompanion.INSTANCE
                    // The box and inner column get the bare modifier; only the padded column gets
                    // size and padding.
                    val boxPolicy = BoxMeasure.policy(Alignments.TopStart, false)
                    val impl = composer as ComposerImpl

                    // Outer box node
                    val boxKeyHash = impl.compoundKeyHash.hashCode()
                    // Each node reads the key hash, the composition locals and the materialized
                    // modifier before starting the node, so that the setters below store values
                    // for the node being built.
                    val boxLocals = impl.currentCompositionLocalMap()
                    val boxModifier = ComposedModifier.materialize(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    // A new node is created only while the composer is inserting; on recomposition
                    // the existing node is reused, and the setters then update it.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    // The measure policy, locals, key hash and modifier are written in the same
                    // order for all three nodes.
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    ComposerKt2.set(setMeasurePolicy, composer, boxPolicy)
                    val setLocals = ComposeUiNode.SetCompositionLocalMap
                    ComposerKt2.set(setLocals, composer, boxLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    ComposerKt2.setKeyHash(composer, boxKeyHash, setKeyHash)
                    val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivated
                    // Only the outer box uses init for ApplyOnDeactivated; the two columns pass it
                    // to NodeUpdater.updateKeyHash together with the key hash.
                    ComposerKt2.init(composer, applyOnDeactivated)
                    val setModifier = ComposeUiNode.SetModifier
                    ComposerKt2.set(setModifier, composer, boxModifier)
                    // Kept so the description at the end can be aligned to TopEnd within this
                    // outer box.
                    val boxScope = BoxScopeInstance.INSTANCE

                    // Padded column node
                    val sizedModifier = SizeModifiers.defaultMinSize(SizeModifiers.fillMaxWidth(modifier, 1.0f), 0.0f, 85f, 1)
                    // The same 12 is reused as the description's padding, so the column's
                    // horizontal inset and the description's offset stay equal.
                    val padding = 12f
                    // Fills the full width with minimum-size arguments 0 and 85, then pads
                    // symmetrically by 12 and 10.
                    val paddedModifier = Paddings.symmetric(sizedModifier, padding, 10f)
                    // spaceBetween pushes the inner column and the price to opposite ends of the
                    // column's height.
                    val arrangement = Arrangements.spaceBetween
                    val startAlignment = Alignments.Start
                    val columnPolicy = ColumnMeasure.policy(arrangement, startAlignment, composer, 6)
                    val columnKeyHash = impl.compoundKeyHash.hashCode()
                    val columnLocals = impl.currentCompositionLocalMap()
                    val columnModifier = ComposedModifier.materialize(composer, paddedModifier)
                    // Second node, the padded column.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    ComposerKt2.set(setMeasurePolicy, composer, columnPolicy)
                    ComposerKt2.set(setLocals, composer, columnLocals)
                    // Sets the key hash and ApplyOnDeactivated in one call.
                    NodeUpdater.updateKeyHash(columnKeyHash, composer, setKeyHash, composer, applyOnDeactivated)
                    ComposerKt2.set(setModifier, composer, columnModifier)

                    // Inner column node
                    val innerPolicy = ColumnMeasure.policy(Arrangements.top, startAlignment, composer, 0)
                    // Third node, the inner column with top arrangement; it holds the period title
                    // and the optional featured label.
                    val innerKeyHash = impl.compoundKeyHash.hashCode()
                    val innerLocals = impl.currentCompositionLocalMap()
                    val innerModifier = ComposedModifier.materialize(composer, modifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    ComposerKt2.set(setMeasurePolicy, composer, innerPolicy)
                    ComposerKt2.set(setLocals, composer, innerLocals)
                    NodeUpdater.updateKeyHash(innerKeyHash, composer, setKeyHash, composer, applyOnDeactivated)
                    ComposerKt2.set(setModifier, composer, innerModifier)

                    // The featured-label spacer uses this scope; the plan is the captured value.
                    val cardScope = CardScope.INSTANCE
                    val plan = captured as SubscriptionPlan
                    // A replace group surrounds the conditional periodLabel call, so a null and a
                    // non-null period produce the same group structure.
                    impl.startReplaceGroup(944638585)
                    val period = plan.period
                    // A plan with no period gets no label, and the title falls back to an empty
                    // string.
                    val periodText: String? = if (period == null) {
                        null
                    } else {
                        SubscriptionPlanKt.periodLabel(period, false, composer, 3)
                    }
                    impl.end(false)
                    val title = periodText ?: ""
                    TextKt.text(
                        title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyles.regular(AppTheme.typography(composer).body), composer, 0, 0, 65534
                    )
                    impl.startReplaceGroup(944643760)
                    // Only featured plans get a spacer and a second text line in the theme's
                    // highlight color.
                    if (MainMappers.isFeatured(plan)) {
                        UiHelpers.spacer(cardScope, 2, null, composer, 54)
                        val label = StringResources.stringResource(2131951679, composer)
                        val labelStyle = TextStyles.medium(AppTheme.typography(composer).label)
                        TextKt.text(
                            label, null, AppTheme.colors(composer).highlight, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, labelStyle, composer, 0, 0, 65530
                        )
                    }
                    impl.end(false)
                    // Closes the inner column, so the price below becomes a sibling of the inner
                    // column inside the padded column.
                    impl.end(true)
                    impl.startReplaceGroup(-1474185006)
                    val price = plan.price
                    // A null price emits nothing inside its replace group.
                    if (price != null) {
                        TextKt.text(
                            UiHelpers.formatPrice(price), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, TextStyles.bold(AppTheme.typography(composer).title), composer, 0, 0, 65534
                        )
                    }
                    impl.end(false)
                    // Closes the padded column; the description that follows is placed directly in
                    // the outer box.
                    impl.end(true)
                    impl.startReplaceGroup(1525150792)
                    val description = plan.description
                    // The description renders only when TextChecks.hasText accepts it.
                    if (TextChecks.hasText(description)) {
                        // The description is aligned to the box's top end and given the padding
                        // value 12 through Paddings.only.
                        HtmlText.render(
                            0, composer, description,
                            Paddings.only(boxScope.align(modifier, Alignments.TopEnd), 0.0f, padding, 0.0f, 0.0f, 13)
                        )
                    }
                    impl.end(false)
                    // Closes the outer box node opened at the start of this branch.
                    impl.end(true)
                }
                return Unit
            }
            6 -> {
                val impl = p2 as ComposerImpl
                // Builds the transition spec for the captured ExitTransition and returns it
                // instead of Unit.
                impl.startReplaceGroup(353662488)
                val transition = captured as ExitTransition
                // The current state is checked first: when it is Intro, the intro tween is chosen
                // even if the target is Outro.
                val spec: TweenSpec = if ((transition.currentState as SnapshotMutableState<*>).value == EnterExitState.Intro) {
                    TweenSpec(500, 250, Transitions.introEasing)
                } else if ((transition.targetState as SnapshotMutableState<*>).value == EnterExitState.Outro) {
                    TweenSpec(250, 150, Transitions.outroEasing)
                } else {
                    // Any other state pair gets a tween with zero arguments, so there is no
                    // visible animation.
                    AnimationUtil.tween(0, 0, null, 6)
                }
                impl.end(false)
                return spec
            }
            7 -> {
                val error = p1 as ActionItem
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // The ActionItem is compared by ordinal, so two items with the same ordinal count
                // as unchanged.
                if ((changed and 6) == 0) {
                    val ordinal = error.ordinal
                    changed = changed or if ((composer as ComposerImpl).changed(ordinal)) 4 else 2
                }
                // Same skip test as variant 1, using 0x13 and 18.
                if ((changed and 0x13) == 18 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val impl = composer as ComposerImpl
                    impl.startReplaceGroup(5004770)
                    val viewModel = captured as SubscriptionViewModel
                    // The remembered callback is rebuilt when a different view model instance
                    // arrives or the slot is still empty; otherwise the same SwitchingCallback is
                    // reused, so ErrorContent sees a stable callback across recompositions.
                    val invalid = impl.changedInstance(viewModel)
                    var slot = impl.rememberedValue()
                    if (invalid || slot === ComposerKt.Empty) {
                        slot = SwitchingCallback(viewModel, 0)
                        impl.updateRememberedValue(slot)
                    }
                    val callback = slot as Function1<*, *>
                    impl.end(false)
                    // The error's change bits move to bits 4-6 as in variant 1, and constant bits
                    // 0x180 are OR'ed in.
                    ErrorContent.show(null, error, true, callback, null, impl, ((changed shl 3) and 0x70) or 0x180, 17)
                }
                return Unit
            }
            8 -> {
                val composer = p2 as Composer
                // Modifiers apply in order: a 40 percent black circular background, height 88,
                // wrapContentHeight, then height 48.
                val modifier = SizeModifiers.height(
                    SizeModifiers.wrapContentHeight(
                        SizeModifiers.height(
                            Backgrounds.background(
                                ModifierCompanion.INSTANCE,
                                ScopeValue.copyAlpha(ScopeValue.Black, 0.4f),
                                RoundedShapes.Circle
                            ),
                            88f
                        ),
                        null,
                        3
                    ),
                    48f
                )
                // The icon's flags combine VectorImage's stability value with constant 0x30.
                val flags = VectorImage.`$stable` or 0x30
                IconKt.icon(captured as VectorImage, modifier, 0L, composer, flags, 8)
                return Unit
            }
            9 -> {
                val composer = p2 as Composer
                val base = ModifierCompanion.INSTANCE
                val inset = 30f
                // Pads by 30 on the sides chosen by mask 1, fills the width, fixes the width at
                // 315, then clips to corners of radius 8.
                val shaped = ClipModifiers.clip(
                    SizeModifiers.width(
                        Paddings.only(base, 0.0f, inset, inset, inset, 1).then(SizeModifiers.fillWidthElement),
                        315f
                    ),
                    RoundedShapes.rounded(8f)
                )
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-349599260)
                // Theme colors are read inside their own replace group, and the background uses
                // them at 80 percent alpha.
                val colors = impl.consume(ThemeLocals.LocalColors) as AppColors
                impl.end(false)
                // The background is drawn after clipping, so it follows the rounded clip.
                val backgroundModifier = Backgrounds.background(shaped, ScopeValue.copyAlpha(colors.background, 0.8f), Shapes.Rectangle)
                val policy = BoxMeasure.policy(Alignments.TopStart, false)

                // Box node hosting the captured content
                val keyHash = impl.compoundKeyHash.hashCode()
                val locals = impl.currentCompositionLocalMap()
                val materialized = ComposedModifier.materialize(composer, backgroundModifier)
                val constructor = ComposeUiNode.Constructor
                // The box node is created or reused exactly as in variant 5, and the captured
                // ComposableLambda is invoked with flags 0 inside it.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                ComposerKt2.set(ComposeUiNode.SetMeasurePolicy, composer, policy)
                ComposerKt2.set(ComposeUiNode.SetCompositionLocalMap, composer, locals)
                ComposerKt2.setKeyHash(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                ComposerKt2.init(composer, ComposeUiNode.ApplyOnDeactivated)
                ComposerKt2.set(ComposeUiNode.SetModifier, composer, materialized)
                (captured as ComposableLambda).invoke(composer, 0)
                // Closes the box node, so the captured content stays inside it.
                impl.end(true)
                return Unit
            }
            10 -> {
                val receiver = p1 as Modifier
                val impl = p2 as ComposerImpl
                impl.startReplaceGroup(1757502256)
                val density = impl.consume(CompositionLocals.LocalDensity) as Density
                val paddingValues = captured as PaddingValuesImpl
                // The vertical offset in pixels is the bottom padding minus the top padding:
                // bottom 24 and top 8 at density 2 give 32.
                val offset = Offsets.copy(0L, density.toPx(paddingValues.bottom - paddingValues.top), 1)
                // A mutable ref starting at Rects.Zero is passed to both the placement tracker and
                // the draw callback.
                val bounds = Ref.ObjectRef<Any?>()
                bounds.element = Rects.Zero
                // Built with the bounds ref and variant 6.
                val drawCallback = MultiAdapter(bounds, 6)
                // Adds the placement tracker first and wraps the content drawing around it, then
                // returns the resulting Modifier.
                val result = DrawModifiers.drawWithContent(LayoutModifiers.onPlaced(receiver, PositionTracker(bounds, offset)), drawCallback)
                impl.end(false)
                return result
            }
            else -> {
                val composer = p2 as Composer
                val badge = captured as Badge
                // Fallback for any other variant: draws the captured Badge's text in the badge's
                // own style.
                TextKt.text(
                    badge.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, badge.style,
                    composer, 0, 0, 65534
                )
                return Unit
            }
        }
    }
}
