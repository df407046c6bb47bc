package channel

/**
 * All fields are mutable, and only bindable can never be null.
 */
data class ChannelTag(
    var tagId: String? = null,
    var tagName: String? = null,
    @JvmField var active: Boolean? = null,
    var bindable: Boolean = false
)
