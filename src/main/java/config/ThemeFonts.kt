/*
 * Builds one FontFamily from nine font resources, one for each standard weight from Thin to Black,
 * so text asking for any of those weights gets its own file.
 */
package config

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import vn.norsato.seenow.tv.R

/** The app's font family: one font per weight, from thin to black. */
object ThemeFonts {
    /**
     * The regular font is given no weight, so it takes Font's default of FontWeight.Normal.
     */
    val defaultFontFamily = FontFamily(
        Font(R.font.app_font_thin, FontWeight.Thin),
        Font(R.font.app_font_extralight, FontWeight.ExtraLight),
        Font(R.font.app_font_light, FontWeight.Light),
        Font(R.font.app_font_regular),
        Font(R.font.app_font_medium, FontWeight.Medium),
        Font(R.font.app_font_semibold, FontWeight.SemiBold),
        Font(R.font.app_font_bold, FontWeight.Bold),
        Font(R.font.app_font_extrabold, FontWeight.ExtraBold),
        Font(R.font.app_font_black, FontWeight.Black),
    )
}
