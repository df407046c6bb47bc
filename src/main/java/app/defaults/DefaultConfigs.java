/*
 * Derives fifteen text styles from BaseConfig.defaultBase. Each comes from one TextStyle.of call
 * that passes that style's own size, weight, family, letter-spacing and line-height constants from
 * ConfigValues. Every other argument is the same in all fifteen calls, so the styles differ only
 * in those five values.
 */
package app.defaults;

import text.TextStyle;

public abstract class DefaultConfigs {
   /**
    * Each field is assigned only in the static block below and never changes after the class is
    * initialized.
    */
   public static final TextStyle configA;
   public static final TextStyle configB;
   public static final TextStyle configC;
   public static final TextStyle configD;
   public static final TextStyle configE;
   public static final TextStyle configF;
   public static final TextStyle configG;
   public static final TextStyle configH;
   public static final TextStyle configI;
   public static final TextStyle configJ;
   public static final TextStyle configK;
   public static final TextStyle configL;
   public static final TextStyle configM;
   public static final TextStyle configN;
   public static final TextStyle configO;

   static {
      // Reading defaultBase first makes the JVM initialize BaseConfig, so the base style exists
      // before any call below uses it.
      TextStyle base = BaseConfig.defaultBase;
      // Each call passes 0L before the size, 0 before the line height, null for the last two
      // objects, and the same final int, which differs from the one BaseConfig passes. Only the
      // ConfigValues arguments vary from line to line.
      configA = TextStyle.of(base, 0L, ConfigValues.configASize, ConfigValues.configAWeight, ConfigValues.configAFamily, ConfigValues.configALetterSpacing, 0, ConfigValues.configALineHeight, null, null, 16645977);
      configB = TextStyle.of(base, 0L, ConfigValues.configBSize, ConfigValues.configBWeight, ConfigValues.configBFamily, ConfigValues.configBLetterSpacing, 0, ConfigValues.configBLineHeight, null, null, 16645977);
      configC = TextStyle.of(base, 0L, ConfigValues.configCSize, ConfigValues.configCWeight, ConfigValues.configCFamily, ConfigValues.configCLetterSpacing, 0, ConfigValues.configCLineHeight, null, null, 16645977);
      configD = TextStyle.of(base, 0L, ConfigValues.configDSize, ConfigValues.configDWeight, ConfigValues.configDFamily, ConfigValues.configDLetterSpacing, 0, ConfigValues.configDLineHeight, null, null, 16645977);
      configE = TextStyle.of(base, 0L, ConfigValues.configESize, ConfigValues.configEWeight, ConfigValues.configEFamily, ConfigValues.configELetterSpacing, 0, ConfigValues.configELineHeight, null, null, 16645977);
      configF = TextStyle.of(base, 0L, ConfigValues.configFSize, ConfigValues.configFWeight, ConfigValues.configFFamily, ConfigValues.configFLetterSpacing, 0, ConfigValues.configFLineHeight, null, null, 16645977);
      configG = TextStyle.of(base, 0L, ConfigValues.configGSize, ConfigValues.configGWeight, ConfigValues.configGFamily, ConfigValues.configGLetterSpacing, 0, ConfigValues.configGLineHeight, null, null, 16645977);
      configH = TextStyle.of(base, 0L, ConfigValues.configHSize, ConfigValues.configHWeight, ConfigValues.configHFamily, ConfigValues.configHLetterSpacing, 0, ConfigValues.configHLineHeight, null, null, 16645977);
      configI = TextStyle.of(base, 0L, ConfigValues.configISize, ConfigValues.configIWeight, ConfigValues.configIFamily, ConfigValues.configILetterSpacing, 0, ConfigValues.configILineHeight, null, null, 16645977);
      configJ = TextStyle.of(base, 0L, ConfigValues.configJSize, ConfigValues.configJWeight, ConfigValues.configJFamily, ConfigValues.configJLetterSpacing, 0, ConfigValues.configJLineHeight, null, null, 16645977);
      configK = TextStyle.of(base, 0L, ConfigValues.configKSize, ConfigValues.configKWeight, ConfigValues.configKFamily, ConfigValues.configKLetterSpacing, 0, ConfigValues.configKLineHeight, null, null, 16645977);
      configL = TextStyle.of(base, 0L, ConfigValues.configLSize, ConfigValues.configLWeight, ConfigValues.configLFamily, ConfigValues.configLLetterSpacing, 0, ConfigValues.configLLineHeight, null, null, 16645977);
      configM = TextStyle.of(base, 0L, ConfigValues.configMSize, ConfigValues.configMWeight, ConfigValues.configMFamily, ConfigValues.configMLetterSpacing, 0, ConfigValues.configMLineHeight, null, null, 16645977);
      configN = TextStyle.of(base, 0L, ConfigValues.configNSize, ConfigValues.configNWeight, ConfigValues.configNFamily, ConfigValues.configNLetterSpacing, 0, ConfigValues.configNLineHeight, null, null, 16645977);
      // A new style needs a new final field and one call here with its own ConfigValues constants;
      // a static final field left unassigned does not compile.
      configO = TextStyle.of(base, 0L, ConfigValues.configOSize, ConfigValues.configOWeight, ConfigValues.configOFamily, ConfigValues.configOLetterSpacing, 0, ConfigValues.configOLineHeight, null, null, 16645977);
   }
}
