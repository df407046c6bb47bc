/*
 * Registers a lazy list of items on the scope passed to invoke, cast to G.h_2. Each branch reads
 * the item count from items, builds an item key and a content type from items with branch-specific
 * numbers, wraps the item content with j0.d_2, and hands all four to scope.f. kind decides which
 * key selector and which item content class are used. It also decides how key and state are cast:
 * kind 0 expects a () -> Any? key and an r_2 state, kind 1 expects y_2 for both, and any other
 * kind expects a String key with a y_2 state.
 */
package app.callbacks2

import a1.G_2
import collection.view.b_2
import labeledrow.LabeledKeySelector
import labeledrow.LabeledRowItemContent
import p0.r_2
import app.focus.restorer.y_2

/**
 * The private constructor is reached only through the two public ones: the first passes its kind
 * through, and the second always uses kind 0.
 */
class LazyRowContent private constructor(
    val kind: Int,
    val items: b_2,
    val index: Int,
    val factory: () -> Any?,
    val key: Any?,
    val state: Any?,
    val content: (Any?) -> Any?
) : (Any?) -> Any? {

    constructor(
        items: b_2,
        index: Int,
        factory: () -> Any?,
        key: Any?,
        state: y_2,
        content: (Any?) -> Any?,
        kind: Int
    ) : this(kind, items, index, factory, key, state, content)

    constructor(
        items: b_2,
        index: Int,
        factory: () -> Any?,
        state: r_2,
        key: () -> Any?,
        content: (Any?) -> Any?
    ) : this(0, items, index, factory, key, state, content)

    /**
     * The parameter is the list scope. It must be a G.h_2, or the cast fails before any branch
     * runs.
     */
    override fun invoke(invoke: Any?): Any? {
        val scope = invoke as G.h_2
        return when (kind) {
            0 -> {
                val defaultKey = KeySelector(0)
                val count = (items as J7.a_2).a()
                val itemKey = ItemKey(0, defaultKey, items)
                val contentType = ItemContentType(items, 0)
                val keyProvider = key as () -> Any?
                val itemContent = content
                val itemIndex = index
                val itemFactory = factory
                val host = state as r_2
                // items is passed twice, and the key provider comes after the host, which is the
                // argument order this branch gives RowItemContent.
                val itemContent2 = RowItemContent(items, itemIndex, itemFactory, host, items, keyProvider, itemContent)
                scope.f(
                    count,
                    itemKey,
                    contentType,
                    j0.d_2(2039820996, itemContent2, true)
                )
                Unit
            }
            1 -> {
                val defaultKey = G_2(28)
                val count = (items as J7.a_2).a()
                val itemKey = ItemKey(13, defaultKey, items)
                val contentType = ItemContentType(items, 10)
                val keyState = key as y_2
                val itemState = state as y_2
                val itemContent = content
                val itemIndex = index
                val itemFactory = factory
                // Here the two y_2 values come before the content and items comes last, unlike
                // kind 0.
                val itemContent2 = RowItemContent(items, itemIndex, itemFactory, keyState, itemState, itemContent, items)
                scope.f(
                    count,
                    itemKey,
                    contentType,
                    j0.d_2(2039820996, itemContent2, true)
                )
                Unit
            }
            else -> {
                val defaultKey = LabeledKeySelector(0)
                val count = (items as J7.a_2).a()
                val itemKey = ItemKey(27, defaultKey, items)
                val contentType = ItemContentType(items, 20)
                val itemState = state as y_2
                val itemContent = content
                val itemIndex = index
                val itemFactory = factory
                // The key is cast to String, so any other key type fails here for kinds other than
                // 0 and 1.
                val safeKey = key as String
                val itemContent2 = LabeledRowItemContent(items, itemIndex, itemFactory, safeKey, itemState, itemContent)
                scope.f(
                    count,
                    itemKey,
                    contentType,
                    j0.d_2(2039820996, itemContent2, true)
                )
                Unit
            }
        }
    }
}
