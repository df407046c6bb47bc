package Ma

/**
 * Hilt's injector entry point of one of the app's fragments, which the fragment component
 * implements. The fragment has no injected members: injection only checks that the component is
 * one.
 */
interface FragmentInjector
