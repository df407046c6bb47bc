/*
 * Describes a painter-drawing modifier by its painter, sizing mode, alignment, scale, alpha and
 * color filter. Compose compares elements with equals and hashCode to decide whether an existing
 * node can be kept. It builds a PainterModifierNode through create when no node exists, and
 * otherwise calls update to copy the new values into the node. update requests remeasurement only
 * when intrinsic sizing may have changed, and it always requests a redraw.
 */
package ui.painter

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement

internal class PainterElement(
    val painter: Painter,
    val sizeToIntrinsics: Boolean,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?
) : ModifierNodeElement<PainterModifierNode>() {
    override fun create(): PainterModifierNode {
        return PainterModifierNode(painter, sizeToIntrinsics, alignment, contentScale, alpha, colorFilter)
    }

    override fun update(node: PainterModifierNode) {
        // Compares the node's previous painter with the new one before it is replaced
        val shouldInvalidateLayout =
            (node.sizeToIntrinsics != sizeToIntrinsics) ||
                    (sizeToIntrinsics && node.painter.intrinsicSize != painter.intrinsicSize)
        node.painter = painter
        node.sizeToIntrinsics = sizeToIntrinsics

        node.alignment = alignment
        node.contentScale = contentScale
        node.alpha = alpha
        node.colorFilter = colorFilter

        if (shouldInvalidateLayout) {
            node.invalidateMeasurement()
        }
        node.invalidateDraw()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PainterElement) return false

        if (painter != other.painter) return false
        if (sizeToIntrinsics != other.sizeToIntrinsics) return false
        if (alignment != other.alignment) return false
        if (contentScale != other.contentScale) return false
        // compareTo treats NaN as equal to itself and 0.0f and -0.0f as different, which matches
        // Float.hashCode used in hashCode.
        if (alpha.compareTo(other.alpha) != 0) return false
        if (colorFilter != other.colorFilter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = painter.hashCode()
        result = 31 * result + sizeToIntrinsics.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + contentScale.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + (colorFilter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PainterElement(painter=$painter, sizeToIntrinsics=$sizeToIntrinsics, " +
                "alignment=$alignment, contentScale=$contentScale, alpha=$alpha, " +
                "colorFilter=$colorFilter)"
    }
}
