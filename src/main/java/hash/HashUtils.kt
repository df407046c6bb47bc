package hash

/** The shared steps of the hand-written equals, hashCode and toString of the theme classes. */
object HashUtils {
    /** One hashCode step: adds value's hash to hash, then multiplies by factor. */
    @JvmStatic
    fun combine(hash: Int, value: Any?, factor: Int): Int = (hash + value.hashCode()) * factor

    /** Starts a toString: label, value, next label, value, next label. */
    @JvmStatic
    fun startBuilder(label: String, value: String, label2: String, value2: String, label3: String): StringBuilder =
        StringBuilder().append(label).append(value).append(label2).append(value2).append(label3)

    /** Appends value, label, value, label to a toString under way. */
    @JvmStatic
    fun appendFields(builder: StringBuilder, value: String, label: String, value2: String, label2: String) {
        builder.append(value).append(label).append(value2).append(label2)
    }
}
