package app.studio

/**
 * Hilt's injector entry point of StudioProfileActivity, which the activity component
 * implements. The activity has no injected members: injection only checks that the component is
 * one.
 */
interface StudioProfileInjector
