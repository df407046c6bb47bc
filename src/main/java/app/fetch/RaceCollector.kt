package app.fetch

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Coroutine job that collects all sources concurrently and hands the latest value of each
 * source to the combiner once every source has emitted at least once.
 */
class RaceCollector(
    private val sources: Array<out Flow<Any?>>,
    private val combiner: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit,
    private val context: FlowCollector<Any?>
) {

    suspend fun CoroutineScope.collect() {

        val size = sources.size
        // With no sources the combiner is never called and no workers are launched.
        if (size == 0) return

        val res = arrayOfNulls<Any>(size)
        // UNINITIALIZED marks sources that have not emitted yet, so an emitted null still counts
        // as a value.
        res.fill(UNINITIALIZED, 0, size)

        val ch = Channel<IndexedValue<Any?>>(size)

        val counter = AtomicInteger(size)

        for (i in 0 until size) {
            launch(block = RaceWorker(sources, i, counter, ch))
        }

        val flags = ByteArray(size)

        var remaining = size

        var gen: Byte = 0

        while (true) {

            // The first round uses gen 1, so the zero-filled flags cannot match before a source
            // has delivered.
            gen++

            var item = ch.receiveCatching().getOrNull() ?: break

            // Drain already buffered values; stop once a source delivers twice in the same round
            while (true) {
                val idx = item.index

                val old = res[idx]

                res[idx] = item.value

                if (old === UNINITIALIZED) {
                    remaining--
                }

                // The repeated value is already stored, so the combiner sees the newer value of
                // that source.
                if (flags[idx] == gen) {
                    break
                }

                flags[idx] = gen

                item = ch.tryReceive().getOrNull() ?: break
            }

            // Runs at most once per round, and only after every source has emitted.
            if (remaining == 0) {

                context.combiner(res)
            }
        }
    }
}
