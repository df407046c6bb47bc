/*
 * Prints one element into a StringBuilder, chosen by kind. Kind 0 appends every printer in its
 * list, 1 appends only the first printer whose predicate accepts the producer, 2 a fixed string,
 * and any other kind the block's result.
 */
package text.format

import app.util.Producer

class ElementFormatter : Printer {
    val kind: Int
    val value: Any

    /**
     * Here kind is expected to be 0 or 1; any other value goes to the block branch.
     */
    constructor(list: List<*>, kind: Int) {
        this.kind = kind
        value = list
    }

    constructor(string: String) {
        kind = 2
        value = string
    }

    constructor(block: (Producer) -> String) {
        kind = 3
        value = block
    }

    @Suppress("UNCHECKED_CAST")
    override fun appendTo(producer: Producer, builder: StringBuilder, z: Boolean) {
     when (kind) {
            0 -> (value as List<Printer>).forEach { it.appendTo(producer, builder, z) }
            1 -> {
                for ((key, value) in value as List<Pair<(Producer) -> Boolean, Printer>>) {
                    if (key.invoke(producer)) return value.appendTo(producer, builder, z)
                }
            }
            2 -> builder.append(value as String)
            else -> builder.append((value as (Producer) -> String).invoke(producer))
        }
    }
}
