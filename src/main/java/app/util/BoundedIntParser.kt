/*
 * Parses a digit span into an Int. It checks the length bounds first, then passes the value,
 * negated when negative is set, to the setter.
 */
package app.util

import app.tasks.DigitCountError

internal class BoundedIntParser(
    val minLength: Int?, val maxLength: Int?,
    val setter: NamedOperation,
    name: String, val negative: Boolean
) : Rule(name, if (minLength == maxLength) minLength else null) {
    init {
        val length = if (minLength == maxLength) minLength else null
        // Only a fixed length is limited to 1..9 digits; differing min and max bounds are not
        // checked here.
        require(length == null || length in 1..9) { "Invalid length for field $name: $length" }
    }

    override fun create(producer: Producer, input: String, start: Int, endExclusive: Int): ParseResult? {
        if (maxLength != null && endExclusive - start > maxLength) return DigitCountError(maxLength, 2)
        if (minLength != null && endExclusive - start < minLength) return DigitCountError(minLength, 1)
        var result: Int? = 0
        for (i in start until endExclusive) {
            // Digits accumulate from left to right, so "123" gives 1, then 12, then 123.
            val newResult = result!! * 10 + (input[i] - '0')
            // an overflow turns the value negative
            result = if (newResult < 0) null else newResult
            if (result == null) break
        }
        if (result == null) return NotIntMessage.INSTANCE

        var value = result
        if (negative) value = -value

        val returnMessage = setter.combine(producer, value)
        // A null from combine stays null, as a match does in LiteralParser; anything else is
        // wrapped.
        return returnMessage?.let { OverwriteMessage(it) }
    }
}
