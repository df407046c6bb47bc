package app.collection

/**
 * Hilt's injector entry point of CollectionsActivity, which the activity component implements.
 * The activity has no injected members: injection only checks that the component is one.
 */
interface CollectionsInjector
