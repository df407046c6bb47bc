package app.player4

/** Adapter ad event chuyển tiếp id, tiêu đề, thời gian và vị trí quảng cáo sang callback. */
internal class AdEventCallback(
    val variant: Int,
    val callback: (String, String, Long?, Int?) -> Unit,
) : (String, String, Long?, Int?) -> Unit {
    /**
     * Arguments are forwarded in the same order and unchanged, so null time and index values reach
     * the callback as null.
     */
    override fun invoke(adContentId: String, adTitle: String, adTime: Long?, adIndex: Int?) {
        callback(adContentId, adTitle, adTime, adIndex)
    }
}
