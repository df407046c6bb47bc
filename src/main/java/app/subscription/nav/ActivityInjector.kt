package app.subscription.nav

/**
 * Hilt's injector entry point of SubscriptionsActivity, which the activity component
 * implements. The activity has no injected members: injection only checks that the component is
 * one.
 */
interface ActivityInjector
