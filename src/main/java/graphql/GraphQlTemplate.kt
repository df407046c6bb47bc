package graphql

/** The shared hashCode steps of the hand-written theme classes. */
object GraphQlTemplate {
    /** One hashCode step: adds value's hash to hash, then multiplies by factor. */
    @JvmStatic
    fun hashPair(hash: Int, factor: Int, value: Any?): Int = (hash + value.hashCode()) * factor

    /** The same step for a list: adds its hash to hash, then multiplies by factor. */
    @JvmStatic
    fun hashAll(list: List<*>, hash: Int, factor: Int): Int = (hash + list.hashCode()) * factor
}
