package core

/**
 * The module instance the application component is built with; its bindings are the component's
 * own providers, so it holds no state.
 */
class DependencyModule
