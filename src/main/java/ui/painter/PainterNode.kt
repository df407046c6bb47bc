/*
 * Caches a draw result built by drawBlock and replays it on each draw until something invalidates
 * it. The node registers itself as state.params, so the block can read size, density and layout
 * direction through the state. drawBlock runs under read observation and must set state.result.
 * Attach, detach, observed state changes, density changes and measure result changes all call
 * reset, which clears the cache and requests a redraw.
 */
package ui.painter

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.requireCoordinator
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.toSize

internal class PainterNode(
    val state: PainterState,
    var drawBlock: (PainterState) -> Unit,
) : Modifier.Node(), ObserverModifierNode, DensityScope, DrawModifierNode {

    private var drawn = false

    init {
        state.params = this
    }

    override fun ContentDrawScope.draw() {
        val s = state
        // drawBlock runs only on the first draw after a reset; later draws reuse state.result.
        if (!drawn) {
            s.result = null
            observeReads { drawBlock(s) }
            checkNotNull(s.result) { "DrawResult not defined, did you forget to call onDraw?" }
            drawn = true
        }
        val r = s.result!!
        r.block(this)
    }

    override val size: Size get() = requireCoordinator(Nodes.Draw).size.toSize()

    override fun onAttach(): Unit = reset()
    override fun onDetach(): Unit = reset()
    override fun onObservedReadsChanged(): Unit = reset()
    override fun onDensityChange(): Unit = reset()

    override fun onMeasureResultChanged() {
        reset()
    }

    fun reset() {
        drawn = false
        state.result = null
        invalidateDraw()
    }

    override fun onReset() {
    }

    override val density: Density get() = requireLayoutNode().density
    override val layoutDirection: LayoutDirection get() = requireLayoutNode().layoutDirection
}
