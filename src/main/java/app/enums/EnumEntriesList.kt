/*
 * A read-only list view over an enum's entries array, answering membership and position from each
 * element's ordinal instead of scanning.
 */
package app.enums

import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        val size = entries.size
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        return entries[index]
    }

    // An element belongs to this list only if it sits at its own ordinal
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // For entries [A, B, C], B has ordinal 1 and entries[1] is B, so 1 is returned; an ordinal
        // past the array end gives null and so -1.
        if (entries.getOrNull(ordinal) != element)
            return -1
        return ordinal
    }

    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        return entries.getOrNull(ordinal) == element
    }

    /**
     * Only the ordinal position is ever checked, so first and last index always agree.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
