/*
 * Holds five packed colors for a context menu: the background, text and icon colors, and the text
 * and icon colors for the disabled state. It gives them value equality, a hash and a string form.
 * Equality compares each field through s_2.c. Hashing and formatting walk the fields in one order:
 * background, text, icon, disabled text, disabled icon.
 */
package app.menu5;

import app.hash.HashUtils;
import app.text.StringBuilders;
import w0.s_2;

public final class ContextMenuColors {
    public final long backgroundColor;
    public final long textColor;
    public final long iconColor;
    public final long disabledTextColor;
    public final long disabledIconColor;

    public ContextMenuColors(long backgroundColor, long textColor, long iconColor, long disabledTextColor, long disabledIconColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledIconColor = disabledIconColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Background is compared before the cast below, so a mismatch there returns false without
        // checking the other four.
        if (obj == null || !(obj instanceof ContextMenuColors) || !s_2.c(this.backgroundColor, ((ContextMenuColors) obj).backgroundColor)) {
            return false;
        }
        ContextMenuColors contextMenuColors = (ContextMenuColors) obj;
        if (!s_2.c(this.textColor, contextMenuColors.textColor) || !s_2.c(this.iconColor, contextMenuColors.iconColor) || !s_2.c(this.disabledTextColor, contextMenuColors.disabledTextColor) || !s_2.c(this.disabledIconColor, contextMenuColors.disabledIconColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = s_2.i;
        // Each longHash step takes the running value, the next color and 31, and the disabled icon
        // hash is added at the end rather than folded in. A new color field needs matching changes
        // in equals, this chain and toString.
        return Long.hashCode(this.disabledIconColor) + HashUtils.longHash(HashUtils.longHash(HashUtils.longHash(Long.hashCode(this.backgroundColor) * 31, this.textColor, 31), this.iconColor, 31), this.disabledTextColor, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ContextMenuColors(backgroundColor=");
        // Each appendColor call writes one color and then the label of the next field, so the last
        // color is written directly, followed by the closing parenthesis.
        StringBuilders.appendColor(this.backgroundColor, ", textColor=", builder);
        StringBuilders.appendColor(this.textColor, ", iconColor=", builder);
        StringBuilders.appendColor(this.iconColor, ", disabledTextColor=", builder);
        StringBuilders.appendColor(this.disabledTextColor, ", disabledIconColor=", builder);
        builder.append(s_2.i(this.disabledIconColor));
        builder.append(')');
        return builder.toString();
    }
}
