/*
 * Pairs one block type with an ordered list of image names and renders both as a JSON object for
 * describe(), using name strings in place of the objects themselves.
 */
package app.content

import app.model.Describable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Per-block image names */
public data class PerBlockTypeImageNames(
    public val blockType: BlockType,
    public val imageNames: List<ImageName>,
): Describable {
    /**
     * The array keeps the order of imageNames; an empty list still writes the "imageNames" key,
     * holding an empty array.
     */
    public override fun describe(): JsonElement = JsonObject(mapOf(
            "blockType" to JsonPrimitive(blockType.name),
            "imageNames" to JsonArray(imageNames.map { imageName ->
                    JsonPrimitive(imageName.name)
                } ),
        ))
}
