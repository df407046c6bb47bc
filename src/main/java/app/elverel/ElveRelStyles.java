package app.elverel;

import app.hash.HashUtils;

/**
 * Value holder for multi-camera row styling; equality and hashing cover all four fields.
 */
public final class ElveRelStyles {
    public final boolean showTitle;
    public final float contentHorizontalPadding;
    public final float horizontalArrangement;
    public final float itemWidth;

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
        // The three floats are compared through m1.f_2.b rather than ==; keep this in step with
        // hashCode when adding a field.
        if (this.showTitle != elveRelStyles.showTitle || !m1.f_2.b(this.contentHorizontalPadding, elveRelStyles.contentHorizontalPadding) || !m1.f_2.b(this.horizontalArrangement, elveRelStyles.horizontalArrangement) || !m1.f_2.b(this.itemWidth, elveRelStyles.itemWidth)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash folds fields in a fixed order, multiplying by 31 each step: showTitle,
        // contentHorizontalPadding, horizontalArrangement, then itemWidth added last.
        return Float.hashCode(this.itemWidth) + HashUtils.floatHash(this.horizontalArrangement, HashUtils.floatHash(this.contentHorizontalPadding, Boolean.hashCode(this.showTitle) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // The floats are formatted through m1.f_2.c, not Float.toString.
        String padding = m1.f_2.c(this.contentHorizontalPadding);
        String arrangement = m1.f_2.c(this.horizontalArrangement);
        String width = m1.f_2.c(this.itemWidth);
        return com.google.android.gms.internal.atv_ads_framework.a_2.l(new StringBuilder("ElveRelStyles(showTitle=")
                .append(this.showTitle).append(", contentHorizontalPadding=").append(padding).append(", horizontalArrangement="), arrangement,
                ", itemWidth=", width, ")");
    }
}
