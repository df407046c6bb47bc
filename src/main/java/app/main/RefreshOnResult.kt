package app.main

import app.io.RefreshHelper

/**
 * Runs the view model's backup and, when it succeeds, hands
 * [BackupCompleted] to [RefreshHelper] for the view model.
 */
internal class RefreshOnResult(
    private val viewModel: MenuViewModel,
) {
    suspend fun refresh() {
        // On failure the refresh is skipped, and the caller gets no signal.
        viewModel.backupStore.backup().onSuccess {
            RefreshHelper.refresh(viewModel, BackupCompleted)
        }
    }
}
