package app.player4

import ads.PlayerStateHolder

/**
 * Adapter chọn quảng cáo từ side panel sang callback phát quảng cáo.
 *
 * Class bỏ ad đang chọn và ẩn panel quảng cáo rồi chuyển tiếp các tham số.
 *
 * @property playerState Trạng thái UI của player.
 * @property callback Callback nhận id, vị trí, tiêu đề và thời gian của quảng cáo.
 */
internal class AdBreakCallback(
    val playerState: PlayerStateHolder,
    val callback: (String, Int, String, Long?) -> Unit,
) : (String, Int, String, Long?) -> Unit {
    override fun invoke(adContentId: String, adIndex: Int, adTitle: String, adTime: Long?) {
        // The selected ad is cleared and the panel hidden before the callback, so the callback
        // sees a closed panel. A null adTime passes through unchanged.
        playerState.setSelectedAdId(null)
        playerState.setAdPanelVisible(false)
        callback(adContentId, adIndex, adTitle, adTime)
    }
}
