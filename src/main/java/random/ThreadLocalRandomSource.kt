/*
 * Implements RandomSource by delegating every call to the calling thread's ThreadLocalRandom, so
 * the object itself holds no generator state.
 */
package random

import randomsource.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {

    override fun nextInt(until: Int): Int = ThreadLocalRandom.current().nextInt(0, until)

    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)

    override fun nextLongBounded(until: Long): Long = ThreadLocalRandom.current().nextLong(0, until)

    override fun asRandom(): Random = ThreadLocalRandom.current()
}
