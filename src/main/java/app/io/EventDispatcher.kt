package app.io

/** Sends an event to a view model's activity (see [ListViewModel]). */
object EventDispatcher {
    @JvmStatic
    fun dispatch(viewModel: ListViewModel, event: Any) {
        viewModel.dispatch(event)
    }
}
