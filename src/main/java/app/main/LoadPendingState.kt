package app.main

import kotlin.coroutines.Continuation

/**
 * Loads the channel list into the dialer's cache (ChannelListLoader), for the number dialer when the
 * cache is still empty.
 */
internal class LoadPendingState(
    private val viewModel: MenuViewModel,
    completion: Continuation<Any?>?,
) : suspend () -> Any? {
    /**
     * Nothing is caught here.
     */
    override suspend operator fun invoke(): Any? = ChannelListLoader(viewModel).load()
}
