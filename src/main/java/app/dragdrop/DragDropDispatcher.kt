/*
 * Routes each platform drag event for a view to one root DragTarget, wrapping it as a Compose
 * DragAndDropEvent first. Start and end events are sent to the root and then its descendants
 * through a visitor, while enter, location, drop and exit go to the root alone, which passes them
 * on itself. The returned Boolean comes from the start visitor's accepted flag or from the root's
 * drop result; every other action returns false.
 */
package app.dragdrop

import android.view.DragEvent
import android.view.View
import androidx.collection.ArraySet
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.traverseDescendants
import app.graphics.EventLambda
import ui3.ViewLambda
import kotlin.jvm.internal.Ref

internal class DragDropDispatcher : View.OnDragListener, ConfigRepository {
    private val rootTarget = DragTarget()

    /**
     * Each target in this set gets onDragStarted after the start traversal, and the set is emptied
     * when the drag ends.
     */
    private val dragTargets = ArraySet<DragTarget>(0)
    /**
     * The container is built with this dispatcher.
     */
    val dragHelper = DragContainer(this)

    override fun onDrag(v: View, event: DragEvent): Boolean {
        var accept = false
        val dragEvent = DragAndDropEvent(event)
        val dragTarget = rootTarget
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // Shared with the visitor and starting false, so the start event is refused unless
                // the visitor sets it.
                val accepted = Ref.BooleanRef()
                val visitor = ViewLambda(dragEvent, 3, dragTarget, accepted)
                // The root is visited first, and its descendants are walked only if the root's
                // visit asks to continue.
                if (visitor.invoke(dragTarget) == TraverseDescendantsAction.ContinueTraversal) {
                    dragTarget.traverseDescendants(visitor)
                }
                accept = accepted.element
                for (target in dragTargets) {
                    target.onDragStarted(dragEvent)
                }
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                dragTarget.onDragEntered(dragEvent)
            }

            DragEvent.ACTION_DRAG_LOCATION -> {
                dragTarget.onDragLocation(dragEvent)
            }

            DragEvent.ACTION_DROP -> {
                accept = dragTarget.onDrop(dragEvent)
            }

            DragEvent.ACTION_DRAG_ENDED -> {
                val visitor = EventLambda(dragEvent, 26)
                if (visitor.invoke(dragTarget) == TraverseDescendantsAction.ContinueTraversal) {
                    dragTarget.traverseDescendants(visitor)
                }
                // Emptied so the next drag starts with no leftover targets.
                dragTargets.clear()
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                dragTarget.onDragExited(dragEvent)
            }
        }
        return accept
    }
}
