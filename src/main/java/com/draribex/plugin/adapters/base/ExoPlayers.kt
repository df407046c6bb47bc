/*
 * Supplies a composable's ExoPlayer, built from the current player config and context with a
 * remembered listener.
 */
package com.draribex.plugin.adapters.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.retain.RetainedEffect
import androidx.compose.runtime.retain.retain
import androidx.compose.ui.platform.LocalContext
import androidx.media3.exoplayer.ExoPlayer
import player.LocalPlayerConfig
import playback.PlayerListener
import playback.createExoPlayer
import playback.releasePlayer

@Composable
fun rememberExoPlayer(): ExoPlayer {
    val playerConfig = LocalPlayerConfig.current
    val context = LocalContext.current
    val listener = remember { PlayerListener() }
    // retain is keyed by playerConfig, so a new config builds a new player; the effect passes that
    // player and the listener to releasePlayer.
    val player = retain(playerConfig) {
        createExoPlayer(context, playerConfig, listener)
    }
    RetainedEffect(player) {
        releasePlayer(player, listener)
    }
    return player
}
