package app.flow4

/**
 * Hilt's injector entry point of PlayerActivity, which the activity component implements. The
 * activity has no injected members: injection only checks that the component is one.
 */
interface PlayerActivityInjector
