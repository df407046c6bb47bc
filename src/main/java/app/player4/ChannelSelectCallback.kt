package app.player4

import ads.PlayerStateHolder

/**
 * Bridge từ player controls sang callback của player screen.
 *
 * Biến thể 0 chọn channel (ẩn danh sách channel), biến thể còn lại chọn ad break (bỏ ad đang chọn
 * và ẩn panel quảng cáo).
 */
internal class ChannelSelectCallback(
    val playerState: PlayerStateHolder,
    val callback: (String, Any?) -> Unit,
    val variant: Int,
) : (String, Any?) -> Unit {
    override fun invoke(id: String, value: Any?) {
        when (variant) {
            0 -> {
                // Variant 0 requires a String here, and the cast throws otherwise. The list is
                // hidden before the callback runs.
                val channelName = value as String
                playerState.setChannelListVisible(false)
                callback(id, channelName)
            }
            else -> {
                // Other variants accept an Int or null. Any other type throws.
                val position = value as Int?
                playerState.setSelectedAdId(null)
                playerState.setAdPanelVisible(false)
                callback(id, position)
            }
        }
    }
}
