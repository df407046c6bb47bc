package app.player4

/**
 * Adapter ad event ba tham số chuyển tiếp sang callback của player.
 *
 * @property variant Biến thể của adapter; các biến thể xử lý giống nhau.
 * @property callback Callback nhận id, tiêu đề và giá trị số có thể null của quảng cáo.
 */
internal class AdEventWithDurationCallback(
    val variant: Int,
    val callback: (String, String, Int?) -> Unit,
) : (String, String, Int?) -> Unit {
    /**
     * The nullable value is passed as is, and variant does not change the behaviour.
     */
    override fun invoke(adContentId: String, adTitle: String, duration: Int?) {
        callback(adContentId, adTitle, duration)
    }
}
