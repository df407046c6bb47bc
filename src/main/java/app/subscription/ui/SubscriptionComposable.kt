/*
 * Draws parts of the subscription screen, with the branch chosen by which constructor built the
 * instance. Kinds 0 and 1 emit the A to F and G to L keyboard rows, matching the rows in
 * KeyboardRowComposable. Kind 2 wraps a caller-supplied content lambda in a box whose modifier
 * blocks are rebuilt only when their inputs change. Any other kind lays out a plan card with
 * background, logo, title, description and benefits, followed by either a label or a LabeledCheck
 * with the cheapest price. The four fields are untyped and mean different things per kind, so
 * invoke casts them back by kind; on every path each d0 call is closed by p(false) and each h0 by
 * p(true).
 */
package app.subscription.ui

import app.common.Mappers
import app.common.PeriodFormatter
import app.components.ComposeUtils
import app.config.ColorLocals
import app.config.PlanComposables
import app.config.VtvPrimeColor
import app.config.VtvPrimeTextStyles
import app.config.VtvPrimeTheme
import app.config.VtvPrimeTypography
import app.images.RemoteImages
import app.imaging.ImageDefaults
import parcel.SerializerFactory
import app.tracking.storage.CallbackDispatcher
import app.tv.ui.KeyboardRowFns
import app.snackbar.ModifierLambda
import app.snackbar.ToastData
import app.widgets.CommonUi
import vn.norsato.seenow.tv.domain.model.subscription.PaymentMethod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

/**
 * The third constructor sets kind 3 and the fourth sets 2, so declaration order does not match
 * kind.
 */
class SubscriptionComposable : (Any?, Any?, Any?) -> Any {
    /**
     * Decides both the branch taken in invoke and how each untyped field must be cast there.
     */
    val kind: Int
    /**
     * Holds the focus callback for kind 0, the key handler for kind 1, the w.c_2 value for kind 2
     * and the SubscriptionPlan for kind 3.
     */
    val productState: Any?
    val expanded: Boolean
    /**
     * Holds the first key's click action for kinds 0 and 1, the content lambda for kind 2, and the
     * b0.W_2 whose value feeds LabeledCheck for kind 3.
     */
    val paymentState: Any?
    val onPlanClicked: Any?

    constructor(
        productState: (Any?) -> Any?,
        expanded: Boolean,
        paymentState: () -> Unit,
        onPlanClicked: (String) -> Unit
    ) {
        kind = 0
        this.productState = productState
        this.expanded = expanded
        this.paymentState = paymentState
        this.onPlanClicked = onPlanClicked
    }

    /**
     * Kind 1 swaps roles: onPlanClicked holds the u0.y_2 used for the first key's modifier, and
     * productState holds the key handler.
     */
    constructor(
        onPlanClicked: u0.y_2,
        expanded: Boolean,
        paymentState: () -> Unit,
        productState: (String) -> Unit
    ) {
        kind = 1
        this.onPlanClicked = onPlanClicked
        this.expanded = expanded
        this.paymentState = paymentState
        this.productState = productState
    }

    constructor(
        plan: SubscriptionPlan,
        onPlanClicked: p0.r_2,
        expanded: Boolean,
        paymentState: b0.W_2<*>
    ) {
        // Kind 3 runs the else branch of invoke, which reads productState as the plan and
        // onPlanClicked as the card content's alignment.
        kind = 3
        this.productState = plan
        this.onPlanClicked = onPlanClicked
        this.expanded = expanded
        this.paymentState = paymentState
    }

    constructor(
        productState: w.c_2<*, *>,
        expanded: Boolean,
        onPlanClicked: ToastData,
        paymentState: (Any?, Any?) -> Any?
    ) {
        // onPlanClicked holds a ToastData here, and it is later passed to ModifierLambda together
        // with expanded.
        kind = 2
        this.productState = productState
        this.expanded = expanded
        this.onPlanClicked = onPlanClicked
        this.paymentState = paymentState
    }

