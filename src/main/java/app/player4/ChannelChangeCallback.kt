package app.player4

import ads.PlayerStateHolder
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

/**
 * Bridge chọn content mới từ control UI sang callback dùng chung của player.
 *
 * Class ẩn bộ chọn nội dung rồi chỉ chuyển tiếp lựa chọn khi nó khác nội dung đang phát.
 *
 * @property playerState Trạng thái UI của player.
 * @property content Nội dung đang phát để so sánh với lựa chọn của người dùng.
 * @property callback Callback nhận channelId và giá trị thứ hai (tên channel hoặc programId).
 * @property variant Biến thể 0 chỉ so sánh channelId, biến thể khác so sánh cả programId.
 */
internal class ChannelChangeCallback(
    val playerState: PlayerStateHolder,
    val content: PlayingContent,
    val callback: (String, String) -> Unit,
    val variant: Int,
) : (String, String) -> Unit {
    override fun invoke(channelId: String, value: String) {
        when (variant) {
            0 -> {
                // The selector closes even when nothing changes, so picking the current content
                // only dismisses it.
                playerState.setContentSelectorVisible(false)
                // Variant 0 ignores value. Picking another programme on the same channel is not
                // forwarded.
                if (content.channelId != channelId) {
                    callback(channelId, value)
                }
            }
            else -> {
                playerState.setContentSelectorVisible(false)
                // Either difference is forwarded. For example, the same channelId with a new
                // programId still triggers the callback.
                if (content.channelId != channelId || content.programId != value) {
                    callback(channelId, value)
                }
            }
        }
    }
}
