/*
 * Renders several small Compose UI pieces for a subscription screen, one for each value of kind,
 * through a single three-argument function object. The first, second and third fields carry the
 * captured inputs, and each branch casts them to the types it needs. invoke receives a scope or
 * content argument, the Composer and the changed flags. Most branches first test those flags and
 * skip to the group end when nothing changed and the composer allows skipping. Remembered values
 * are read from the composer's slot and rebuilt only when their keys change or the slot still
 * holds Composers.empty. Layout nodes are always emitted in one fixed order: start the node,
 * create or reuse it, apply its properties, emit its children, then end it.
 */
package app.ui.subscription

import adapters.ForwardingLambda
import android.support.v4.media.session.s_2
import androidx.compose.runtime.d_2
import animatable.Animatable
import animatable.VectorConverters
import animation.AnimatedVisibilityKt
import animation.Transitions
import branching.WhenBranches
import com.google.android.gms.internal.atv_ads_framework.a_2
import common.ListConversions
import common.PaddingDefaults
import common.PeriodFormatter
import composable.ComposableLambda
import composable.ComposableLambdas
import composing.ComposerEnds
import app.core.StateSetterLambda
import drawing.Backgrounds
import extensions.UiExtensions
import focus.FocusModifiers
import focus.FocusRequester
import graphics.Shapes
import image.AsyncImageScope
import image.ImageContent
import image.ImageEmpty
import image.ImageError
import image.ImageLoading
import image.ImageState
import image.ImageSuccess
import imaging.ImageScales
import immutable.ImmutableList
import layout.Arrangements
import layout.BoxLayout
import layout.BoxScopeInstance
import layout.ColumnLayout
import layout.ColumnScopeInstance
import layout.HorizontalAlignModifier
import layout.PaddingValues
import layout.Paddings
import layout.Sizes
import lazy.LazyListState
import lists.LazyLists
import material.MaterialText
import menu.MenuSection
import modifiers.ScreenModifiers
import node.UiNodeOps
import options.OptionSections
import plans.TierState
import resources.StringResources
import runtime.Composer
import runtime.ComposerImpl
import runtime.Composers
import runtime.MutableState
import runtime.State
import runtime.Updaters
import sections.SectionRows
import selectable.SelectableContentLambda
import selection.SelectItemLambda
import selection.SelectableItem
import selection.SelectionAnimationEffect
import selection.SelectionHandler
import theme.AppColors
import theme.AppColorsKt
import theme.AppTheme
import theme.AppTypography
import theme.AppTypographyKt
import tiers.TierCardParts
import transitions.OffsetLambda
import tvmaterial.TvText
import ui.Alignments
import ui.ModifierMaterializer
import ui.ModifierRoot
import vn.norsato.seenow.tv.domain.model.subscription.Price
import vn.norsato.seenow.tv.domain.model.subscription.PriceWithPeriod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPeriod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionStyle
import vn.norsato.seenow.tv.domain.model.subscription.Tier

