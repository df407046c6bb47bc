package app.player4

import app.tutorial.ChannelTutorialHolder

/** The live player view model's lazy parts, by [kind]: 2 is its channel banner's holder. */
internal class PlayerViewModelInitializer(val viewModel: PlayerViewModel, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> ChannelTutorialHolder()
        else -> null
    }
}
