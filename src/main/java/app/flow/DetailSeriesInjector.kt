package app.flow

/**
 * Hilt's injector entry point of DetailSeriesActivity, which the activity component implements.
 * The activity has no injected members: injection only checks that the component is one.
 */
interface DetailSeriesInjector
