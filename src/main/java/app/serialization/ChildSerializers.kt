package app.serialization

import kotlinx.serialization.KSerializer

/**
 * The element serializers that a model's companion keeps for its generated serializer, indexed by
 * element. The serializers read them back with the element type they expect.
 */
object ChildSerializers {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun of(vararg serializers: KSerializer<*>): Array<KSerializer<Any?>> =
        Array(serializers.size) { serializers[it] as KSerializer<Any?> }

    /** The same, each built on first use. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun lazyOf(vararg serializers: () -> KSerializer<*>): Array<Lazy<KSerializer<Any?>>> =
        Array(serializers.size) { index -> lazy(LazyThreadSafetyMode.PUBLICATION) { serializers[index]() as KSerializer<Any?> } }

    /**
     * The same for a model whose generated serializer reads only some elements from the table: [size]
     * entries, those given by index built on first use; reading any other entry is an error.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun lazyAt(size: Int, vararg entries: Pair<Int, () -> KSerializer<*>>): Array<Lazy<KSerializer<Any?>>> =
        Array(size) { index ->
            val entry = entries.firstOrNull { it.first == index }
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                (entry ?: error("no element serializer kept at $index")).second() as KSerializer<Any?>
            }
        }
}
