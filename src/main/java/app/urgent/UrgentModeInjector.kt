package app.urgent

/**
 * Hilt's injector entry point of UrgentModeActivity, which the activity component implements.
 * The activity has no injected members: injection only checks that the component is one.
 */
interface UrgentModeInjector
