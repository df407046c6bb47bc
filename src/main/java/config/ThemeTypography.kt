/*
 * Holds fifteen text styles in five groups of three: title, headline, body, subHead and
 * textButton. A shared default set lives in the companion object. equals compares all fifteen
 * styles, hashCode chains them through GraphQlTemplate.hashPair in declaration order, and toString
 * lists them by name. Every one of these, and the defaults, must be edited together whenever a
 * style is added or removed.
 */
package config

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle as TextAppearance
import androidx.compose.ui.unit.sp
import graphql.GraphQlTemplate

/**
 * Instances have no logic of their own beyond comparison and text output. Each style is taken
 * exactly as given.
 */
class ThemeTypography(
    val title1: TextAppearance,
    val title2: TextAppearance,
    val title3: TextAppearance,
    val headline1: TextAppearance,
    val headline2: TextAppearance,
    val headline3: TextAppearance,
    val body1: TextAppearance,
    val body2: TextAppearance,
    val body3: TextAppearance,
    val subHead1: TextAppearance,
    val subHead2: TextAppearance,
    val subHead3: TextAppearance,
    val textButton1: TextAppearance,
    val textButton2: TextAppearance,
    val textButton3: TextAppearance,
) {
    
    companion object {
        /**
         * Arguments are positional in constructor order. Every style uses
         * ThemeFonts.defaultFontFamily, and within each group the size drops from 1 to 3. For
         * example, title1, title2 and title3 are 28, 22 and 18 sp, with line heights of 32, 26 and
         * 22 sp. In this default set, textButton1 to 3 have the same size, weight and line height
         * as headline1 to 3.
         */
        val defaults = ThemeTypography(TextAppearance(fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 32.sp), TextAppearance(fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 26.sp), TextAppearance(fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 22.sp), TextAppearance(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 20.sp), TextAppearance(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 18.sp), TextAppearance(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 16.sp), TextAppearance(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 18.sp), TextAppearance(fontSize = 10.sp, fontWeight = FontWeight.Normal, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 13.sp), TextAppearance(fontSize = 8.sp, fontWeight = FontWeight.Normal, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 12.sp), TextAppearance(fontSize = 9.sp, fontWeight = FontWeight.Normal, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 12.sp), TextAppearance(fontSize = 8.sp, fontWeight = FontWeight.Normal, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 10.sp), TextAppearance(fontSize = 7.sp, fontWeight = FontWeight.Normal, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 9.sp), TextAppearance(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 20.sp), TextAppearance(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 18.sp), TextAppearance(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = ThemeFonts.defaultFontFamily, lineHeight = 16.sp))
    }

    /**
     * Checks identity, then the type, then each style by TextStyle equality in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeTypography) {
            return false
        }

        return title1 == other.title1
                && title2 == other.title2
                && title3 == other.title3
                && headline1 == other.headline1
                && headline2 == other.headline2
                && headline3 == other.headline3
                && body1 == other.body1
                && body2 == other.body2
                && body3 == other.body3
                && subHead1 == other.subHead1
                && subHead2 == other.subHead2
                && subHead3 == other.subHead3
                && textButton1 == other.textButton1
                && textButton2 == other.textButton2
                && textButton3 == other.textButton3
    }

    /**
     * Seeds the value with title1's hash times 31, then feeds each following style through
     * hashPair with the running value first, 31 second and the style third. Changing the order of
     * the steps changes the result.
     */
    override fun hashCode(): Int {
        val hashResult = GraphQlTemplate.hashPair(title1.hashCode() * 31, 31, title2)
        val step2 = GraphQlTemplate.hashPair(hashResult, 31, title3)
        val step3 = GraphQlTemplate.hashPair(step2, 31, headline1)
        val step4 = GraphQlTemplate.hashPair(step3, 31, headline2)
        val step5 = GraphQlTemplate.hashPair(step4, 31, headline3)
        val step6 = GraphQlTemplate.hashPair(step5, 31, body1)
        val step7 = GraphQlTemplate.hashPair(step6, 31, body2)
        val step8 = GraphQlTemplate.hashPair(step7, 31, body3)
        val step9 = GraphQlTemplate.hashPair(step8, 31, subHead1)
        val step10 = GraphQlTemplate.hashPair(step9, 31, subHead2)
        val step11 = GraphQlTemplate.hashPair(step10, 31, subHead3)
        val step12 = GraphQlTemplate.hashPair(step11, 31, textButton1)
        val step13 = GraphQlTemplate.hashPair(step12, 31, textButton2)
        // The last style's hash is added without any multiplier.
        return step13 + textButton3.hashCode()
    }

    /**
     * Builds the text by plain string concatenation, relying on each TextStyle's own text form.
     * The output starts with a fixed label, not the class name.
     */
    override fun toString(): String {
        return "VTVprimeTypography(title1=" + title1 + ", title2=" + title2 + ", title3=" + title3 + ", headline1=" + headline1 + ", headline2=" + headline2 + ", headline3=" + headline3 + ", body1=" + body1 + ", body2=" + body2 + ", body3=" + body3 + ", subHead1=" + subHead1 + ", subHead2=" + subHead2 + ", subHead3=" + subHead3 + ", textButton1=" + textButton1 + ", textButton2=" + textButton2 + ", textButton3=" + textButton3 + ")"
    }
}
