package channel

/**
 * Hilt's injector entry point of ChannelFragment, which the fragment component implements. The
 * fragment has no injected members: injection only checks that the component is one.
 */
interface ChannelInjector
