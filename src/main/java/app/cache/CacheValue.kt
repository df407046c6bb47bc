/*
 * Holds an image together with an extras map and compares by value, so equality and the hash both
 * combine the image with the extras.
 */
package app.cache

import Q4.k

class CacheValue(val image: k, extras: Map<Any, Any>) {

    val extras: Map<Any, Any> = cb.f_2.A(extras)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheValue) return false
        return image == other.image && extras == other.extras
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String = "Value(image=$image, extras=$extras)"
}
