/*
 * Matches one fixed string whose length sets the rule's length. A mismatch yields a
 * LiteralExpectation naming the literal.
 */
package app.util

internal class LiteralParser(val literal: String) :
    Rule("the predefined string $literal", literal.length) {
    override fun create(producer: Producer, input: String, start: Int, endExclusive: Int): ParseResult? {
        return if (input.substring(start, endExclusive) == literal) null else
            LiteralExpectation(literal, 0)
    }

}
