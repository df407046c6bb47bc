/*
 * Builds the single shared base text style from TextStyle.DEFAULT and a fresh TextPaintDefaults,
 * once, when the class is initialized.
 */
package app.defaults;

import text.TextPaintDefaults;
import text.TextStyle;

public abstract class BaseConfig {
   public static final TextStyle defaultBase;

   static {
      TextStyle defaultStyle = TextStyle.DEFAULT;
      defaultBase = TextStyle.of(defaultStyle, 0L, 0L, null, null, 0L, 0, 0L, new TextPaintDefaults(), null, 16252927);
   }
}
