package content

/**
 * Hilt's injector entry point of ContentFragment, which the fragment component implements. The
 * fragment has no injected members: injection only checks that the component is one.
 */
interface ContentInjector
