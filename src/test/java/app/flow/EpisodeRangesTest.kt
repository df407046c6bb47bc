package app.flow

import app.range.EpisodeRange
import org.junit.Assert.assertEquals
import org.junit.Test

/** A series' episodes as the series page splits them: tabs of 30, 1-based, the last one shorter. */
class EpisodeRangesTest {

    private fun ranges(count: Int) = (1..count).chunked(30).map(RangeMapper.INSTANCE)

    @Test
    fun episodesFallIntoRangesOfThirty() {
        assertEquals(listOf(EpisodeRange(1, 30), EpisodeRange(31, 60), EpisodeRange(61, 65)), ranges(65))
        assertEquals(listOf(EpisodeRange(1, 30)), ranges(30))
        assertEquals(emptyList<Any>(), ranges(0))
    }

    @Test
    fun aRangeOfOneEpisodeHasNoEnd() {
        assertEquals(listOf(EpisodeRange(1, 30), EpisodeRange(31, null)), ranges(31))
        assertEquals(listOf(EpisodeRange(1, null)), ranges(1))
    }
}
