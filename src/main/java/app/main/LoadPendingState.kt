package app.main

import app.schedule.loadChannels
import kotlin.coroutines.Continuation

/**
 * Loads through the view model's data store and returns its result.
 */
internal class LoadPendingState(
    private val viewModel: MenuViewModel,
    completion: Continuation<Any?>?,
) : suspend () -> Any? {
    /**
     * The result type is whatever loadChannels returns; nothing is caught here.
     */
    override suspend operator fun invoke(): Any? = viewModel.dataStore.loadChannels()
}
