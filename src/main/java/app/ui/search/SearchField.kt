/*
 * Shows the search term in a rounded 36dp box. A placeholder Text and a BasicTextField are stacked
 * in the same box, and the field takes the query from the caller and reports every edit through
 * onQueryChange, so the caller owns the text.
 */
package app.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.config.AppTheme
import vn.norsato.seenow.tv.R

/**
 * The search term: what the on-screen keyboard typed (a hardware keyboard types into it too),
 * with [placeholder] (else the screen's hint) while it is empty.
 */
@Composable
fun SearchField(modifier: Modifier, query: String, onQueryChange: (String) -> Unit, placeholder: String?) {
    val colors = AppTheme.colors
    Box(
        modifier
            .fillMaxWidth()
            .height(36.dp)
            .background(colors.surfaceBackground2, RoundedCornerShape(4.dp))
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The placeholder shows only for an empty string, so a term of one space hides it. It is
        // drawn before the field, so the field sits on top.
        if (query.isEmpty()) {
            Text(placeholder ?: stringResource(R.string.search_hint), color = colors.textTertiary, style = AppTheme.typography.body1)
        }
        // singleLine keeps the text on one line within the 36dp height. The cursor uses the same
        // primary colour as the text.
        BasicTextField(
            value = query,
            onValueChange = onQueryChange,
            singleLine = true,
            textStyle = AppTheme.typography.headline2.copy(color = colors.textPrimary),
            cursorBrush = SolidColor(colors.textPrimary),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
