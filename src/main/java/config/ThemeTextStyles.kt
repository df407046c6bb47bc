package config

import composition.LocalValue
import fonts.TextWeight
import indexing.IndexedProvider
import text.TextAppearance

val defaultTextStyle = LocalValue(IndexedProvider(16))

/**
 * Each of these getters returns a copy of the receiver in which only the weight argument differs;
 * the remaining arguments are identical in all four.
 */
val TextAppearance.titleWeightStyle: TextAppearance
    get() = TextAppearance.copyWithDefaults(this, 0L, 0L, TextWeight.titleWeight, null, 0L, 0, 0L, null, null, 16777211)

val TextAppearance.accentWeightStyle: TextAppearance
    get() = TextAppearance.copyWithDefaults(this, 0L, 0L, TextWeight.accentWeight, null, 0L, 0, 0L, null, null, 16777211)

val TextAppearance.bodyWeightStyle: TextAppearance
    get() = TextAppearance.copyWithDefaults(this, 0L, 0L, TextWeight.bodyWeight, null, 0L, 0, 0L, null, null, 16777211)

val TextAppearance.headlineWeightStyle: TextAppearance
    get() = TextAppearance.copyWithDefaults(this, 0L, 0L, TextWeight.headlineWeight, null, 0L, 0, 0L, null, null, 16777211)
