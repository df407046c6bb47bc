package home.spotlight

/**
 * Actions of a spotlight row selected by [index]: 0 creates the auto-advance handler,
 * 1 hides the channel logo, 2 shows the title text, anything else moves to the next page.
 */
class SpotlightAction(
    val holder: SpotlightViewHolder,
    val index: Int
) : () -> Any {

    override fun invoke(): Any {
        val spotlightViewHolder = holder
        when (index) {
            // Only index 0 yields a value, the handler itself, so this can back the lazy handler
            // property.
            0 -> return AutoAdvanceHandler(spotlightViewHolder)
            1 -> spotlightViewHolder.binding.ivChannel.setVisibility(8)
            2 -> spotlightViewHolder.binding.tvTitle.setVisibility(0)
            else -> spotlightViewHolder.advance()
        }
        return Unit
    }
}
