/*
 * Draws a sign-out confirmation inside a Compose Dialog, with a headline message above two
 * LabelledActionButtons, cancel first. The dialog only leaves the screen when the caller sets
 * visible to false, so the three callbacks are how the caller learns to close it or sign out.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import app.config.AppTheme
import controls.LabelledActionButton
import styles.keyButtonStyle
import vn.norsato.seenow.tv.R

/**
 * The sign-out confirmation, shown while [visible]: [onConfirm] signs out, [onCancel] and back
 * ([onDismiss]) close it. The focus starts on cancel.
 */
@Composable
fun LogoutConfirmDialog(visible: Boolean, onConfirm: () -> Unit, onCancel: () -> Unit, onDismiss: () -> Unit) {
    // Returning before the remember call drops the focus requester while the dialog is hidden, so
    // a fresh one is made each time it shows.
    if (!visible) return
    val cancelFocus = remember { FocusRequester() }
    // Back, or a tap outside the dialog, raises onDismissRequest, and that request goes to
    // onDismiss rather than onCancel.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.background(AppTheme.colors.surfaceBackground2, RoundedCornerShape(8.dp)).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.profile_logout_confirm), color = AppTheme.colors.textPrimary, style = AppTheme.typography.headline2)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Cancel carries the focus requester, so the starting focus lands on the choice
                // that does not sign out.
                LabelledActionButton(Modifier.focusRequester(cancelFocus), stringResource(R.string.profile_cancel), PaddingValues(16.dp, 8.dp), keyButtonStyle, onCancel)
                LabelledActionButton(Modifier, stringResource(R.string.profile_logout), PaddingValues(16.dp, 8.dp), keyButtonStyle, onConfirm)
            }
        }
        // This sits inside the Dialog content so that it runs once the button holding the
        // requester is composed in the dialog's window. Keyed on Unit, it requests focus only once
        // per showing.
        LaunchedEffect(Unit) { cancelFocus.requestFocus() }
    }
}
