/*
 * Builds a default avatar from a display name: up to two uppercase initials plus one of eight
 * gradient color pairs chosen by a string hash. The initials and the color are worked out
 * separately, each after stripDiacritics, and are returned together as a DefaultUserAvatar.
 */
package avatar

import java.text.Normalizer
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.min

/**
 * 默认头像创建工具类
 */
object AvatarUtils {

    /** 渐变，颜色集合 */
    val gradientColorPairs = listOf(
        Pair("#B052C0", "#561561"),
        Pair("#F33333", "#840000"),
        Pair("#FFC42E", "#DB7800"),
        Pair("#21C480", "#116442"),
        Pair("#9B8AFB", "#4A1FB8"),
        Pair("#53B1FD", "#1849A9"),
        Pair("#FF8833", "#943E00"),
        Pair("#A5AEFD", "#020F82")
    )

    fun createDefaultAvatar(name: String): DefaultUserAvatar {
        val name1 = name.trim()
        // An empty trimmed name gives empty initials, and only the exact lowercase "user" maps to
        // "U".
        val initialName = when (name1.length) {
            0 -> ""
            else -> when (name1) {
                "user" -> "U"
                else -> {
                    val strippedName = stripDiacritics(name1)
                    // 获取名字首字母
                    if (strippedName.startsWith("user", false)) {
                        // 以"user"开头时，查找是否含有空白字符
                        val lastIndex = strippedName.indexOfFirst {
                            it.isWhitespace()
                        }
                        // The "user" prefix check is case-sensitive. With no whitespace, at most
                        // two characters after the prefix are kept, so "user42ab" gives "42" and
                        // "userx" gives "X".
                        if (lastIndex == -1) {
                            // 不存在空白字符
                            strippedName.substring(
                                4, min(
                                    6, strippedName.length
                                )
                            ).uppercase()
                        } else {
                            // Only spaces split words, so inner tabs keep a name as one word. For
                            // example, "user\tbob" gives "U", while "user bob" gives "UB".
                            val allStr = strippedName.split(
                                " "
                            ).filter {
                                !it.isBlank()
                            }
                            if (allStr.size == 1) {
                                allStr[0].first().toString().uppercase()
                            } else {
                                val first = allStr[0].first().toString().uppercase()
                                val second = allStr[1].first().toString().uppercase()
                                first + second
                            }
                        }
                    } else {
                        // Words past the second are ignored, so "Émile Jean Zola" becomes "EJ".
                        val allStr = strippedName.split(" ").filter {
                            !it.isBlank()
                        }
                        if (allStr.size == 1) {
                            allStr[0].first().toString().uppercase()
                        } else {
                            val first = allStr[0].first().toString().uppercase()
                            val second = allStr[1].first().toString().uppercase()
                            first + second
                        }
                    }
                }
            }
        }
        // 获取渐变背景颜色
        val gradientBackgroundColor: Pair<String, String>
        val len: Int

        // The color hash uses the untrimmed name, so surrounding spaces can change the color but
        // not the initials. A leading "user" is dropped first, so "userab" and "ab" get the same
        // pair.
        val strippedName = stripDiacritics(name)
        val strippedName1 = if (strippedName.startsWith("user", false)) {
            strippedName.substring(4)
        } else {
            strippedName
        }
        var hash = 0

        len = strippedName1.length
        for (it in 0..<len) {
            // This computes hash * 31 + char code, wrapping on Int overflow. For "ab" it gives 97,
            // then 97*31+98 = 3105, and 3105 % 8 = 1 selects the second pair.
            hash = (hash shl 5) - hash + strippedName1[it].code
        }
        hash = abs(hash)
        gradientBackgroundColor = gradientColorPairs[hash % gradientColorPairs.size]
        return DefaultUserAvatar(
            initialName = initialName,
            gradientColorPair = gradientBackgroundColor,
        )
    }

    fun stripDiacritics(str: String): String {
        // NFKD splits accented letters into a base letter plus combining marks and also applies
        // compatibility folding. The regex then removes the combining marks, so "é" becomes "e".
        val normalized = Normalizer.normalize(str, Normalizer.Form.NFKD)
        val pattern: Pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}")
        return pattern.matcher(normalized).replaceAll("")
    }
}
