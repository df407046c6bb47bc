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
}
