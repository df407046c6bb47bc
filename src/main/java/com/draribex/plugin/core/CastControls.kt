/*
 * Composables that tie ExoPlayer casting to effects: one binds a cast session to the player and
 * activity, and the other forwards cast play/pause commands to a callback.
 */
package com.draribex.plugin.core

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.media3.exoplayer.ExoPlayer
import app.tv.ui.CastCommandEffect
import app.ui.dispatch.CastSessionEffect

@Composable
fun CastPlayerBinding(player: ExoPlayer) {
    // Throws when composed without an activity.
    val activity = LocalActivity.current as Activity
    DisposableEffect(player, activity, CastSessionEffect(activity, player))
}

@Composable
fun CastPlayPauseControl(onCastPlayOrPause: () -> Unit) {
    val onCastPlayOrPauseState = rememberUpdatedState(onCastPlayOrPause)
    DisposableEffect(onCastPlayOrPauseState.value, CastCommandEffect(onCastPlayOrPauseState))
}
