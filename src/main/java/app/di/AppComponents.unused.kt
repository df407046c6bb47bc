package app.di

import login.LoginHandler
import plan.PlanHandler
import service.AuthService
import app.dispatchers.MainDispatcher
import app.remote.RemoteConfigReader as RemoteConfigSource

// Provide methods of AppComponents that nothing in this app calls: their types (plan.PlanHandler,
// service.AuthService, login.LoginHandler) and the component bindings they read (settingsRepository,
// accountManager, accountStore, accountClient, accountCache) exist nowhere in the code. Kept out of the build.
class AppComponentsUnused(val component: ApplicationComponentImpl) {
    fun providePlanHandler(): PlanHandler =
        PlanHandler(RemoteConfigSource(this.component.configRepositoryProvider.get(), 1), 29)

    /**
     * Arguments are resolved in order from the component, with the dispatcher taken last from
     * MainDispatcher.
     */
    fun provideAuthService(): AuthService {
        val component = this.component
        return AuthService(
            component.accountManagerProvider.get(),
            component.accountStoreProvider.get(),
            component.accountClientProvider.get(),
            component.accountCacheProvider.get(),
            component.configRepositoryProvider.get(),
            MainDispatcher.provide()
        )
    }

    /**
     * Uses the session data store built with 1, not the one from provideSessionStore.
     */
    fun provideLoginHandler(): LoginHandler {
        val component = this.component
        return LoginHandler(
            component.settingsRepositoryProvider.get(),
            component.authRepositoryProvider.get(),
            this.provideSessionDataStore()
        )
    }
}
