package app.analytics

/**
 * One Firebase Analytics event: its [name] and its parameters, each sent as its string form (the
 * logger adds the user or anonymous id, the client type and a timestamp).
 */
class AnalyticsEvent(
    val name: String,
    maps: Map<String, Any?>,
) {
    val params: Map<String, Any?> = maps

    override fun toString(): String = "AnalyticsEvent(name=$name, params=$params)"
}
