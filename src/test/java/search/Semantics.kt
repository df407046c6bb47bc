package search

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The Compose semantics under [root]: every node, depth first. */
fun semanticsNodes(root: View): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun walk(node: SemanticsNode) {
        out += node
        node.children.forEach(::walk)
    }
    fun find(view: View) {
        if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
    }
    find(root)
    return out
}

/**
 * Announces the state writes made off the main thread and measures and places the Compose content
 * under [root], as the app's frames would: Robolectric draws no frame, so content that changes
 * without asking for a new layout (lazy rows' items) stays unplaced, and Compose's own announcer
 * stays bound to the main looper of the first test that composed.
 */
fun layOut(root: View) {
    Snapshot.sendApplyNotifications()
    if (root is ViewRootForTest) root.measureAndLayoutForTest()
    if (root is ViewGroup) for (i in 0 until root.childCount) layOut(root.getChildAt(i))
}

/** The root views of every window shown (the activity's, a dialog's). */
fun windowRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val instance = global.getMethod("getInstance").invoke(null)
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance)
    return (views as List<*>).filterIsInstance<View>()
}

/** The texts shown under [root], in order. */
fun shownTexts(root: View): List<String> = semanticsNodes(root).flatMap { node ->
    node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) }
        ?: node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }
        ?: emptyList()
}

/** Clicks the clickable node showing [text] (a key, a button, a card title's card; the [last] one shown). */
fun click(root: View, text: String, last: Boolean = false) {
    val nodes = semanticsNodes(root).let { if (last) it.reversed() else it }
    val shown = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    var node: SemanticsNode? = shown
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    checkNotNull(node) { "nothing clickable shows $text" }.config[SemanticsActions.OnClick].action!!.invoke()
}

/** The node holding the focus under [root], if one does. */
fun focusedNode(root: View): SemanticsNode? = semanticsNodes(root).firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true }
