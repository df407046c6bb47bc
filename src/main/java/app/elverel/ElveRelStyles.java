/*
 * Holds four layout values, a title flag and three float sizes, with content-based equality, a
 * hash and a readable string. Two instances are equal exactly when all four fields match, so they
 * can be compared or used as map keys by value.
 */
package app.elverel;

import hash.HashUtils;

public final class ElveRelStyles {
    public final boolean showTitle;
    public final float contentHorizontalPadding;
    public final float horizontalArrangement;
    public final float itemWidth;

    /**
     * Parameter order differs from field order: showTitle comes last here, after the three floats.
     */
    public ElveRelStyles(float contentHorizontalPadding, float horizontalArrangement, float itemWidth, boolean showTitle) {
        this.showTitle = showTitle;
        this.contentHorizontalPadding = contentHorizontalPadding;
        this.horizontalArrangement = horizontalArrangement;
        this.itemWidth = itemWidth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ElveRelStyles)) {
            return false;
        }
        ElveRelStyles elveRelStyles = (ElveRelStyles) obj;
        // The three floats are compared through Float.compare rather than ==; keep this in step with
        // hashCode when adding a field.
        if (this.showTitle != elveRelStyles.showTitle || Float.compare(this.contentHorizontalPadding, elveRelStyles.contentHorizontalPadding) != 0 || Float.compare(this.horizontalArrangement, elveRelStyles.horizontalArrangement) != 0 || Float.compare(this.itemWidth, elveRelStyles.itemWidth) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the title flag times 31, folds in padding and then arrangement through
        // HashUtils.combine, and adds the item width's hash last; Float.compare returning 0 means
        // equal bit patterns, so equal widths give equal Float.hashCode values.
        return Float.hashCode(this.itemWidth) + HashUtils.combine(HashUtils.combine(Boolean.hashCode(this.showTitle) * 31, this.contentHorizontalPadding, 31), this.horizontalArrangement, 31);
    }

    @Override
    public final String toString() {
        // The floats are formatted as Dp values are, "12.0.dp".
        String padding = this.contentHorizontalPadding + ".dp";
        String arrangement = this.horizontalArrangement + ".dp";
        String width = this.itemWidth + ".dp";
        // The builder receives the flag and the padding text directly, and HashUtils.appendFields
        // writes the arrangement, the width label, the width and the closing parenthesis.
        StringBuilder builder = new StringBuilder("ElveRelStyles(showTitle=")
                .append(this.showTitle).append(", contentHorizontalPadding=").append(padding).append(", horizontalArrangement=");
        HashUtils.appendFields(builder, arrangement, ", itemWidth=", width, ")");
        return builder.toString();
    }
}
