package app.login

/**
 * Hilt's injector entry point of LoginActivity, which the activity component implements. The
 * activity has no injected members: injection only checks that the component is one.
 */
interface LoginInjector
