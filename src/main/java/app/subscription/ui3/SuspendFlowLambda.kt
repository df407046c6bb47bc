/*
 * Suspending supplier that returns the result of the view model's service fetch.
 */
package app.subscription.ui3

class SuspendFlowLambda(val viewModel: ProfileViewModel) : suspend () -> Result<Any?> {

    override suspend fun invoke(): Result<Any?> {
        return viewModel.service.fetch()
    }
}