// Compose render lambdas distinguished by a discriminator; [kind] selects which one runs.
class ComposeContentLambda(val first: Any?, val kind: Int, val second: Any?, val third: Any?) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * The casts below rely on each kind being built with fields of the types its branch expects. A
     * field of the wrong type throws ClassCastException when that branch runs. Generics are
     * erased, so a wrong element type inside a MutableState or a list only fails later, when a
     * value is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Kinds 0 to 6 each have their own branch. Any other value, not just 7, falls through to
        // the tier card branch in else.
        when (kind) {
            0 -> {
                // Only p2 and p3 are used in this branch; p1 is ignored.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skip test: bit 0 of changed must be clear and bit 4 set. For changed = 16, 16
                // and 0x11 = 16, so the body is skipped if the composer is skipping. For changed =
                // 17 the result is 17, and the column is composed again.
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Full-width column padded with 24 and 12. Its children stack from the top and
                    // align to the start.
                    val modifier = Paddings.padding(Sizes.fillMaxWidth(ModifierRoot.instance, 1.0f), 24f, 12f)
                    val measurePolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val impl = composer as ComposerImpl
                    // The key hash, current locals and materialized modifier are read before the
                    // node starts, so they describe this node's position in the composition.
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val locals = impl.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = UiNodeOps.factory
                    // On first composition (inserting) a new node is created from the factory;
                    // otherwise the node already at this slot is reused. The node must exist
                    // before the Updaters calls below write its measure policy, locals, key hash
                    // and modifier. It stays open until impl.end(true) at the end of this branch.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updaters.set(UiNodeOps.setMeasurePolicy, composer, measurePolicy)
                    Updaters.set(UiNodeOps.setLocals, composer, locals)
                    Updaters.setKeyHash(composer, keyHash, UiNodeOps.setKeyHash)
                    Updaters.runNodeAction(composer, UiNodeOps.reuseAction)
                    Updaters.set(UiNodeOps.setModifier, composer, materialized)
                    val column = ColumnScopeInstance.INSTANCE
                    val titleStyle = AppTypographyKt.emphasize(AppTheme.typography(composer).title)
                    // third is read as a boolean state. Reading value ties this composition to
                    // that state, so a change recolors both texts.
                    val highlighted: State<Boolean> = third as MutableState<Boolean>
                    val titleColor: Long
                    if (highlighted.value) {
                        // Each side of the color choice gets its own replace group key. This keeps
                        // the slot table aligned when highlighted flips between true and false.
                        impl.startReplaceGroup(1065295329)
                        titleColor = AppTheme.colors(composer).textSelected
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(1065373697)
                        titleColor = AppTheme.colors(composer).textPrimary
                        impl.end(false)
                    }
                    // Title text from first in the emphasized title style, with the color chosen
                    // above. The trailing integers are flag arguments passed through to
                    // MaterialText.text.
                    MaterialText.text(first as String, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 0, 0, 131066)
                    // Spacer of 6 between the title and the subtitle.
                    UiExtensions.verticalSpacer(column, 6f, null, composer, 54)
                    val subtitleStyle = AppTheme.typography(composer).body
                    val subtitleColor: Long
                    if (highlighted.value) {
                        impl.startReplaceGroup(1065632640)
                        subtitleColor = AppTheme.colors(composer).textSecondarySelected
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(1065712031)
                        subtitleColor = AppTheme.colors(composer).textSecondary
                        impl.end(false)
                    }
                    // Subtitle from second in body style, colored by the same highlighted state as
                    // the title.
                    MaterialText.text(second as String, null, subtitleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle,
                        composer, 0, 0, 131066)
                    // end(true) closes the column node opened by startReusableNode above; without
                    // it the node would stay open and unbalance the composer.
                    impl.end(true)
                }
            }
            // Image content dispatch: first, second and third hold optional content lambdas for
            // the loading, success and error states. When a lambda is null, ImageContent.render
            // draws the default content instead.
            1 -> {
                val scope = p1 as AsyncImageScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // When the caller left bits 1 and 2 of changed clear, the composer compares the
                // scope itself and adds 4 if it changed or 2 if it did not.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
                }
                // Example: incoming changed = 16 with an unchanged scope becomes 18, and 18 and
                // 0x13 = 18, so the branch is skipped while the composer is skipping. With a
                // changed scope it becomes 20; 20 and 0x13 = 16, and the content is composed.
                if ((changed and 0x13) == 18 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The current painter state from scope.painter.state selects one of the four
                    // branches below.
                    val state = d_2.a(scope.painter.state, composer).value as ImageState
                    // Every branch assigns group and leaves exactly one replace group open on it.
                    // The single group.end(false) after the when closes that group.
                    val group: ComposerImpl
                    when (state) {
                        is ImageLoading -> {
                            val loading = first as ((Any?, Any?, Any?, Any?) -> Any?)?
                            if (loading == null) {
                                val inner = composer as ComposerImpl
                                inner.startReplaceGroup(1623695669)
                                inner.end(false)
                                group = composer as ComposerImpl
                                group.startReplaceGroup(1576407562)
                                ImageContent.render(scope, null, null, null, null, null, 0.0f, null, false, group, changed and 0xe)
                            } else {
                                val inner = composer as ComposerImpl
                                inner.startReplaceGroup(1576397282)
                                // The supplied lambda receives the scope, the current state and
                                // only bits 1 to 3 of changed (changed and 0xe), which carry the
                                // scope's flag set above.
                                loading.invoke(scope, state, inner, changed and 0xe)
                                inner.end(false)
                                // After the custom content's group closes, an empty replace group
                                // is opened only so the shared group.end(false) has a group to
                                // close.
                                group = composer as ComposerImpl
                                group.startReplaceGroup(1624022037)
                            }
                        }
                        is ImageSuccess -> {
                            // Same pattern as loading: the success lambda in second, when present,
                            // runs in its own replace group; when it is null, the default render
                            // is used.
                            val success = second as ((Any?, Any?, Any?, Any?) -> Any?)?
                            if (success == null) {
                                val inner = composer as ComposerImpl
                                inner.startReplaceGroup(1623788917)
                                inner.end(false)
                                group = composer as ComposerImpl
                                group.startReplaceGroup(1576407562)
                                ImageContent.render(scope, null, null, null, null, null, 0.0f, null, false, group, changed and 0xe)
                            } else {
                                val inner = composer as ComposerImpl
                                inner.startReplaceGroup(1576400290)
                                success.invoke(scope, state, inner, changed and 0xe)
                                inner.end(false)
                                group = composer as ComposerImpl
                                group.startReplaceGroup(1624022037)
                            }
                        }
                        is ImageError -> {
                            // Same pattern for errors, using the lambda in third.
                            val error = third as ((Any?, Any?, Any?, Any?) -> Any?)?
                            if (error == null) {
                                val inner = composer as ComposerImpl
                                inner.startReplaceGroup(1623876213)
                                inner.end(false)
                                group = composer as ComposerImpl
                                group.startReplaceGroup(1576407562)
                                ImageContent.render(scope, null, null, null, null, null, 0.0f, null, false, group, changed and 0xe)
                            } else {
                                val inner = composer as ComposerImpl
                                inner.startReplaceGroup(1576403106)
                                error.invoke(scope, state, inner, changed and 0xe)
                                inner.end(false)
                                group = composer as ComposerImpl
                                group.startReplaceGroup(1624022037)
                            }
                        }
                        is ImageEmpty -> {
                            // ImageEmpty has no lambda field and always uses the default render.
                            group = composer as ComposerImpl
                            group.startReplaceGroup(1576407562)
                            ImageContent.render(scope, null, null, null, null, null, 0.0f, null, false, group, changed and 0xe)
                        }
                    }
                    // Closes whichever replace group the chosen path left open. Without it, every
                    // path would leave one group unbalanced.
                    group.end(false)
                }
            }
            // Picks one of two content lambdas by the boolean state in third: first runs when it
            // is true, second when it is false. Each runs in its own replace group, so switching
            // does not reuse the other's slots.
            2 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else if ((third as MutableState<Boolean>).value) {
                    val impl = composer as ComposerImpl
                    impl.startReplaceGroup(941841352)
                    (first as (Any?, Any?) -> Any?).invoke(impl, 0)
                    impl.end(false)
                } else {
                    val impl = composer as ComposerImpl
                    impl.startReplaceGroup(941891727)
                    (second as ComposableLambda).invoke(impl, 0)
                    impl.end(false)
                }
            }
            // Account menu section row. Its focus comes from the FocusRequester in first, its
            // items from the ImmutableList in second, and its clicks go to the function in third.
            3 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val modifier = FocusModifiers.focusRequester(ModifierRoot.instance, first as FocusRequester)
                    val section = MenuSection.ACCOUNT
                    val impl = composer as ComposerImpl
                    // The click wrapper is rebuilt only when changed reports a different onClick,
                    // or on first composition while the slot still holds Composers.empty.
                    // Otherwise the same ForwardingLambda is reused, so sectionRow gets a stable
                    // handler.
                    impl.startReplaceGroup(5004770)
                    val onClick = third as (Any?) -> Any?
                    val clickChanged = impl.changed(onClick)
                    var remembered = impl.rememberedValue()
                    if (clickChanged || remembered === Composers.empty) {
                        remembered = ForwardingLambda(8, onClick)
                        impl.updateRememberedValue(remembered)
                    }
                    val handler = remembered as (Any?) -> Any?
                    impl.end(false)
                    // 48 and 0 are flag arguments passed through to sectionRow.
                    SectionRows.sectionRow(modifier, section, second as ImmutableList<*>, handler, impl, 48, 0)
                }
            }
            // Option section. The title comes from a string resource and the items from the list
            // in first. A remembered setter on the state in third handles selection, and the
            // function in second is passed as the next callback.
            4 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val title = StringResources.stringResource(2131952029, composer)
                    // The list is converted with toImmutableList again on every composition of
                    // this branch.
                    val items = ListConversions.toImmutableList(first as List<*>)
                    val impl = composer as ComposerImpl
                    impl.startReplaceGroup(5004770)
                    var remembered = impl.rememberedValue()
                    // No key is checked, so the StateSetterLambda is built only on first
                    // composition and reused afterwards, bound to the state object seen then.
                    if (remembered === Composers.empty) {
                        remembered = StateSetterLambda(third as MutableState<*>, 20)
                        impl.updateRememberedValue(remembered)
                    }
                    val onSelect = remembered as (Any?) -> Any?
                    impl.end(false)
                    // The two nulls fill optionSection's first and sixth parameters; 3072 and 33
                    // are its flag arguments.
                    OptionSections.optionSection(null, title, items, onSelect, second as (Any?) -> Any?, null, impl, 3072, 33)
                }
            }
            // Selectable item with animated content. first is this item, second the currently
            // selected item and third the SelectionHandler. p1 is the children content lambda.
            5 -> {
                val children = p1 as (Any?, Any?) -> Any?
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the caller left bits 1 and 2 clear, the children lambda is compared by
                // instance and adds 4 if it changed or 2 if not, as the image branch does for its
                // scope.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as ComposerImpl).changedInstance(children)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x13) == 18 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val current = second as SelectableItem
                    val item = first as SelectableItem
                    // Selection is decided by equals, so two distinct SelectableItem instances
                    // that compare equal both count as selected.
                    val isSelected = item == current
                    val impl = composer as ComposerImpl
                    impl.startReplaceGroup(-1633490746)
                    val itemChanged = impl.changed(item)
                    val handler = third as SelectionHandler
                    // The select callback is rebuilt when item changes by value or handler changes
                    // by instance. Otherwise the remembered SelectItemLambda is kept.
                    val selectChanged = itemChanged or impl.changedInstance(handler)
                    var rememberedSelect = impl.rememberedValue()
                    val empty = Composers.empty
                    if (selectChanged || rememberedSelect === empty) {
                        rememberedSelect = SelectItemLambda(0, item, handler)
                        impl.updateRememberedValue(rememberedSelect)
                    }
                    val selectItem = rememberedSelect as () -> Any?
                    impl.end(false)
                    impl.startReplaceGroup(1903229758)
                    impl.startReplaceGroup(1849434622)
                    var rememberedAnimatable = impl.rememberedValue()
                    if (rememberedAnimatable === empty) {
                        // The Animatable starts at 0 and is created once per slot, so it keeps its
                        // current value across compositions.
                        rememberedAnimatable = Animatable(0.0f, VectorConverters.floatConverter, 0.01f, 8)
                        impl.updateRememberedValue(rememberedAnimatable)
                    }
                    val animatable = rememberedAnimatable as Animatable<*, *>
                    impl.end(false)
                    impl.startReplaceGroup(-1746271574)
                    // The effect lambda is rebuilt when the animatable instance, the isSelected
                    // flag or the select callback changes, so it always captures the latest three.
                    val effectChanged = impl.changedInstance(animatable) or impl.changedFlag(isSelected) or impl.changed(selectItem)
                    var rememberedEffect = impl.rememberedValue()
                    if (effectChanged || rememberedEffect === empty) {
                        rememberedEffect = SelectionAnimationEffect(animatable, isSelected, selectItem, null)
                        impl.updateRememberedValue(rememberedEffect)
                    }
                    val effect = rememberedEffect as (Any?, Any?) -> Any?
                    impl.end(false)
                    // The remembered effect and isSelected are handed to Updaters.launchedEffect.
                    Updaters.launchedEffect(effect, impl, isSelected)
                    // Closes the outer replace group opened around the animatable and the effect.
                    impl.end(false)
                    impl.startReplaceGroup(1849434622)
                    var rememberedEnterOffset = impl.rememberedValue()
                    if (rememberedEnterOffset === empty) {
                        // Enter and exit each get their own OffsetLambda(2), created once. The
                        // transitions therefore receive the same function objects on every
                        // composition.
                        rememberedEnterOffset = OffsetLambda(2)
                        impl.updateRememberedValue(rememberedEnterOffset)
                    }
                    val enterOffset = rememberedEnterOffset as (Any?) -> Any?
                    impl.end(false)
                    val enter = Transitions.slideIn(enterOffset)
                    impl.startReplaceGroup(1849434622)
                    var rememberedExitOffset = impl.rememberedValue()
                    if (rememberedExitOffset === empty) {
                        rememberedExitOffset = OffsetLambda(2)
                        impl.updateRememberedValue(rememberedExitOffset)
                    }
                    val exitOffset = rememberedExitOffset as (Any?) -> Any?
                    impl.end(false)
                    // The content is shown only while isSelected is true, sliding in and out with
                    // the offsets above. Its content lambda is remembered under a fixed key and
                    // captures the animatable, the flag, the item and the children.
                    AnimatedVisibilityKt.animatedVisibility(isSelected, null, enter, Transitions.slideOut(exitOffset), null,
                        ComposableLambdas.remember(1906022411, SelectableContentLambda(animatable, isSelected, item, children), impl), impl,
                        200064, 18)
                }
            }
            // Lazy column with list state from first, content padding from second, center
            // arrangement and content from third. It has no skip test, so it runs on every invoke.
            6 -> {
                val composer = p2 as Composer
                // The screen modifier is built by ScreenModifiers.screenModifier from
                // Sizes.fillMaxSize and the composer.
                val modifier = ScreenModifiers.screenModifier(composer, Sizes.fillMaxSize)
                val arrangement = Arrangements.center
                LazyLists.lazyColumn(modifier, first as LazyListState, second as PaddingValues, false, arrangement, null, null, false, null,
                    third as (Any?) -> Any?, composer, 24576, 488)
            }
            else -> {
                // Tier card: background, badge header, name, benefits, action button and price line.
                val composer = p2 as Composer
                // Same skip test as kind 0: bit 0 clear and bit 4 set, for example changed = 16,
                // skips while the composer is skipping.
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val root = ModifierRoot.instance
                    val topStart = Alignments.topStart
                    // The outer box aligns its children at the top start.
                    val boxPolicy = BoxLayout.measurePolicy(topStart, false)
                    val impl = composer as ComposerImpl
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val locals = impl.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, root)
                    val factory = UiNodeOps.factory
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    val setMeasurePolicy = UiNodeOps.setMeasurePolicy
                    Updaters.set(setMeasurePolicy, composer, boxPolicy)
                    val setLocals = UiNodeOps.setLocals
                    Updaters.set(setLocals, composer, locals)
                    val setKeyHash = UiNodeOps.setKeyHash
                    Updaters.setKeyHash(composer, keyHash, setKeyHash)
                    val reuseAction = UiNodeOps.reuseAction
                    Updaters.runNodeAction(composer, reuseAction)
                    val setModifier = UiNodeOps.setModifier
                    Updaters.set(setModifier, composer, materialized)
                    val box = BoxScopeInstance.INSTANCE
                    val fillSize = Sizes.fillMaxSize
                    val tier = first as Tier
                    val style: SubscriptionStyle? = tier.style
                    // The tier's background image, or null when the tier has no style, is passed
                    // to s_2.e with fillMaxSize and crop scaling.
                    s_2.e(fillSize, style?.backgroundImage, null, null, ImageScales.crop, null, null, composer, 24582, 108)
                    // matchParentSize gives the column the outer box's bounds.
                    val columnModifier = box.matchParentSize(root)
                    val topArrangement = Arrangements.top
                    val start = Alignments.start
                    val columnPolicy = ColumnLayout.measurePolicy(topArrangement, start, composer, 0)
                    val columnKeyHash = impl.compoundKeyHash.hashCode()
                    val columnLocals = impl.currentLocals()
                    val columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composer, columnPolicy)
                    Updaters.set(setLocals, composer, columnLocals)
                    // For this and the later nodes, a_2.p receives the key hash, the key-hash
                    // setter and the reuse action in place of the two Updaters calls used for the
                    // outer box.
                    a_2.p(columnKeyHash, composer, setKeyHash, composer, reuseAction)
                    Updaters.set(setModifier, composer, columnMaterialized)
                    val column = ColumnScopeInstance.INSTANCE
                    // Header box, full width with padding of 2. It holds the overlay image and an
                    // optional badge.
                    val headerModifier = Paddings.padding(Sizes.fillMaxWidth(root, 1.0f), 2.0f)
                    val headerPolicy = BoxLayout.measurePolicy(topStart, false)
                    val headerKeyHash = impl.compoundKeyHash.hashCode()
                    val headerLocals = impl.currentLocals()
                    val headerMaterialized = ModifierMaterializer.materialize(composer, headerModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composer, headerPolicy)
                    Updaters.set(setLocals, composer, headerLocals)
                    a_2.p(headerKeyHash, composer, setKeyHash, composer, reuseAction)
                    Updaters.set(setModifier, composer, headerMaterialized)
                    val overlayStyle: SubscriptionStyle? = tier.style
                    s_2.e(fillSize, overlayStyle?.overlayImage, null, null, null, null, null, composer, 6, 124)
                    // The badge sits inside a replace group, so the slot table stays aligned
                    // whether or not the badge is shown.
                    impl.startReplaceGroup(579961804)
                    val badge = tier.badge
                    if (s_2.w(badge)) {
                        val badgeModifier = PaddingDefaults.paddingWithDefaults(box.align(root, Alignments.topEnd), 10f, 0.0f, 0.0f, 13)
                        val inner = composer as ComposerImpl
                        inner.startReplaceGroup(-349599260)
                        val localColors = AppColorsKt.LocalAppColors
                        // Colors come from LocalAppColors through consume. The same local is read
                        // again below for the badge text color.
                        val colors = inner.consume(localColors) as AppColors
                        inner.end(false)
                        // The badge box has an accent background in a rectangle shape and padding
                        // of 12 and 3, with its text centered.
                        val badgeBoxModifier = Paddings.padding(Backgrounds.background(badgeModifier, colors.accent, Shapes.rectangle), 12f, 3f)
                        val badgePolicy = BoxLayout.measurePolicy(Alignments.center, false)
                        val badgeKeyHash = impl.compoundKeyHash.hashCode()
                        val badgeLocals = impl.currentLocals()
                        val badgeMaterialized = ModifierMaterializer.materialize(composer, badgeBoxModifier)
                        impl.startReusableNode()
                        if (impl.inserting) {
                            impl.createNode(factory)
                        } else {
                            impl.useNode()
                        }
                        Updaters.set(setMeasurePolicy, composer, badgePolicy)
                        Updaters.set(setLocals, composer, badgeLocals)
                        a_2.p(badgeKeyHash, composer, setKeyHash, composer, reuseAction)
                        Updaters.set(setModifier, composer, badgeMaterialized)
                        // A null badge becomes an empty string before it reaches the text.
                        val badgeText = badge ?: ""
                        inner.startReplaceGroup(-2144489828)
                        val typography = inner.consume(AppTypographyKt.LocalAppTypography) as AppTypography
                        inner.end(false)
                        val badgeStyle = typography.label
                        inner.startReplaceGroup(-349599260)
                        val badgeColors = inner.consume(localColors) as AppColors
                        inner.end(false)
                        TvText.text(badgeText, null, badgeColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, badgeStyle,
                            composer, 0, 0, 65530)
                        // Closes the badge node. The next two calls close the badge replace group
                        // and then the header node, leaving only the outer box and the column
                        // open.
                        impl.end(true)
                    }
                    impl.end(false)
                    impl.end(true)
                    // The body column takes the column's remaining height through weight 1. It is
                    // padded 12 on both sides, 8 on top and 10 at the bottom.
                    val bodyModifier = ColumnScopeInstance.weight(root, 1.0f)
                    val sidePadding = 12f
                    val bottomPadding = 10f
                    val topPadding = 8f
                    val paddedBodyModifier = Paddings.padding(bodyModifier, sidePadding, topPadding, sidePadding, bottomPadding)
                    val bodyPolicy = ColumnLayout.measurePolicy(topArrangement, start, composer, 0)
                    val bodyKeyHash = impl.compoundKeyHash.hashCode()
                    val bodyLocals = impl.currentLocals()
                    val bodyMaterialized = ModifierMaterializer.materialize(composer, paddedBodyModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composer, bodyPolicy)
                    Updaters.set(setLocals, composer, bodyLocals)
                    a_2.p(bodyKeyHash, composer, setKeyHash, composer, reuseAction)
                    Updaters.set(setModifier, composer, bodyMaterialized)
                    val nameStyle = AppTheme.typography(composer).title
                    val nameColor = AppTheme.colors(composer).textPrimary
                    TvText.text(tier.name, null, nameColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, composer, 0,
                        0, 65530)
                    // bottomPadding's value, 10, is reused as the spacer height between the name
                    // and the benefits.
                    UiExtensions.verticalSpacer(column, bottomPadding, null, composer, 54)
                    // Benefits take weight 1 inside the body, so the button and price line below
                    // stay after the space the list fills.
                    TierCardParts.featureList(ColumnScopeInstance.weight(root, 1.0f), ListConversions.toImmutableList(tier.benefits), composer, 0)
                    // The ordinal of the TierState in second picks the button label. Ordinal 0 or
                    // 1 uses one string resource with flags 390 and 0; 2 or 3 uses another with
                    // flags 6 and 4. Any other ordinal fails both tests and throws from
                    // WhenBranches.unmatchedBranch. For ordinal 2, the first test is true and the
                    // inner test false, so the else of the outer if is skipped and group
                    // -518063341 runs.
                    val ordinal = (second as TierState).ordinal
                    // The value of the boolean state in third is passed to actionButton. Reading
                    // it here makes the card compose again when the state changes.
                    val buttonFlag: State<Boolean> = third as MutableState<Boolean>
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 2 && ordinal != 3) {
                            throw WhenBranches.unmatchedBranch(-293836588, impl, false)
                        }
                        impl.startReplaceGroup(-518063341)
                        TierCardParts.actionButton(Sizes.fillMaxWidth(root, 1.0f), buttonFlag.value, false,
                            StringResources.stringResource(2131951735, composer), composer, 6, 4)
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(-518507137)
                        TierCardParts.actionButton(Sizes.fillMaxWidth(root, 1.0f), buttonFlag.value, false,
                            StringResources.stringResource(2131952806, composer), composer, 390, 0)
                        impl.end(false)
                    }
                    UiExtensions.verticalSpacer(column, topPadding, null, composer, 54)
                    // Price line: a missing price becomes an empty string, and a missing period
                    // becomes an empty argument. For example, price null with a period set formats
                    // "" with the period text. Price set with no period formats the price with "".
                    val priceWithPeriod: PriceWithPeriod = tier.priceWithPeriod
                    val price: Price? = priceWithPeriod.price
                    var priceText: String?
                    if (price != null) {
                        priceText = UiExtensions.formatPrice(price)
                    } else {
                        priceText = null
                    }
                    if (priceText == null) {
                        priceText = ""
                    }
                    val period: SubscriptionPeriod? = priceWithPeriod.period
                    val periodText: String?
                    if (period == null) {
                        periodText = null
                    } else {
                        periodText = PeriodFormatter.formatPeriod(period, false, composer, 3)
                    }
                    // Both texts are passed as the two format arguments of a single string
                    // resource, so their order is set by that resource.
                    val priceLine = StringResources.formattedStringResource(2131952726, arrayOf<Any>(priceText, periodText ?: ""), composer)
                    val priceStyle = AppTheme.typography(composer).body
                    val priceColor = AppTheme.colors(composer).textPrimary
                    val centered = Alignments.centerHorizontally
                    // The price line is aligned to the horizontal center of the body column.
                    TvText.text(priceLine, HorizontalAlignModifier(centered), priceColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        priceStyle, composer, 0, 0, 65528)
                    // Closes the three nodes still open: the body column, the inner column and the
                    // outer box. The header and badge nodes were already closed above.
                    ComposerEnds.endNodes(impl, true, true, true)
                }
            }
        }
    }
}
