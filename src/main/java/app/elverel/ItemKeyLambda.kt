/*
 * Produces list keys: id 0 builds a string from an item and its index, and any other id returns
 * two Ints unpacked from a packed value.
 */
package app.elverel

import a1.T_2
import app.errors.RelatedContent

class ItemKeyLambda(
    val lambdaId: Int
) : (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        when (lambdaId) {
            0 -> {
                val index = first as Int
                val item = second as RelatedContent
                // contentId abc at index 2 yields content_abc_2, so repeated ids stay distinct by
                // index.
                return "content_" + item.contentId + "_" + index
            }
            else -> {
                // Splits the packed value into its high and low 32 bits
                val packed = second as T_2
                return listOf((packed.a shr 32).toInt(), (0xffffffffL and packed.a).toInt())
            }
        }
    }
}
