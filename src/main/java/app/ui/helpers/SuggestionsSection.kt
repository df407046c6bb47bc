/*
 * Lays out the search keyboard and the suggestion list side by side, holding no state: every key
 * and suggestion reports through a callback, and the caller owns the term and the list. Key
 * presses from keyInput are routed by key type into the same callbacks the on-screen keys use.
 */
package app.ui.helpers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.config.AppTheme
import app.ui.lambda.BackspaceKey
import app.ui.lambda.CharKey
import app.ui.lambda.keyInput
import controls.LabelledActionButton
import kotlinx.collections.immutable.ImmutableList
import styles.keyButtonStyle
import vn.norsato.seenow.tv.R

/**
 * The top of the search screen: the on-screen keyboard with its space, delete and clear keys, and
 * beside it the suggestions (the history, the defaults or what the term completes to), each one
 * searched when chosen, with the key that deletes the history.
 */
@Composable
fun SuggestionsSection(
    modifier: Modifier,
    onAddCharacter: (String) -> Unit,
    onDeleteCharacter: () -> Unit,
    onAddSpace: () -> Unit,
    onDeleteHistory: () -> Unit,
    onClearSearchText: () -> Unit,
    onExit: () -> Unit,
    suggestions: ImmutableList<String>,
    title: String?,
    onSuggestionClick: (String) -> Unit,
    onShowResults: () -> Unit,
) {
    // One padding is shared by every key in both columns.
    val keyPadding = PaddingValues(horizontal = 5.dp, vertical = 7.dp)
    // The keyboard and the suggestions are 32dp apart.
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(32.dp)) {
        // The keyboard column has a fixed 420dp width, and the suggestion column takes what is
        // left.
        Column(Modifier.width(420.dp), verticalArrangement = Arrangement.spacedBy(5.dp)) {
            // A CharKey passes its character to onAddCharacter, and BackspaceKey calls
            // onDeleteCharacter.
            keyInput(onKeyPressed = { key ->
                when (key) {
                    is CharKey -> onAddCharacter(key.character)
                    BackspaceKey -> onDeleteCharacter()
                }
            })
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // The space, delete and clear keys each have a fixed 96 by 28dp size. The delete
                // key calls the same onDeleteCharacter as the keyboard's backspace.
                LabelledActionButton(Modifier.width(96.dp).height(28.dp), stringResource(R.string.search_space), keyPadding, keyButtonStyle, onAddSpace)
                LabelledActionButton(Modifier.width(96.dp).height(28.dp), stringResource(R.string.search_delete), keyPadding, keyButtonStyle, onDeleteCharacter)
                LabelledActionButton(Modifier.width(96.dp).height(28.dp), stringResource(R.string.search_clear), keyPadding, keyButtonStyle, onClearSearchText)
            }
        }
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // A null title falls back to the default suggestions heading.
            Text(
                title ?: stringResource(R.string.search_suggestions),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.subHead1,
                modifier = Modifier.padding(bottom = 4.dp),
            )
            // One key is composed for each suggestion, in list order. An empty list shows only the
            // heading and the history key.
            suggestions.forEach { suggestion ->
                LabelledActionButton(Modifier.width(240.dp).height(28.dp), suggestion, keyPadding, keyButtonStyle) {
                    // A suggestion key hands its text to onSuggestionClick.
                    onSuggestionClick(suggestion)
                }
            }
            // The delete-history key is always shown, even when the suggestion list is empty.
            LabelledActionButton(
                Modifier.width(240.dp).height(28.dp),
                stringResource(R.string.search_delete_history),
                keyPadding,
                keyButtonStyle,
                onDeleteHistory,
            )
        }
    }
}
