/*
 * Re-syncs the player args through the view model. A KPlusSessionException failure sets a
 * session-invalid PlaybackError and cancels both timer jobs, while any other failure, or success,
 * leaves state unchanged.
 */
package app.cast.toast

import app.errors.KPlusSessionInvalid
import app.exception.KPlusSessionException

class ErrorHandlingCoroutine(
	val viewModel: PlayerViewModel,
) {
	suspend operator fun invoke() {
		viewModel.playerArgsLoader.syncAll()
			.onFailure { error ->
				if (error is KPlusSessionException) {
					viewModel.updateState {
						PlaybackError(
							error = KPlusSessionInvalid(null),
							playingContent = viewModel.currentContent(),
						)
					}
					viewModel.stateTimeoutFlow.job?.cancel()
					viewModel.sessionExpiryFlow.job?.cancel()
				}
			}
	}
}
