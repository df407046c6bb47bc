/*
 * Feeds digits into NumberDialer under runBlocking and counts its three callbacks: the loader, the
 * found handler with channel id and name, and the not-found handler. ChannelCache.items is a
 * shared list, cleared before each test so one test's channels do not reach the other. Each test
 * joins the dialer's inputJob before it checks the counters.
 */
package app.dialer

import app.schedule.ChannelCache
import app.schedule.ScheduleChannelItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/** Channel dialing with the remote's digits: at most three digits, then the channel of that number or none. */
class NumberDialerTest {
    private val found = mutableListOf<Pair<String, String>>()
    private var notFound = 0
    private var loads = 0

    private fun channel(number: String, id: String, name: String) = ScheduleChannelItem(number, id, name, "", false, null, false)

    @Before
    fun setUp() {
        ChannelCache.items.clear()
    }

    @Test
    fun theDigitsOpenTheChannelOfThatNumberOrSayThereIsNone() = runBlocking {
        ChannelCache.items += channel("007", "ch-7", "Seven")
        // The cache already holds a channel, so the loader passed first should never run in this
        // test.
        val dialer = NumberDialer(this, { loads++ }, { id, name -> found += id to name }, { notFound++ })

        dialer.input(1)
        dialer.input(2)
        dialer.input(3)
        assertEquals("123", dialer.number.value)
        // A fourth digit starts a new number.
        dialer.input(7)
        assertEquals("7", dialer.number.value)
        // Joining waits for the pending lookup. The dialed 7 matches the channel numbered 007, and
        // the number then resets to null.
        dialer.inputJob!!.join()
        assertEquals(listOf("ch-7" to "Seven"), found)
        assertNull(dialer.number.value)
        assertEquals(0, loads)

        // Nine matches no cached channel, so notFound rises while found keeps its single entry.
        dialer.input(9)
        dialer.inputJob!!.join()
        assertEquals(1, notFound)
        assertEquals(1, found.size)
    }

    @Test
    fun anEmptyChannelListIsLoadedBeforeDialing() = runBlocking {
        // The cache starts empty here, so the loader runs once and fills it. The dialed 12 then
        // matches the channel numbered 012.
        val dialer = NumberDialer(this, {
            loads++
            ChannelCache.items += channel("012", "ch-12", "Twelve")
        }, { id, name -> found += id to name }, { notFound++ })

        dialer.input(1)
        dialer.input(2)
        dialer.inputJob!!.join()
        assertEquals(1, loads)
        assertEquals(listOf("ch-12" to "Twelve"), found)
    }
}
