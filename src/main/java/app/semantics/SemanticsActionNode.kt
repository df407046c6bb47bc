/*
 * A Compose modifier node that, when semantics are applied, runs the stored lambda on its receiver
 * so callers can set semantics properties.
 */
package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsActionNode(val properties: (SemanticsPropertyReceiver) -> Unit) : Modifier.Node(),
    SemanticsModifierNode {
    override fun SemanticsPropertyReceiver.applySemantics() {
        properties.invoke(this)
    }
}
