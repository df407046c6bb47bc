package app.flow2

/**
 * The check FlowViewModel runs for each request: the session's profile fetched again, as a Result
 * (SessionHelper's repository updates its own state on the way).
 */
class EventFragment(@JvmField val viewModel: FlowViewModel) : suspend () -> Any? {
    override suspend fun invoke(): Any? = viewModel.source.session.fetchProfile()
}
