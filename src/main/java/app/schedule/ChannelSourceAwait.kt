/*
 * Suspending call that returns channelSource.adapter.loadChannels().
 */
package app.schedule

class ChannelSourceAwait(
    private val channelSource: ChannelSource
) {
    suspend operator fun invoke() = channelSource.adapter.loadChannels()
}
