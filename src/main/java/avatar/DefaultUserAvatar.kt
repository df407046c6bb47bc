package avatar

/**
 * 用户默认头像
 * @param initialName 头像名字缩写
 * @param gradientColorPair 头像渐变颜色
 */
data class DefaultUserAvatar(
    val initialName: String,
    val gradientColorPair: Pair<String, String>,
)
