/*
 * Builds an EpisodeRange from a list's first and last values, with a null end when both are equal,
 * so [5] gives (5, null); an empty list throws.
 */
package app.flow

import app.range.EpisodeRange

internal class RangeMapper private constructor() : Function1<List<Int>, Any?>
{

    override fun invoke(range: List<Int>): Any
    {
        val start = range.first()
        val end = range.last()
        val endValue = if (end == range.first()) null else end
        return EpisodeRange(start, endValue)
    }

    companion object
    {

        val INSTANCE: RangeMapper = RangeMapper()
    }
}
