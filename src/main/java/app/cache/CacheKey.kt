/*
 * Pairs a string key with an extras map and compares by value: two keys are equal, and hash alike,
 * only when both the key and the extras are equal.
 */
package app.cache

class CacheKey(val key: String, extras: Map<Any, Any>) {

    val extras: Map<Any, Any> = cb.f_2.A(extras)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false
        return key == other.key && extras == other.extras
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String = "Key(key=$key, extras=$extras)"
}
