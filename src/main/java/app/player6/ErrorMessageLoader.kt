/*
 * Handles one event envelope from the player view model. A login or sign-up completion shows its
 * own string resource through the toast host, and any other event shows nothing.
 */
package app.player6

import android.content.res.Resources
import playerbase.LoginCompletedEvent
import playerbase.SignUpCompletedEvent
import toast.ToastHost
import uistate.EventEnvelope

class ErrorMessageLoader(
    private val errorNotifier: ToastHost,
    private val resources: Resources,
    private val viewModel: PlayerViewModel
): suspend (EventEnvelope) -> Unit {
    override suspend fun invoke(envelope: EventEnvelope) {

        val event = envelope.event

        val message = when {

            event is LoginCompletedEvent -> {
                resources.getString(2131952172)
            }

            event is SignUpCompletedEvent -> {
                resources.getString(2131952723)
            }

            else -> null
        }

        message?.let { msg ->
            errorNotifier.show(msg)
        }

        // This runs for every event, shown or not, so unmatched events are consumed too.
        viewModel.consumeEvent(envelope.token)
    }
}
