package app.flow4

import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity

// 0: provider factory, 1: view model store, otherwise: creation extras
fun PlayerViewModelSource(
    activity: PlayerActivity,
    kind: Int,
): () -> Any = {
    when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
