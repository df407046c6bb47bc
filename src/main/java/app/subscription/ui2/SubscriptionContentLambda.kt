/*
 * Composable content for the subscription screens, packed into one Function2<Composer, Int, Unit>
 * whose invoke picks a branch by caseIndex. Each secondary constructor fixes a caseIndex and
 * stores its arguments in the six untyped fields in a set order, and invoke casts them back.
 * Within a branch, remembered lambdas sit inside replace groups and are rebuilt whenever a changed
 * check reports a new input. Cases 0 and 3 build plan lists, case 1 a column list with focus
 * requesters, case 2 switches on a Resource between plan selection, error and loading, and any
 * other index emits a message row with optional buttons.
 */
package app.subscription.ui2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.core.ActionLambda
import app.buttons.Buttons
import app.common.UiCommon
import app.effects.RequestFocusEffect
import app.errors.ErrorContentLambda
import app.extensions.ListExtensions
import app.extensions.ModifierExtensions
import app.focus.FocusModifiers
import app.itemactions.ColumnItemActions
import app.itemstate.ColumnItemState
import app.message.MessageContent
import app.offer.SubscriptionOffer
import app.planlist.PlanListContent
import app.plans.PlanSelection
import app.resource.Failure
import app.resource.Idle
import app.resource.Loading
import app.resource.Resource
import app.resource.Success
import app.spacing.Spacers
import app.state.StateCollectors
import app.subscription4.SubscriptionViewModel
import app.theme.AppButtons
import app.theme.AppTheme
import app.theme.TextStyles
import kotlin.reflect.KFunction
import kotlinx.collections.immutable.ImmutableList
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.Tier

/**
 * Composable content lambdas of the subscription screens, selected by [caseIndex].
 */
