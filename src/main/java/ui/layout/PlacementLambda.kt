/*
 * Serves two unrelated callbacks through one Function1 class, chosen by kind. Kind 0 places an
 * array of placeables in a PlacementScope, and any other kind declares items in a LazyListScope.
 * Each public constructor fixes the kind and stores its arguments in shared untyped fields, and
 * invoke casts them back. Which argument a field holds therefore depends on the kind.
 */
package ui.layout

import app.collection.ItemKey
import app.collection.PlaylistItemRow
import app.entries.ResourceManagerCompactionCallbacks
import app.focus.restorer.EnterTransition
import app.items.ItemKeyLambda
import app.items.ItemTypeLambda
import ui.lazylist.LazyListScope
import ui.measure.MeasureScope
import ui.measure.Placeable
import ui.measure.PlacementScope
import ui.runtime.ComposableLambda

/**
 * For kind 0 the fields hold the placeable array, start offset, ConstraintsKey, MeasureScope and
 * per-child IntArray. For kind 1 they hold the item collection, the int size, the no-argument
 * lambda, the EnterTransition and the one-argument lambda.
 */
class PlacementLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val lineBuffer: Any,
    @JvmField val isLineCtor: Int,
    @JvmField val scope: Any?,
    @JvmField val direction: Any?,
    @JvmField val start: Any,
) : Function1<Any?, Unit> {

    constructor(
        resourceManager: ResourceManagerCompactionCallbacks,
        lineBuffer: Int,
        isLine: () -> Any?,
        direction: EnterTransition,
        start: (Any?) -> Any?
    ) : this(1, resourceManager, lineBuffer, isLine, direction, start)

    constructor(
        value: Array<Placeable>,
        encodingFactory: ConstraintsKey,
        startOffset: Int,
        moveOffsetBy: MeasureScope,
        layoutSize: IntArray
    ) : this(0, value, startOffset, encodingFactory, moveOffsetBy, layoutSize)

    override fun invoke(p1: Any?): Unit =
        when (kind) {
            0 -> {
                val receiver = p1 as PlacementScope
                val value = lineBuffer as Array<Placeable>
                val encodingFactory = scope as ConstraintsKey
                val startOffset = isLineCtor
                val moveOffsetBy = direction as MeasureScope
                val layoutSize = start as IntArray

                value.forEachIndexed { index, placeable ->
                    val parentData = placeable.parentData as? ChildLayoutData
                    val layoutDirection = moveOffsetBy.layoutDirection
                    val crossAxisAlignment = parentData?.crossAxisAlignment
                    // A child's own cross axis alignment wins over the policy's alignment.
                    val placementOffset = if (crossAxisAlignment != null) {
                        crossAxisAlignment.align(startOffset, layoutDirection, placeable)
                    } else {
                        encodingFactory.arrangement.align(placeable.width, startOffset, layoutDirection)
                    }
                    // Each placeable is placed at its computed offset together with the layoutSize
                    // entry at the same index. layoutSize therefore needs at least as many entries
                    // as the placeable array.
                    PlacementScope.place(receiver, placeable, placementOffset, layoutSize[index])
                }
            }
            else -> {
                val receiver = p1 as LazyListScope
                val itemKey = ItemKey(0)
                val items = lineBuffer as ResourceManagerCompactionCallbacks
                // The count comes from the collection's size, so the callbacks object must be an
                // AbstractCollection or the cast fails.
                val count = (items as AbstractCollection<*>).size
                val keyLambda = ItemKeyLambda(17, itemKey, items)
                val typeLambda = ItemTypeLambda(items, 12)
                val isLine = direction as EnterTransition
                val isTrim = start as (Any?) -> Any?
                val size = isLineCtor
                // The count, the key and type lambdas and a PlaylistItemRow over the same
                // collection go to items, giving one row per element.
                val action = scope as () -> Any?
                receiver.items(
                    count,
                    keyLambda,
                    typeLambda,
                    ComposableLambda(
                        2039820996,
                        PlaylistItemRow(items, size, action, isLine, isTrim),
                        true
                    )
                )
            }
        }
}
