package app.settings.nav

import androidx.lifecycle.ViewModel
import app.adapter.AuthActions
import app.auth.AuthUseCase
import app.remote.RemoteConfigReader

/**
 * The settings screen's view model, as the component builds it (slot 24): the session
 * ([sessionHelper]: signed in or not, sign-out), the account's actions ([authActions]) and the
 * remote config the about page reads its terms and policy documents from ([appInfoRepository]).
 */
class SettingsViewModel(
    val sessionHelper: AuthUseCase,
    val authActions: AuthActions,
    val appInfoRepository: RemoteConfigReader,
) : ViewModel()
