package app.util

import android.text.TextUtils
import common.GlyphInfo
import common.MatchCallback

// kind is 0 when created as a parse error; it does not change the behaviour
internal class LiteralExpectation(val expected: String, kind: Int) :
    ParseResult, MatchCallback {
    /**
     * The error is its own result.
     */
    override val result: Any
        get() = this

    override fun describe(): String = "expected '$expected'"

    /**
     * Returns false on a match, and true otherwise, leaving state unchanged in that case.
     */
    override fun match(input: CharSequence, start: Int, endExclusive: Int, state: GlyphInfo): Boolean {
        return if (TextUtils.equals(input.subSequence(start, endExclusive), expected)) {
            // mark as excluded, keeping the two lowest flag bits
            state.flags = state.flags and 3 or 4
            false
        } else true
    }
}
