/*
 * Routes the outcome of a login or sign-up screen, or of a required action, to the player view
 * model. Kinds 0 and 1 cast the value to an ActivityResult and read its "function_require_login"
 * extra. On success, a present extra sends a completion event; then the VOD value loads content
 * and anything else runs onLoggedIn. On failure, only the VOD value runs onLoggedIn. Any other
 * kind treats the value as a RequiredAction.
 */
package app.player6

import activityresult.isResultOk
import androidx.activity.result.ActivityResult
import playerbase.LoginCompletedEvent
import playerbase.SignUpCompletedEvent
import uimodel.PlayVideoAction
import uimodel.RequiredAction
import uistate.sendEvent

/** Handles the login results (kind 0 and 1) and the required action type (any other kind). */
class LoginResultCallback(

    private val viewModel: PlayerViewModel,
    private val onLoggedIn: () -> Unit,
    private val kind: Int

) : (Any?) -> Unit {

    /**
     * Each branch casts value to the type its kind expects, so a null value or a value of another
     * type throws here.
     */
    override fun invoke(value: Any?) {

        when (kind) {

            0 -> {

                val result = value as ActivityResult
                val isLoggedIn = isResultOk(result)
                val executeAfterLogin = onLoggedIn

                when {

                    isLoggedIn -> {

                        val function = result.data?.extras
                            ?.get("function_require_login") as? String

                        // The event is sent only when the extra exists, so a successful login
                        // without it just runs onLoggedIn.
                        if (function != null) {
                            sendEvent(viewModel, LoginCompletedEvent)
                        }

                        // Example: extra "value_function_vod" calls loadContent; any other string,
                        // or no extra, runs onLoggedIn.
                        when (function) {

                            "value_function_vod" -> viewModel.loadContent()

                            else -> executeAfterLogin()
                        }

                    }

                    else -> {

                        val function = result.data?.extras
                            ?.get("function_require_login") as? String

                        // When isResultOk is false, the VOD request still runs onLoggedIn, and
                        // every other case does nothing.
                        when (function) {

                            "value_function_vod" -> executeAfterLogin()

                            else -> Unit
                        }
                    }
                }
            }

            // These are the same steps as kind 0, except that a present extra sends
            // SignUpCompletedEvent.
            1 -> {

                val result = value as ActivityResult
                val isLoggedIn = isResultOk(result)
                val executeAfterLogin = onLoggedIn

                when {

                    isLoggedIn -> {

                        val function = result.data?.extras
                            ?.get("function_require_login") as? String

                        if (function != null) {
                            sendEvent(viewModel, SignUpCompletedEvent)
                        }

                        when (function) {

                            "value_function_vod" -> viewModel.loadContent()

                            else -> executeAfterLogin()
                        }

                    }

                    else -> {

                        val function = result.data?.extras
                            ?.get("function_require_login") as? String

                        when (function) {

                            "value_function_vod" -> executeAfterLogin()

                            else -> Unit
                        }
                    }
                }
            }

            else -> {

                val type = value as RequiredAction

                // A PlayVideoAction reloads the content, and every other required action runs
                // onLoggedIn.
                if (type is PlayVideoAction) {
                    viewModel.loadContent()
                } else {
                    onLoggedIn()
                }
            }
        }
    }
}
