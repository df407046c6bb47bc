package app.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the component hands to the repositories: their network and database work runs there. */
object MainDispatcher {
    @JvmStatic
    fun provide(): CoroutineDispatcher = Dispatchers.IO
}