class SubscriptionContentLambda(
    @JvmField val subject: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fifth: Any?,
    @JvmField val fourth: Any?,
    @JvmField val caseIndex: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Case 2 factory: subject gets the modifier, first the state, second the view model, third the
     * primary callback, fifth the secondary callback and fourth the options callback. The primary
     * constructor lists fifth before fourth, so swapping these positions would give case 2 a
     * Function2 where it casts a Function3.
     */
    constructor(
        state: b0.W_2<*>,
        viewModel: SubscriptionViewModel,
        modifier: Modifier,
        primaryCallback: Function2<*, *, *>?,
        optionsCallback: Function3<*, *, *, *>?,
        secondaryCallback: Function2<*, *, *>?,
    ) : this(modifier, state, viewModel, primaryCallback, secondaryCallback, optionsCallback, 2)

    /**
     * Case 3 factory: targetItems goes to fourth, onSelect to fifth, plans to second and listState
     * to third, which is a different field layout from case 0.
     */
    constructor(
        targetItems: ImmutableList<*>,
        modifier: Modifier,
        listState: LazyListState,
        plans: ImmutableList<*>,
        items: List<*>,
        onSelect: Function1<*, *>?,
    ) : this(modifier, items, plans, listState, onSelect, targetItems, 3)

    /**
     * Case 0 factory: focusedIndex goes to second, listState to third, onSelect to fifth and plans
     * to fourth. Case 1 and the message row have no factory and need the primary constructor.
     */
    constructor(
        modifier: Modifier,
        items: List<*>,
        focusedIndex: b0.J0_2,
        listState: LazyListState,
        plans: ImmutableList<*>,
        onSelect: Function1<*, *>?,
    ) : this(modifier, items, focusedIndex, listState, onSelect, plans, 0)

    /**
     * Each branch casts the fields back to the types its factory stored. Any caseIndex other than
     * 0 to 3, negatives included, falls through to the message row.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                // Nothing changed: the group can be skipped.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillWidth = E.e0_2.d(subject as Modifier, 1.0f)
                    // The start/end replace group pair brackets the remembered value, so its slot
                    // stays at a fixed position however the surrounding code varies.
                    composer.startReplaceGroup(-1633490746)
                    val items = first as List<*>?
                    val itemsChanged = composer.changedInstance(items)
                    // changedInstance and changed are joined with a non-short-circuiting or, so
                    // every check runs on each composition and keeps recording its input. The
                    // handler is rebuilt when either items or focusedIndex differs from the last
                    // composition.
                    val focusedIndex = second as b0.J0_2?
                    val focusInvalid = itemsChanged or composer.changed(focusedIndex)
                    var focusHandler = composer.rememberedValue()
                    // Composer.Empty marks a slot that has not been written yet, so the first
                    // composition always creates the handler even when no change is reported.
                    if (focusInvalid || focusHandler === Composer.Empty) {
                        focusHandler = FocusIndexCallback(items, focusedIndex, 0)
                        composer.updateRememberedValue(focusHandler)
                    }
                    val onFocusChanged = focusHandler as Function1<*, *>
                    composer.endReplaceGroup()
                    val listModifier = FocusModifiers.resolve(composer, u0.d_2.i(fillWidth, onFocusChanged))
                    val contentPadding = E.c_2.b(24, 0.0f, 2)
                    val arrangement = E.i_2.g(14)
                    composer.startReplaceGroup(-1746271574)
                    // The list content is keyed on plans, items and onSelect. A change in any of
                    // the three rebuilds it; otherwise the remembered instance is reused.
                    val plans = fourth as ImmutableList<*>?
                    val plansChanged = composer.changedInstance(plans) or composer.changedInstance(items)
                    val onSelect = fifth as Function1<*, *>?
                    val contentInvalid = plansChanged or composer.changed(onSelect)
                    var listContent = composer.rememberedValue()
                    if (contentInvalid || listContent === Composer.Empty) {
                        listContent = A.j_2(plans, 3, items, onSelect)
                        composer.updateRememberedValue(listContent)
                    }
                    val content = listContent as Function1<*, *>
                    composer.endReplaceGroup()
                    // The LazyListState comes from third, so the caller that built this lambda
                    // supplies the list's scroll state.
                    r9.i_2.h(listModifier, third as LazyListState?, contentPadding, false, arrangement, null, null, false, null, content, composer, 24960, 488)
                }
            }
            1 -> {
                // Case 1: subject is the modifier, first and second are FocusRequesters, third is
                // the item state, fourth the items and fifth the item actions.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillSize = E.e0_2.c
                    val filled = (subject as Modifier).then(fillSize)
                    val restoreRequester = first as FocusRequester
                    val listModifier = FocusModifiers.resolve(
                        composer,
                        u0.d_2.k(u0.d_2.l(filled, restoreRequester), second as FocusRequester),
                    )
                    val contentPadding = E.c_2.b(0.0f, 78, 1)
                    composer.startReplaceGroup(-1224400529)
                    // Four inputs key the content: restoreRequester, itemState, itemActions and
                    // items. All four checks run before the combined flag is tested.
                    val requesterChanged = composer.changed(restoreRequester)
                    val itemState = third as ColumnItemState?
                    val stateChanged = requesterChanged or composer.changed(itemState)
                    val itemActions = fifth as ColumnItemActions?
                    val actionsChanged = stateChanged or composer.changed(itemActions)
                    val items = fourth as ImmutableList<*>?
                    val contentInvalid = actionsChanged or composer.changed(items)
                    var listContent = composer.rememberedValue()
                    if (contentInvalid || listContent === Composer.Empty) {
                        val created = A.o_2(items, restoreRequester, itemState, itemActions, 5)
                        composer.updateRememberedValue(created)
                        listContent = created
                    }
                    val content = listContent as Function1<*, *>
                    composer.endReplaceGroup()
                    r9.i_2.g(listModifier, null, contentPadding, false, null, null, null, false, null, content, composer, 384, 506)
                }
            }
            2 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The Resource held by the state in first chooses which of four branches runs.
                    val value = (first as b0.W_2<*>).value as Resource?
                    val viewModel = second as SubscriptionViewModel
                    val errorContent = j0.e_2.d(1386904908, ErrorContentLambda(viewModel, 7), composer)
                    composer.startReplaceGroup(112978403)
                    if (value is Success) {
                        composer.startReplaceGroup(1198074546)
                        val offer = value.data as SubscriptionOffer
                        val resultState = StateCollectors.collectAsState(viewModel.resultState, composer)
                        val productState = StateCollectors.collectAsState(viewModel.selectedProduct, composer)
                        val tierState = StateCollectors.collectAsState(viewModel.selectedTier, composer)
                        val price = offer.price
                        val products = ListExtensions.toImmutableList(offer.products)
                        val result = resultState.value as Resource?
                        val tier = tierState.value as Tier?
                        val product = productState.value as Product?
                        composer.startReplaceGroup(5004770)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        // The bound reference viewModel::selectProduct is cached and rebuilt only
                        // when changedInstance sees a different view model, so PlanSelection
                        // receives the same function object across recompositions.
                        var productSelector = composer.rememberedValue()
                        if (viewModelChanged || productSelector === Composer.Empty) {
                            val reference = viewModel::selectProduct
                            composer.updateRememberedValue(reference)
                            productSelector = reference
                        }
                        // The cached value is stored as a KFunction and cast to a single-Product
                        // function. The cast holds only because this slot is written with
                        // viewModel::selectProduct alone.
                        val selectorReference = productSelector as KFunction<*>
                        composer.endReplaceGroup()
                        @Suppress("UNCHECKED_CAST")
                        val selectProduct = selectorReference as (Product) -> Unit
                        composer.startReplaceGroup(-1224400529)
                        val stateChanged = composer.changedInstance(viewModel) or composer.changed(productState)
                        val primaryCallback = third as Function2<*, *, *>?
                        val primaryChanged = stateChanged or composer.changed(primaryCallback)
                        val optionsCallback = fourth as Function3<*, *, *, *>?
                        val optionsChanged = primaryChanged or composer.changed(optionsCallback)
                        val secondaryCallback = fifth as Function2<*, *, *>?
                        val callbacksInvalid = optionsChanged or composer.changed(secondaryCallback)
                        var continueHandler = composer.rememberedValue()
                        // The continue handler receives the productState holder itself, not its
                        // current value, together with the view model and the three callbacks. It
                        // is rebuilt when any of those five changes.
                        if (callbacksInvalid || continueHandler === Composer.Empty) {
                            val created = A.t0_2(viewModel, productState, primaryCallback, optionsCallback, secondaryCallback, 6)
                            composer.updateRememberedValue(created)
                            continueHandler = created
                        }
                        val onContinue = continueHandler as Function1<*, *>
                        composer.endReplaceGroup()
                        // PlanSelection gets the offer price, the products as an immutable list,
                        // the latest result, the selected product and tier, and both handlers.
                        PlanSelection.content(subject as Modifier, price, products, result, product, tier, selectProduct, onContinue, null, composer, 0)
                        composer.endReplaceGroup()
                    } else if (value is Failure) {
                        composer.startReplaceGroup(-1514354281)
                        composer.startReplaceGroup(1198076115)
                        // Only the Failure's error is passed on. The view model was bound into
                        // errorContent when it was built above.
                        errorContent.invoke(value.error, composer, 48)
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                    } else if (value == Loading) {
                        com.google.android.gms.internal.atv_ads_framework.a_2.r(composer, -1514290979, 1198078219, false)
                        UiCommon.loadingIndicator(0, 1, composer, null)
                        composer.endReplaceGroup()
                    } else {
                        // Any value that is none of the four states reaches the throw, including a
                        // null value.
                        if (value != Idle) {
                            throw a2.a_2.g(1198073489, composer, false)
                        }
                        com.google.android.gms.internal.atv_ads_framework.a_2.r(composer, -1514233443, 1198080075, false)
                        UiCommon.loadingIndicator(0, 1, composer, null)
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                }
            }
            3 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val items = first as List<*>?
                    val onSelect = fifth as Function1<*, *>?
                    val modifier = subject as Modifier?
                    val listState = third as LazyListState?
                    val plans = second as ImmutableList<*>?
                    val content = j0.e_2.d(1775488821, PlanListContent(modifier, listState, plans, items, onSelect), composer)
                    // fourth carries the targetItems list from the factory and is passed with the
                    // shared modifier, while the plan list itself is composed inside content.
                    v.i_2.a(fourth as ImmutableList<*>?, modifier, null, null, "", null, content, composer, 1597440, 44)
                }
            }
            else -> {
                // Unlike the other branches, this one returns early instead of wrapping the rest
                // in an else.
                if ((changed and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val rowModifier = E.c_2.o(E.e0_2.b, 56, 0.0f, 2)
                val measurePolicy = E.y_2.a(E.i_2.e, p0.c_2.I, composer, 54)
                // The composite key hash and the current composition local map are read before the
                // node is emitted and are then written into it.
                val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = p0.a_2.e(composer, rowModifier)
                val factory = P0.f_2.b
                // Emit the row layout node.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                b0.r_2.y(P0.f_2.e, composer, measurePolicy)
                b0.r_2.y(P0.f_2.d, composer, localMap)
                b0.r_2.s(composer, compositeKeyHash, P0.f_2.f)
                b0.r_2.v(composer, P0.f_2.g)
                b0.r_2.y(P0.f_2.c, composer, materialized)
                val rowScope = E.B.a
                // The row takes its title, message and action resources from the MessageContent in
                // subject.
                val content = subject as MessageContent
                val title = UiCommon.stringResource(2131952109, composer)
                val titleStyle = TextStyles.heading(AppTheme.typography(composer).title)
                s4.i0_2.b(
                    title, null, AppTheme.colors(composer).textPrimary, 0L, null, null, null, 0L, null, l1.k(3), 0L, 0, false, 0, 0,
                    null, titleStyle, composer, 0, 0, 65018,
                )
                Spacers.horizontal(rowScope, 16, null, composer, 54)
                // The body text is resolved in order: the resolved message is used if present,
                // then messageRes is looked up, and if both are null the fixed fallback string is
                // shown. For example, content with no resolved message and a null messageRes shows
                // the fallback.
                var message = content.resolvedMessage()
                composer.startReplaceGroup(70088144)
                if (message == null) {
                    val messageRes = content.messageRes
                    message = if (messageRes == null) {
                        null
                    } else {
                        UiCommon.stringResource(messageRes.toInt(), composer)
                    }
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(70088217)
                val body = message ?: UiCommon.stringResource(2131952108, composer)
                composer.endReplaceGroup()
                val bodyStyle = TextStyles.body(AppTheme.typography(composer).body)
                s4.i0_2.b(
                    body, null, AppTheme.colors(composer).textSecondary, 0L, null, null, null, 0L, null, l1.k(3), 0L, 0, false, 0, 0,
                    null, bodyStyle, composer, 0, 0, 65018,
                )
                composer.startReplaceGroup(70100494)
                val primaryActionRes = content.primaryActionRes
                // The primary button, its focus effect and the spacer before it are emitted only
                // when primaryActionRes is set. The surrounding group keeps slots aligned when
                // this changes.
                if (primaryActionRes != null) {
                    composer.startReplaceGroup(5004770)
                    var focusEffect = composer.rememberedValue()
                    val focusRequester = third as FocusRequester?
                    if (focusEffect === Composer.Empty) {
                        focusEffect = RequestFocusEffect(focusRequester, null)
                        composer.updateRememberedValue(focusEffect)
                    }
                    val effect = focusEffect as Function2<*, *, *>
                    composer.endReplaceGroup()
                    b0.r_2.g(effect, composer, Unit)
                    Spacers.horizontal(rowScope, 32, null, composer, 54)
                    val sized = E.e0_2.m(Modifier, 200)
                    // Key actions are attached only if at least one of the two key callbacks is
                    // non-null, otherwise the plain Modifier takes their place. The focus
                    // requester is applied in both cases.
                    val onFirstKey = first as Function0<*>?
                    val onSecondKey = second as Function0<*>?
                    val buttonModifier = u0.d_2.k(
                        ModifierExtensions.thenIf(
                            sized,
                            onFirstKey != null || onSecondKey != null,
                            ModifierExtensions.keyActions(Modifier, onFirstKey, onSecondKey, 51),
                            Modifier,
                        ),
                        focusRequester,
                    )
                    val primaryText = UiCommon.stringResource(primaryActionRes, composer)
                    composer.startReplaceGroup(-1633490746)
                    val onAction = fifth as Function1<*, *>?
                    val clickInvalid = composer.changed(onAction) or composer.changed(content)
                    var clickHandler = composer.rememberedValue()
                    if (clickInvalid || clickHandler === Composer.Empty) {
                        clickHandler = ActionLambda(7, onAction, content)
                        composer.updateRememberedValue(clickHandler)
                    }
                    val onClick = clickHandler as Function0<*>
                    composer.endReplaceGroup()
                    Buttons.primaryButton(buttonModifier, primaryText, null, null, null, null, onClick, null, false, composer, 0, 444)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(70131457)
                val secondaryActionRes = content.secondaryActionRes
                // The secondary button takes its click callback from fourth and appears only when
                // secondaryActionRes is set. No focus requester is attached to it.
                if (secondaryActionRes != null) {
                    Spacers.horizontal(rowScope, 12, null, composer, 54)
                    AppButtons.outlinedButton(
                        E.e0_2.m(Modifier, 160), UiCommon.stringResource(secondaryActionRes, composer), null, null, null,
                        fourth as Function0<*>?, null, false, composer, 6, 220,
                    )
                }
                composer.endReplaceGroup()
                // Closes the node opened by startReusableNode. Every path through this branch that
                // passes the early return must reach it.
                composer.endNode()
            }
        }
    }
}
