/*
 * Describes a graphics layer modifier that draws a shadow with the given shape, clipping and
 * colors, using MenuDimens.iconSpacing in pixels as the shadow elevation. create builds a
 * BlockGraphicsLayerModifier from a fresh layer block. update replaces the node's block and, when
 * the node is attached, pushes it to the wrapped coordinator's layer, so the change applies
 * without recreating the node. The elevation comes from MenuDimens rather than from a constructor
 * parameter, so every element uses the same value.
 */
package ui.painter

import androidx.compose.ui.graphics.BlockGraphicsLayerModifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.requireCoordinator
import app.menu5.MenuDimens

internal class ShadowGraphicsLayerElement(
    val shape: Shape,
    val clip: Boolean,
    val ambientColor: Color,
    val spotColor: Color,
) : ModifierNodeElement<BlockGraphicsLayerModifier>() {

    init {
        val maxElevationDp = MenuDimens.menuMinWidth
    }

    /**
     * Each call returns a new lambda; toPx converts using the layer scope's density at the time
     * the block runs.
     */
    private fun graphicsLayerBlock(): GraphicsLayerScope.() -> Unit = {
        shadowElevation = MenuDimens.iconSpacing.toPx()
        shape = this@ShadowGraphicsLayerElement.shape
        clip = this@ShadowGraphicsLayerElement.clip
        ambientShadowColor = ambientColor
        spotShadowColor = spotColor
    }

    override fun create(): BlockGraphicsLayerModifier {
        return BlockGraphicsLayerModifier(graphicsLayerBlock())
    }

    override fun update(node: BlockGraphicsLayerModifier) {
        val block = graphicsLayerBlock()
        node.layerBlock = block
        // Push the new block to an already attached layer
        if (node.node.isAttached) {
            node.requireCoordinator(Nodes.Layout).wrapped?.updateLayerBlock(block, true)
        }
    }

    /**
     * Hashes the shared elevation together with the element's own parameters, so elements that
     * compare equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = MenuDimens.iconSpacing.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + clip.hashCode()
        result = 31 * result + ambientColor.hashCode()
        result = 31 * result + spotColor.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShadowGraphicsLayerElement) return false

        if (MenuDimens.iconSpacing != MenuDimens.iconSpacing) return false
        if (shape != other.shape) return false
        if (clip != other.clip) return false
        if (ambientColor != other.ambientColor) return false
        if (spotColor != other.spotColor) return false

        return true
    }

    override fun toString(): String {
        return "ShadowGraphicsLayerElement(" +
                "elevation=${MenuDimens.iconSpacing}, " +
                "shape=$shape, " +
                "clip=$clip, " +
                "ambientColor=$ambientColor, " +
                "spotColor=$spotColor)"
    }
}
