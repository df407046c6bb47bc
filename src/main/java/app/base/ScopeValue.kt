package app.base

/** Sent on the app's event hub (content2.ChannelHolder) when the viewer has signed in: the main screen welcomes them. */
object ScopeValue
