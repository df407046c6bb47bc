/*
 * Describes one color palette as 22 single colors plus two gradient color lists, with a shared
 * default instance in the companion object. Because this is a plain class, equality, hashing and
 * the text form come from the three overrides rather than from a data class. equals compares every
 * field, and hashCode reads the same 24 fields through the HashUtils and GraphQlTemplate helpers.
 * When you add or remove a field, update the constructor, defaults, equals, hashCode and toString
 * together.
 */
package config

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color as ArgbColor
import graphql.GraphQlTemplate
import hash.HashUtils

class ThemeColors(
    val surfaceBrand: ArgbColor,
    val surfaceBright: ArgbColor,
    val surfaceBright2: ArgbColor,
    val surfaceBackground: ArgbColor,
    val surfaceBackground2: ArgbColor,
    val surfaceTertiary: ArgbColor,
    val surfaceDisabled: ArgbColor,
    val surfaceInverse: ArgbColor,
    val surfaceContainerLow: ArgbColor,
    val border1: ArgbColor,
    val border2: ArgbColor,
    val surfaceAccent: ArgbColor,
    val textPrimary: ArgbColor,
    val textSecondary: ArgbColor,
    val textSecondary2: ArgbColor,
    val textTertiary: ArgbColor,
    val textDisabled: ArgbColor,
    val textInverse: ArgbColor,
    val textBranch: ArgbColor,
    val iconStroke: ArgbColor,
    val supportSuccess: ArgbColor,
    val supportYellow: ArgbColor,
    val elveRelBadgeGradientColor: List<ArgbColor>,
    val elveRelCardLabelGradientColor: List<ArgbColor>,
) {
    
    companion object {
        /**
         * Arguments are positional and must follow the constructor order: the 22 single colors
         * first, then the badge gradient, then the card label gradient, each gradient with three
         * stops. Several roles share a value; for example, surfaceBrand and textBranch both get
         * the same first argument.
         */
        val defaults = ThemeColors(Color(4291231751L), Color(4281282615L), Color(4282729802L), Color(4278519046L), Color(4280690220L), Color(4285953663L), Color(4280032545L), Color(4294243576L), Color(4293980400L), Color(4294243576L), Color(4285953663L), Color(4294955355L), Color(4294243576L), Color(4291217096L), Color(4287730070L), Color(4285953663L), Color(4282729802L), Color(4278519302L), Color(4291231751L), Color(4294638330L), Color(4280000359L), Color(4294745347L), listOf(Color(0xF00000), Color(4291231751L), Color(4293918720L)), listOf(Color(38144), Color(4278228224L), Color(4278574962L)))
    }

    /**
     * Checks identity first, then the type, then every field in declaration order. The two
     * gradient lists are compared with List equality, so both the order of the stops and their
     * count matter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeColors) {
            return false
        }

        return surfaceBrand == other.surfaceBrand
                && surfaceBright == other.surfaceBright
                && surfaceBright2 == other.surfaceBright2
                && surfaceBackground == other.surfaceBackground
                && surfaceBackground2 == other.surfaceBackground2
                && surfaceTertiary == other.surfaceTertiary
                && surfaceDisabled == other.surfaceDisabled
                && surfaceInverse == other.surfaceInverse
                && surfaceContainerLow == other.surfaceContainerLow
                && border1 == other.border1
                && border2 == other.border2
                && surfaceAccent == other.surfaceAccent
                && textPrimary == other.textPrimary
                && textSecondary == other.textSecondary
                && textSecondary2 == other.textSecondary2
                && textTertiary == other.textTertiary
                && textDisabled == other.textDisabled
                && textInverse == other.textInverse
                && textBranch == other.textBranch
                && iconStroke == other.iconStroke
                && supportSuccess == other.supportSuccess
                && supportYellow == other.supportYellow
                && elveRelBadgeGradientColor == other.elveRelBadgeGradientColor
                && elveRelCardLabelGradientColor == other.elveRelCardLabelGradientColor
    }

    /**
     * Starts from surfaceBrand's hash times 31. It then passes the running value through
     * HashUtils.combine once for each remaining single color, in declaration order. Because the
     * value depends on that order, keep the order the same when editing.
     */
    override fun hashCode(): Int {
        var hashResult = surfaceBrand.hashCode() * 31

        hashResult = HashUtils.combine(hashResult, surfaceBright, 31)
        hashResult = HashUtils.combine(hashResult, surfaceBright2, 31)
        hashResult = HashUtils.combine(hashResult, surfaceBackground, 31)
        hashResult = HashUtils.combine(hashResult, surfaceBackground2, 31)
        hashResult = HashUtils.combine(hashResult, surfaceTertiary, 31)
        hashResult = HashUtils.combine(hashResult, surfaceDisabled, 31)
        hashResult = HashUtils.combine(hashResult, surfaceInverse, 31)
        hashResult = HashUtils.combine(hashResult, surfaceContainerLow, 31)
        hashResult = HashUtils.combine(hashResult, border1, 31)
        hashResult = HashUtils.combine(hashResult, border2, 31)
        hashResult = HashUtils.combine(hashResult, surfaceAccent, 31)
        hashResult = HashUtils.combine(hashResult, textPrimary, 31)
        hashResult = HashUtils.combine(hashResult, textSecondary, 31)
        hashResult = HashUtils.combine(hashResult, textSecondary2, 31)
        hashResult = HashUtils.combine(hashResult, textTertiary, 31)
        hashResult = HashUtils.combine(hashResult, textDisabled, 31)
        hashResult = HashUtils.combine(hashResult, textInverse, 31)
        hashResult = HashUtils.combine(hashResult, textBranch, 31)
        hashResult = HashUtils.combine(hashResult, iconStroke, 31)
        hashResult = HashUtils.combine(hashResult, supportSuccess, 31)
        hashResult = HashUtils.combine(hashResult, supportYellow, 31)

        hashResult = GraphQlTemplate.hashAll(elveRelBadgeGradientColor, hashResult, 31)
        // The last list is added directly instead of going through a helper, so its hash is not
        // multiplied before the result is returned.
        hashResult += elveRelCardLabelGradientColor.hashCode()
        return hashResult
    }

    /**
     * Every single color is turned into a string first, and the builder then receives the pieces
     * in output order. The text starts with its own fixed prefix, not the class name.
     */
    override fun toString(): String {
        val colorName1 = surfaceBrand.toString()
        val colorName2 = surfaceBright.toString()
        val colorName3 = surfaceBright2.toString()
        val colorName4 = surfaceBackground.toString()
        val colorName5 = surfaceBackground2.toString()
        val colorName6 = surfaceTertiary.toString()
        val colorName7 = surfaceDisabled.toString()
        val colorName8 = surfaceInverse.toString()
        val colorName9 = surfaceContainerLow.toString()
        val colorName10 = border1.toString()
        val colorName11 = border2.toString()
        val colorName12 = surfaceAccent.toString()
        val colorName13 = textPrimary.toString()
        val colorName14 = textSecondary.toString()
        val colorName15 = textSecondary2.toString()
        val colorName16 = textTertiary.toString()
        val colorName17 = textDisabled.toString()
        val colorName18 = textInverse.toString()
        val colorName19 = textBranch.toString()
        val colorName20 = iconStroke.toString()
        val colorName21 = supportSuccess.toString()
        val colorName22 = supportYellow.toString()

        // Each helper call ends with the label of the next field, so the first value in the
        // following call belongs to that label. For example, colorName3 lands after ",
        // surfaceBright2=".
        val builder = HashUtils.startBuilder(
            "VTVprimeColor(surfaceBrand=",
            colorName1, ", surfaceBright=",
            colorName2, ", surfaceBright2="
        )
        HashUtils.appendFields(builder, colorName3, ", surfaceBackground=", colorName4, ", surfaceBackground2=")
        HashUtils.appendFields(builder, colorName5, ", surfaceTertiary=", colorName6, ", surfaceDisabled=")
        HashUtils.appendFields(builder, colorName7, ", surfaceInverse=", colorName8, ", surfaceContainerLow=")
        HashUtils.appendFields(builder, colorName9, ", border1=", colorName10, ", border2=")
        HashUtils.appendFields(builder, colorName11, ", surfaceAccent=", colorName12, ", textPrimary=")
        HashUtils.appendFields(builder, colorName13, ", textSecondary=", colorName14, ", textSecondary2=")
        HashUtils.appendFields(builder, colorName15, ", textTertiary=", colorName16, ", textDisabled=")
        HashUtils.appendFields(builder, colorName17, ", textInverse=", colorName18, ", textBranch=")
        HashUtils.appendFields(builder, colorName19, ", iconStroke=", colorName20, ", supportSuccess=")
        HashUtils.appendFields(builder, colorName21, ", supportYellow=", colorName22, ", elveRelBadgeGradientColor=")
        // Both gradient lists are appended through their own list text form, not converted one
        // color at a time like the single colors.
        builder.append(elveRelBadgeGradientColor)
        builder.append(", elveRelCardLabelGradientColor=").append(elveRelCardLabelGradientColor)
        builder.append(")")
        return builder.toString()
    }
}
