/*
 * Fills a SectionType lookup table and a CardStyle table when the class loads, each sized to its
 * enum's constant count; a switch reads the slot at a constant's ordinal to pick a case label, and
 * slots left at 0 match no case.
 */
package app.coroutine;

import card.CardStyle;

import model.SectionType;
import model.SectionTypeCompanion;

// Maps enum ordinals to the case labels used by switches on these enums.
public abstract class SwitchMapHolderM {
    public static final int[] $SwitchMap$model$SectionType;

    static {
        int[] sectionTypeMap = new int[SectionType.values().length];
        try {
            // Twelve SectionType ordinals get labels 1 to 12 in the order written, namely 14, 15,
            // 1, 2, 9, 6, 12, 16, 19, 3, 5 and 0; for example ordinal 9 gives label 5 and ordinal
            // 0 gives label 12.
            sectionTypeMap[14] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SectionTypeCompanion companion = SectionType.Companion;
            sectionTypeMap[15] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SectionTypeCompanion companion = SectionType.Companion;
            sectionTypeMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SectionTypeCompanion companion = SectionType.Companion;
            sectionTypeMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SectionTypeCompanion companion = SectionType.Companion;
            sectionTypeMap[9] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SectionTypeCompanion companion = SectionType.Companion;
            sectionTypeMap[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SectionTypeCompanion companion = SectionType.Companion;
            sectionTypeMap[12] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            SectionTypeCompanion companion = SectionType.Companion;
            sectionTypeMap[16] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            SectionTypeCompanion companion = SectionType.Companion;
            // Index 19 needs SectionType to have at least twenty constants; ordinals such as 4, 7,
            // 8 and 10 are never set and stay 0.
            sectionTypeMap[19] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            SectionTypeCompanion companion = SectionType.Companion;
            sectionTypeMap[3] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            SectionTypeCompanion companion = SectionType.Companion;
            sectionTypeMap[5] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            SectionTypeCompanion companion = SectionType.Companion;
            sectionTypeMap[0] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$SectionType = sectionTypeMap;
        int[] cardStyleMap = new int[CardStyle.values().length];
        try {
            // CardStyle ordinal 7 gets label 1 and ordinal 11 gets label 2.
            cardStyleMap[7] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CardStyle style = CardStyle.CARD_NORMAL;
            cardStyleMap[11] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
