/*
 * Orders comparables naturally when order is 0 and in reverse for any other value; reversed()
 * returns the opposite companion instance instead of wrapping.
 */
package comparison

class ComparableOrder(val order: Int) : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = when (order) {
        0 -> a.compareTo(b)
        else -> b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> = when (order) {
        0 -> REVERSE_ORDER
        else -> NATURAL_ORDER
    }

    companion object {
        val NATURAL_ORDER: ComparableOrder = ComparableOrder(0)
        val REVERSE_ORDER: ComparableOrder = ComparableOrder(1)
    }
}
