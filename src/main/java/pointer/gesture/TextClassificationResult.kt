/*
 * Bundles text, a selected range within it and an Android TextClassification into one value.
 */
package pointer.gesture

import android.view.textclassifier.TextClassification
import androidx.compose.ui.text.TextRange

data class TextClassificationResult(
    val text: CharSequence,
    val selection: TextRange,
    val textClassification: TextClassification
)
