package app.graphql

class EndChannelWatchSessionCall : EndChannelWatchSessionApi {

    // Throws any throwable unchecked; the declared return type only lets callers write "throw rethrow(e)".
    @Suppress("UNCHECKED_CAST")
    private fun <T : Throwable> rethrow(thrown: Throwable): RuntimeException {
        // T is erased at runtime, so this cast never fails and the original throwable propagates.
        throw thrown as T
    }

    interface Callback {
        fun onSuccess(result: EndChannelWatchSessionMutationModel)
        fun onError(exception: ApolloException)
    }
}