    /**
     * scope is never read; composer must be a b0.m_2 that is also used as b0.q, and changed must
     * be a Number, or the casts throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        // R() results are compared with this object by identity; when R() returns it, a new value
        // is built and stored with o0 even if no input changed.
        val empty = b0.l_2.a
        val unit = Unit
        val modifier = p0.o_2.b
        return when (kind) {
            0 -> {
                val ctx = composer as b0.m_2
                val cacheFlags = (changed as Number).toInt()
                // nothing changed and the composer may skip this group
                if (cacheFlags and 0x11 == 16) {
                    val impl = ctx as b0.q
                    if (impl.G()) {
                        impl.X()
                        return unit
                    }
                }
                val impl = ctx as b0.q
                // Paired with the p(false) that follows once the callback is settled; both calls
                // run on every pass through this branch.
                impl.d0(5004770)
                val onFocusChange = productState as (Any?) -> Any?
                val focusChanged = impl.f(onFocusChange)
                var remembered = impl.R()
                // When f(onFocusChange) returns true or R() gives the sentinel, a fresh
                // CallbackDispatcher is built and stored; otherwise the value from R() is reused
                // unchanged.
                if (focusChanged || remembered === empty) {
                    remembered = CallbackDispatcher(3, onFocusChange)
                    impl.o0(remembered)
                }
                val focusCallback = remembered as (Any?) -> Any?
                impl.p(false)
                // The focus callback is attached to the base modifier with u0.d_2.v before
                // withOptionalClick adds the click action, and only the first key receives the
                // result.
                val firstKey = ComposeUtils.withOptionalClick(
                    u0.d_2.v(modifier, focusCallback),
                    expanded,
                    paymentState as () -> Unit
                )
                // In this kind the key handler is stored in onPlanClicked, and the row starts at
                // A.
                val onKey = onPlanClicked as (String) -> Unit
                KeyboardRowFns.KeyboardKey(firstKey, onKey, "A", impl, 384, 0)
                KeyboardRowFns.KeyboardKey(null, onKey, "B", impl, 384, 1)
                KeyboardRowFns.KeyboardKey(null, onKey, "C", impl, 384, 1)
                KeyboardRowFns.KeyboardKey(null, onKey, "D", impl, 384, 1)
                KeyboardRowFns.KeyboardKey(null, onKey, "E", impl, 384, 1)
                KeyboardRowFns.KeyboardKey(null, onKey, "F", impl, 384, 1)
                unit
            }
            1 -> {
                val ctx = composer as b0.m_2
                val cacheFlags = (changed as Number).toInt()
                if (cacheFlags and 0x11 == 16) {
                    val impl = ctx as b0.q
                    if (impl.G()) {
                        impl.X()
                        return unit
                    }
                }
                // Unlike kind 0, nothing is remembered here: onPlanClicked is cast to u0.y_2 and
                // applied with u0.d_2.k on every run.
                val firstKey = ComposeUtils.withOptionalClick(
                    u0.d_2.k(modifier, onPlanClicked as u0.y_2),
                    expanded,
                    paymentState as () -> Unit
                )
                // productState is the key handler in this kind; keys G to L follow.
                val onKey = productState as (String) -> Unit
                KeyboardRowFns.KeyboardKey(firstKey, onKey, "G", ctx, 384, 0)
                KeyboardRowFns.KeyboardKey(null, onKey, "H", ctx, 384, 1)
                KeyboardRowFns.KeyboardKey(null, onKey, "I", ctx, 384, 1)
                KeyboardRowFns.KeyboardKey(null, onKey, "J", ctx, 384, 1)
                KeyboardRowFns.KeyboardKey(null, onKey, "K", ctx, 384, 1)
                KeyboardRowFns.KeyboardKey(null, onKey, "L", ctx, 384, 1)
                unit
            }
            2 -> {
                val ctx = composer as b0.m_2
                (changed as Number).toInt()
                val impl = ctx as b0.q
                impl.d0(5004770)
                val animatable = productState as w.c_2<*, *>
                val animatableChanged = impl.h(animatable)
                var remembered = impl.R()
                // SerializerFactory(animatable, 23) is rebuilt when h(animatable) returns true or
                // R() gives the sentinel, then stored with o0.
                if (animatableChanged || remembered === empty) {
                    remembered = SerializerFactory(animatable, 23)
                    impl.o0(remembered)
                }
                val layerBlock = remembered as (Any?) -> Any?
                impl.p(false)
                val layered = w0.y_2.v(modifier, layerBlock)
                impl.d0(-1633490746)
                val expandedChanged = impl.g(expanded)
                val toast = onPlanClicked as ToastData
                // Kotlin's or does not short-circuit, so f(toast) still runs when g(expanded)
                // already returned true; both checks happen on every pass.
                val semanticsChanged = expandedChanged or impl.f(toast)
                var rememberedSemantics = impl.R()
                if (semanticsChanged || rememberedSemantics === empty) {
                    rememberedSemantics = ModifierLambda(expanded, toast)
                    impl.o0(rememberedSemantics)
                }
                val semanticsBlock = rememberedSemantics as (Any?) -> Any?
                impl.p(false)
                // The block from ModifierLambda is applied on top of the layered modifier, so
                // semanticModifier carries both remembered blocks.
                val semanticModifier = X0.n_2.a(layered, false, semanticsBlock)
                val measurePolicy = E.q.d(p0.c_2.c, false)
                val keyHash = impl.T.hashCode()
                val locals = impl.l()
                val materialized = p0.a_2.e(impl, semanticModifier)
                val factory = P0.f_2.b
                // This h0 is matched by the p(true) at the end of the branch; when S is true,
                // k(factory) is called, otherwise r0().
                impl.h0()
                if (impl.S) {
                    impl.k(factory)
                } else {
                    impl.r0()
                }
                // The five setters run in a fixed order: measure policy, locals, key hash, g, then
                // the materialized modifier; the plan card's box and column use the same order.
                b0.r_2.y(P0.f_2.e, impl, measurePolicy)
                b0.r_2.y(P0.f_2.d, impl, locals)
                b0.r_2.s(impl, keyHash, P0.f_2.f)
                b0.r_2.v(impl, P0.f_2.g)
                b0.r_2.y(P0.f_2.c, impl, materialized)
                (paymentState as (Any?, Any?) -> Any?).invoke(impl, 0)
                impl.p(true)
                unit
            }
            else -> {
                // Kind 3 lands here; productState must be a SubscriptionPlan, paymentState a
                // b0.W_2 and onPlanClicked a p0.r_2.
                val ctx = composer as b0.m_2
                val cacheFlags = (changed as Number).toInt()
                if (cacheFlags and 0x11 == 16) {
                    val impl = ctx as b0.q
                    if (impl.G()) {
                        impl.X()
                        return unit
                    }
                }
                // Box section: its h0 below is closed by the second p(true) at the very end.
                val boxPolicy = E.q.d(p0.c_2.c, false)
                val impl = ctx as b0.q
                val boxKeyHash = impl.T.hashCode()
                val boxLocals = impl.l()
                val boxModifier = p0.a_2.e(ctx, modifier)
                val factory = P0.f_2.b
                impl.h0()
                if (impl.S) {
                    impl.k(factory)
                } else {
                    impl.r0()
                }
                val setMeasurePolicy = P0.f_2.e
                b0.r_2.y(setMeasurePolicy, ctx, boxPolicy)
                val setLocals = P0.f_2.d
                b0.r_2.y(setLocals, ctx, boxLocals)
                val setKeyHash = P0.f_2.f
                b0.r_2.s(ctx, boxKeyHash, setKeyHash)
                val onAttach = P0.f_2.g
                b0.r_2.v(ctx, onAttach)
                val setModifier = P0.f_2.c
                b0.r_2.y(setModifier, ctx, boxModifier)
                val boxScope = E.v_2.a
                val fillMax = E.e0_2.c
                val plan = productState as SubscriptionPlan
                val style = plan.style
                // A null style passes a null URL, and the image call is still made.
                RemoteImages.BackgroundImage(fillMax, style?.backgroundUrl, null, null, ctx, 6, 12)
                val alignedModifier = boxScope.b(onPlanClicked as p0.r_2)
                // The same 12 also serves as the spacer height after the description and after the
                // expanded label.
                val padding = 12f
                val paddedModifier = E.c_2.m(alignedModifier, padding)
                // Column section: its h0 is closed by the first p(true) at the end, so the logo,
                // texts, benefits, label and price all sit inside it.
                val columnPolicy = E.y_2.a(E.i_2.c, p0.c_2.H, ctx, 0)
                val columnKeyHash = impl.T.hashCode()
                val columnLocals = impl.l()
                val columnModifier = p0.a_2.e(ctx, paddedModifier)
                impl.h0()
                if (impl.S) {
                    impl.k(factory)
                } else {
                    impl.r0()
                }
                b0.r_2.y(setMeasurePolicy, ctx, columnPolicy)
                b0.r_2.y(setLocals, ctx, columnLocals)
                com.google.android.gms.internal.atv_ads_framework.a_2.p(columnKeyHash, ctx, setKeyHash, ctx, onAttach)
                b0.r_2.y(setModifier, ctx, columnModifier)
                val columnScope = E.B.a
                val logoUrl = plan.style?.logoUrl
                // The logo is sized 44 through E.e0_2.i; a missing style gives a null URL, as for
                // the background.
                RemoteImages.NetworkImage(E.e0_2.i(modifier, 44f), logoUrl, null, null, ImageDefaults.standard, null, ctx, 24582, 44)
                CommonUi.VerticalSpace(columnScope, 6f, null, ctx, 54)
                val titleStyle = VtvPrimeTheme.typography(ctx).title
                val titleColor = VtvPrimeTheme.colors(ctx).textPrimary
                s4.i0_2.b(
                    plan.name, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    titleStyle, ctx, 0, 0, 65530
                )
                CommonUi.VerticalSpace(columnScope, 2f, null, ctx, 54)
                val description = a1.r_2.h(plan.description)
                val bodyStyle = VtvPrimeTheme.typography(ctx).body
                s4.i0_2.c(
                    description, null, VtvPrimeTheme.colors(ctx).textPrimary, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, bodyStyle, ctx, 0, 0, 131066
                )
                CommonUi.VerticalSpace(columnScope, padding, null, ctx, 54)
                ComposeUtils.HorizontalLine(null, 0.5f, w0.s_2.b(VtvPrimeTheme.colors(ctx).divider, 0.5f), ctx, 48, 1)
                CommonUi.VerticalSpace(columnScope, 18f, null, ctx, 54)
                PlanComposables.Benefits(E.B.a(modifier, 1.0f), Mappers.toDisplayList(plan.benefits), ctx, 0)
                val alignEnd = p0.c_2.I
                // When expanded, the card shows one label and a 12 spacer; otherwise it shows a
                // LabeledCheck, an 8 spacer and the price text, both texts aligned with alignEnd.
                if (expanded) {
                    impl.d0(-320730587)
                    val label = u4.b_2.V(2131952510, ctx)
                    val labelStyle = VtvPrimeTextStyles.emphasized(VtvPrimeTheme.typography(ctx).caption)
                    val labelColor = VtvPrimeTheme.colors(ctx).textPrimary
                    s4.i0_2.b(
                        label, E.H_2(alignEnd), labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, labelStyle, ctx, 0, 0, 65528
                    )
                    CommonUi.VerticalSpace(columnScope, padding, null, ctx, 54)
                    impl.p(false)
                } else {
                    impl.d0(-320331152)
                    // A null value held in paymentState is passed through as null; a value of
                    // another type throws ClassCastException.
                    PlanComposables.LabeledCheck(
                        E.e0_2.d(modifier, 1.0f),
                        (paymentState as b0.W_2<*>).value as Boolean?,
                        u4.b_2.V(2131952806, ctx),
                        ctx,
                        6,
                        0
                    )
                    CommonUi.VerticalSpace(columnScope, 8f, null, ctx, 54)
                    // cheapest payment method by price amount
                    val cheapest: PaymentMethod? = plan.paymentMethods.minByOrNull { it.price.amount }
                    // minByOrNull returns null for an empty paymentMethods list and keeps the
                    // first on equal amounts; for amounts 99000 and 49000 it picks 49000, whose
                    // formatted price and period become the two format arguments.
                    val priceText = if (cheapest == null) {
                        null
                    } else {
                        u4.b_2.W(
                            2131952726,
                            arrayOf<Any?>(
                                CommonUi.formatPrice(cheapest.price),
                                PeriodFormatter.format(cheapest.period, true, ctx, 2)
                            ),
                            ctx
                        )
                    }
                    // With no payment methods, the text call still runs, with an empty string.
                    val offer = priceText ?: ""
                    impl.d0(-2144489828)
                    // Typography and colours are read here from their locals through j, each
                    // between its own d0 and p(false).
                    val typography = impl.j(VtvPrimeTextStyles.LocalTypography) as VtvPrimeTypography
                    impl.p(false)
                    val offerStyle = typography.body
                    impl.d0(-349599260)
                    val colors = impl.j(ColorLocals.LocalColors) as VtvPrimeColor
                    impl.p(false)
                    val offerColor = colors.textPrimary
                    s4.i0_2.b(
                        offer, E.H_2(alignEnd), offerColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, offerStyle, ctx, 0, 0, 65528
                    )
                    // Closes the d0 opened at the start of this else branch.
                    impl.p(false)
                }
                // The first p(true) closes the column section and the second closes the box
                // section.
                impl.p(true)
                impl.p(true)
                unit
            }
        }
    }
}
