package app.main

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched when the menu view model is built: fills the channel list the number dialer looks channels up in. */
class MenuStartLambda(
    val viewModel: MenuViewModel,
    completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ChannelListLoader(viewModel).load()
    }
}
