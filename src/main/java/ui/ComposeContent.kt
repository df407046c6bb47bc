/*
 * Packs five captured values and a [kind] into one four-argument function. Each call casts those
 * values to the types its kind expects and emits one piece of content. Kinds 0, 1 and 4 read the
 * arguments as a scope, an item index, a composer and change flags. They build a dirty mask, then
 * either emit the item at that index or call X. Kind 2 resolves an entry and emits it only if it
 * is non-null, and kind 3 lays out a row of plans. On every emitting path, each d0 call is matched
 * by one p(false) call.
 */
package ui

import vn.norsato.seenow.tv.domain.model.subscription.Product

/**
 * Composable content lambda with four arguments; [kind] selects which content is emitted.
 */
@Suppress("UNCHECKED_CAST")
class ComposeContent : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Set by the constructor. The general constructor takes it explicitly, and the typed ones fix
     * 1, 4 or 3, so kinds 0 and 2 come only from the general one. Any value outside 0 to 3 runs
     * the else branch.
     */
    val kind: Int
    /**
     * The five fields mean different things per kind. For example, items is indexed for the item
     * in kinds 0 and 1, but in kind 4 it is only compared against the index.
     */
    val items: Any?
    val current: Any?
    val extra: Any?
    val state: Any?
    val action: Any?

    constructor(items: Any?, current: Any?, extra: Any?, state: Any?, action: Any?, kind: Int) {
        this.kind = kind
        this.items = items
        this.current = current
        this.extra = extra
        this.state = state
        this.action = action
    }

    /**
     * Fixes kind 1. items is indexed to pick an item, current is compared with it for selection,
     * and extra and action feed the focus and click callbacks.
     */
    constructor(items: List<*>?, current: Hb.a_2?, state: u0.y_2?, extra: u0.y_2?, action: X7.e_2<*, *, *>?) {
        kind = 1
        this.items = items
        this.current = current
        this.state = state
        this.extra = extra
        this.action = action
    }

    /**
     * Fixes kind 4. Products are read from current by index, while items is used only in the
     * separator check.
     */
    constructor(current: List<*>?, state: u0.y_2?, extra: Product?, action: Function1<*, *>?, items: j8.b_2<*>?) {
        kind = 4
        this.current = current
        this.state = state
        this.extra = extra
        this.action = action
        this.items = items
    }

    /**
     * Fixes kind 3. state is captured into the row content, and extra is handed straight to the
     * row layout call.
     */
    constructor(current: p0.r_2?, extra: G.B?, items: j8.b_2<*>?, state: List<*>?, action: Function1<*, *>?) {
        kind = 3
        this.current = current
        this.extra = extra
        this.items = items
        this.state = state
        this.action = action
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // base and empty are read once per call and shared by all branches. A stored callback that
        // is identical to empty is always rebuilt.
        val base = p0.o_2.b
        val empty = b0.l_2.a
        when (kind) {
            0 -> {
                val scope = p1 as G.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as b0.m_2
                val changed = (p4 as Number).toInt()
                // Merge the caller's change flags with comparisons of the scope and the index.
                var dirty = if ((changed and 6) == 0) {
                    // Example: with changed = 0 and f(scope) false, dirty becomes 2. If d(index)
                    // is also false, the next step adds 16, giving 18.
                    changed or (if ((composer as b0.q).f(scope)) 4 else 2)
                } else {
                    changed
                }
                // The index bits (0x30) are filled in only when the caller left them at zero, so
                // caller-supplied index bits are kept.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as b0.q).d(index)) 32 else 16)
                }
                // shouldCompose is false only when dirty and 0x93 equals exactly 146. For dirty =
                // 18, 18 and 0x93 = 18, so it is true.
                val shouldCompose = (dirty and 0x93) != 146
                val composerImpl = composer as b0.q
                // When U returns false, only X runs and nothing for this item is emitted.
                if (composerImpl.U(dirty and 1, shouldCompose)) {
                    val text = (items as j8.b_2<*>)[index] as String
                    composerImpl.d0(881911054)
                    composerImpl.d0(-1746271574)
                    // True when bits 0x30 of dirty are exactly 32, or when (dirty and 0x70) xor
                    // 0x30 exceeds 32 and d(index) is true. Example: dirty and 0x70 = 0x20 gives
                    // 16 after the xor, but dirty and 0x30 = 32, so the result is true.
                    val indexChanged = ((dirty and 0x70) xor 0x30) > 32 && composerImpl.d(index) || (dirty and 0x30) == 32
                    val options = current as j8.b_2<*>
                    val optionsChanged = indexChanged or composerImpl.h(options)
                    val onLast = extra as () -> Unit
                    val filterChanged = optionsChanged or composerImpl.f(onLast)
                    var filter = composerImpl.R()
                    // The filter captures index, options and onLast. It is rebuilt when any of
                    // them is flagged or when R() returns empty; otherwise the earlier instance is
                    // reused and passed on.
                    if (filterChanged || filter === empty) {
                        filter = KeyEventFilter(index, options, onLast)
                        composerImpl.o0(filter)
                    }
                    val keyFilter = filter as (H0.b_2) -> Boolean
                    composerImpl.p(false)
                    // The key filter is attached to base first. Only the item at index 0 passes
                    // true as the second argument.
                    val modifier = app.subscription3.E_2.B(H0.c_2.e(base, keyFilter), index == 0, u0.d_2.k(base, state as u0.y_2), base)
                    composerImpl.d0(-1633490746)
                    val onSelect = action as (Any?) -> Any?
                    val clickChanged = composerImpl.f(onSelect) or composerImpl.f(text)
                    var click = composerImpl.R()
                    if (clickChanged || click === empty) {
                        // The click object captures onSelect and this item's text with tag 0. It
                        // is rebuilt when either is flagged.
                        click = BoundCallback(onSelect, text, 0)
                        composerImpl.o0(click)
                    }
                    val onClick = click as () -> Unit
                    composerImpl.p(false)
                    k9.b_2.i(0, onClick, composerImpl, text, modifier)
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            1 -> {
                val scope = p1 as G.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as b0.m_2
                val changed = (p4 as Number).toInt()
                // Merge the caller's change flags with comparisons of the scope and the index.
                var dirty = if ((6 and changed) == 0) {
                    changed or (if ((composer as b0.q).f(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as b0.q).d(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val composerImpl = composer as b0.q
                if (composerImpl.U(dirty and 1, shouldCompose)) {
                    val item = (items as List<*>)[index] as Hb.a_2
                    composerImpl.d0(1506354945)
                    // Selection is plain equality with current, so a null current leaves every
                    // item unselected.
                    val selected = item == current as Hb.a_2?
                    val modifier = app.subscription3.E_2.B(base, index == 0, u0.d_2.k(base, state as u0.y_2), base)
                    composerImpl.d0(-1746271574)
                    val requester = extra as u0.y_2
                    val requesterChanged = composerImpl.f(requester)
                    val callback = action as X7.e_2<*, *, *>
                    // The focus and click callbacks capture the same three values. Each runs its
                    // own change check, so both are rebuilt when requester, callback or item is
                    // flagged.
                    val focusChanged = requesterChanged or composerImpl.f(callback) or composerImpl.f(item)
                    var focusListener = composerImpl.R()
                    if (focusChanged || focusListener === empty) {
                        focusListener = Ib.s_2(requester, 0, callback, item)
                        composerImpl.o0(focusListener)
                    }
                    val onFocusChanged = focusListener as (app.focus.restorer.G_2) -> Unit
                    composerImpl.p(false)
                    val focusModifier = u0.d_2.v(modifier, onFocusChanged)
                    composerImpl.d0(-1746271574)
                    val clickChanged = composerImpl.f(requester) or composerImpl.f(callback) or composerImpl.f(item)
                    var click = composerImpl.R()
                    if (clickChanged || click === empty) {
                        click = Ib.t_2(requester, callback, item, 0)
                        composerImpl.o0(click)
                    }
                    val onClick = click as () -> Unit
                    composerImpl.p(false)
                    x9.a_2.f(focusModifier, item, selected, onClick, composerImpl, 0)
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            2 -> {
                var found: Any? = null
                val scope = p1 as v.l_2
                var entry = p2 as P3.i_2?
                val composer = p3 as b0.m_2
                // isCurrent compares the value behind items' f with current. If it matches, or the
                // state flag is true, the incoming entry is used as given.
                val isCurrent = ((items as w.f0_2).f as b0.O0_2<*>).value == current as P3.i_2?
                if (!((state as b0.W_2<*>).value as Boolean) && !isCurrent) {
                    // Look for the newest matching entry, searching from the end of the list.
                    val entries = (action as b0.Z0_2<*>).value as List<*>
                    val iterator = entries.listIterator(entries.size)
                    while (iterator.hasPrevious()) {
                        val candidate = iterator.previous()
                        // Matching is by equality, so the entry is swapped for the equal element
                        // found in the list. If there is no match, found stays null and the entry
                        // is cleared.
                        if (entry == candidate as P3.i_2?) {
                            found = candidate
                            break
                        }
                    }
                    entry = found as P3.i_2?
                }
                val composerImpl = composer as b0.q
                // A null entry, whether passed in or cleared by the search, emits nothing between
                // the d0 and p calls.
                if (entry == null) {
                    composerImpl.d0(105930796)
                } else {
                    composerImpl.d0(-1520603531)
                    val content = j0.e_2.d(-1263531443, Nb.d_2(3, entry, scope), composerImpl)
                    e8.A_2.e(entry, extra as m0.d_2, content, composerImpl, 384)
                }
                composerImpl.p(false)
                return Unit
            }
            3 -> {
                val plans = p2 as j8.b_2<*>
                val composer = p3 as b0.m_2
                val changed = (p4 as Number).toInt()
                val modifier = pc.i_2.a(composer, E.B.a(E.e0_2.d(current as p0.r_2, 1.0f), 1.0f))
                val arrangement = E.i_2.a
                // Two or fewer plans use p0.c_2.I for the spacing; three or more use p0.c_2.H.
                val spacing = E.i_2.h(12, if ((plans as J7.a_2<*>).a() <= 2) p0.c_2.I else p0.c_2.H)
                val padding = E.c_2.b(32, 0.0f, 2)
                val composerImpl = composer as b0.q
                composerImpl.d0(-1224400529)
                // True when bits 0x30 of changed are exactly 32, or when (changed and 0x70) xor
                // 0x30 exceeds 32 and f(plans) is true. This is the same test as indexChanged in
                // kind 0, with f(plans) in place of d(index).
                val plansChanged = !((((changed and 0x70) xor 0x30) <= 32 || !composerImpl.f(plans)) && (changed and 0x30) != 32)
                val selectedPlans = items as j8.b_2<*>
                val selectedChanged = plansChanged or composerImpl.f(selectedPlans)
                val list = state as List<*>
                val listChanged = selectedChanged or composerImpl.h(list)
                val onSelect = action as (Any?) -> Any?
                val contentChanged = listChanged or composerImpl.f(onSelect)
                var rowContent = composerImpl.R()
                // The row content captures plans, the selected plans, list and onSelect, and is
                // rebuilt when any of them is flagged or nothing usable was returned by R().
                if (contentChanged || rowContent === empty) {
                    rowContent = A.o_2(plans, selectedPlans, list, onSelect, 10)
                    composerImpl.o0(rowContent)
                }
                val content = rowContent as (Any?) -> Any?
                composerImpl.p(false)
                r9.i_2.h(modifier, extra as G.B, padding, false, spacing, null, null, false, null, content, composerImpl, 432, 488)
                return Unit
            }
            else -> {
                // Kind 4 and every unrecognised kind run this branch.
                val scope = p1 as G.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as b0.m_2
                val changed = (p4 as Number).toInt()
                // Merge the caller's change flags with comparisons of the scope and the index.
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as b0.q).f(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as b0.q).d(index)) 32 else 16)
                }
                val shouldCompose = (dirty and 0x93) != 146
                val composerImpl = composer as b0.q
                if (composerImpl.U(dirty and 1, shouldCompose)) {
                    val product = (current as List<*>)[index] as Product
                    composerImpl.d0(758459010)
                    val modifier = app.subscription3.E_2.B(base, index == 0, u0.d_2.k(base, state as u0.y_2), base)
                    val title = product.name
                    val selectedProduct = extra as Product?
                    val selectedId = selectedProduct?.id
                    // With a null extra, selectedId is null, so a product counts as selected only
                    // if its own id is also null.
                    val selected = product.id == selectedId
                    composerImpl.d0(-1633490746)
                    val onSelect = action as (Any?) -> Any?
                    val clickChanged = composerImpl.f(onSelect) or composerImpl.f(product)
                    var click = composerImpl.R()
                    if (clickChanged || click === empty) {
                        click = BoundCallback(onSelect, product, 5)
                        composerImpl.o0(click)
                    }
                    val onClick = click as () -> Unit
                    composerImpl.p(false)
                    cc.o_2.l(0, onClick, composerImpl, title, modifier, selected)
                    composerImpl.d0(1548500248)
                    // Every item but the last is followed by a separator.
                    if (index < J7.n_2.U(items as j8.b_2<*>)) {
                        // Only the scope bits (0xe) of dirty are forwarded, with 0x30 added.
                        a9.d_2.J(scope, 6, null, composerImpl, (dirty and 0xe) or 0x30)
                    }
                    composerImpl.p(false)
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
        }
    }
}
