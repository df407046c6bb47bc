package channel

/**
 * All fields are mutable, and only iBind can never be null.
 */
data class ChannelTag(
    var id: String?,
    var name: String?,
    var isActive: Boolean?,
    var iBind: Boolean
)
