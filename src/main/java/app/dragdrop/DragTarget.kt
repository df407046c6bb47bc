/*
 * Tracks which child drop target the pointer is over and forwards drag callbacks through a tree of
 * these nodes. Nodes find each other with traverseDescendants under the shared PlanHolder key.
 * Each location update hit-tests the remembered child first and searches descendants only when
 * that test misses. It then compares the new child with the old one to send enter, location and
 * exit calls to the child and the parent.
 */
package app.dragdrop

import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.node.LayoutAwareModifierNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.traverseDescendants
import androidx.compose.ui.unit.IntSize
import app.common.hitTestOffset
import app.events.dragPosition
import ui3.ViewLambda
import kotlin.jvm.internal.Ref

internal class DragTarget : Modifier.Node(), TraversableNode, LayoutAwareModifierNode {
    /**
     * Holds the size reported by the latest onRemeasured.
     */
    var lastEventTime = IntSize.Zero
    val targetFilter: ((Any) -> Boolean)? = null

    private var hoveredChild: DragTarget? = null
    private var parentTarget: DragTarget? = null

    override val traverseKey: Any
        get() = PlanHolder

    override fun onRemeasured(size: IntSize) {
        lastEventTime = size
    }

    /**
     * Both links are cleared, so a detached node forwards no more calls.
     */
    override fun onDetach() {
        parentTarget = null
        hoveredChild = null
    }


    /**
     * The hovered child gets the drop first, then the parent, and the result is false when neither
     * exists.
     */
    fun onDrop(event: DragAndDropEvent): Boolean =
        hoveredChild?.onDrop(event) ?: parentTarget?.onDrop(event) ?: false

    fun onDragEntered(event: DragAndDropEvent) {
        if (parentTarget == null)
            hoveredChild?.onDragEntered(event)
        else
            parentTarget?.onDragEntered(event)
    }

    fun onDragExited(event: DragAndDropEvent) {

        parentTarget?.onDragExited(event)
        hoveredChild?.onDragExited(event)
        // Cleared so the next location event searches for a child again instead of reusing a stale
        // one.
        hoveredChild = null
    }

    fun onDragLocation(event: DragAndDropEvent) {

        val oldTarget = hoveredChild

        val currentChild = run {
            val target = oldTarget
            // Fast path: if the point is still inside the old child, it is kept and no traversal
            // runs.
            if (target != null && hitTestOffset(target, dragPosition(event))) {
                target
            } else {
                // A detached node finds nothing, which makes any old child count as exited below.
                if (node.isAttached) {
                    val re = Ref.ObjectRef<TraversableNode>()
                    traverseDescendants(ViewLambda(re, 4, this, event))
                    re.element as DragTarget?
                } else null
            }
        }

        when {
            // For example, with no old child and a new child B, B gets enter and then location,
            // and the parent gets exit.
            currentChild != null && oldTarget == null -> {

                currentChild.onDragEntered(event)
                currentChild.onDragLocation(event)

                parentTarget?.onDragExited(event)
            }

            currentChild == null && oldTarget != null -> {


                parentTarget?.onDragEntered(event)
                parentTarget?.onDragLocation(event)
                oldTarget.onDragExited(event)
            }

            // When moving between two children, the new one is entered before the old one is
            // exited.
            currentChild != oldTarget -> {

                currentChild?.onDragEntered(event)
                currentChild?.onDragLocation(event)

                oldTarget?.onDragExited(event)
            }

            currentChild != null -> {
                // Still over the same child target; continue drag tracking.
                currentChild.onDragLocation(event)
            }

            else -> {
                // Neither drag enter nor exit happened; still over the parent, keep updating.
                parentTarget?.onDragLocation(event)
            }
        }

        // Saved only after dispatch, so each call compares against the child from the previous
        // call.
        hoveredChild = currentChild
    }

    /**
     * The Elvis fallback runs only when parentTarget is null, so a node with a parent never
     * notifies its hovered child.
     */
    fun onDragStarted(event: DragAndDropEvent) {
        parentTarget?.onDragStarted(event)
            ?: hoveredChild?.onDragStarted(event)
    }
}
