/*
 * Starts PlayerActivity from any context, with the player arguments put in the intent's extras
 * under "EXTRA_PLAYER_DATA".
 */
package app.ui.helpers

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** Starts the player (moved out of the merged ComposeHelpers). */
fun Context.openPlayer(args: PlayerArgs) {
    val intent = Intent(this, PlayerActivity::class.java)
    // bundleOf throws IllegalArgumentException when args is of a type a Bundle cannot hold.
    intent.putExtras(bundleOf("EXTRA_PLAYER_DATA" to args))
    startActivity(intent)
}
