package app.player4

import ads.PlayerStateHolder
import androidx.appcompat.view.menu.f_2
import app.logging.AppLog
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * Mở player với [PlayerArgs].
 *
 * Ghi log tên màn hình (PlayerTVScreen với biến thể 0, PlayerVODScreen với biến thể khác), reset
 * [playerState], gọi [beforeOpenPlayer] rồi chuyển args cho [openPlayer].
 */
internal class PlayerArgsHandler(
    val playerState: PlayerStateHolder,
    val beforeOpenPlayer: () -> Unit,
    val openPlayer: (PlayerArgs) -> Unit,
    val variant: Int,
) : (PlayerArgs) -> Unit {
    override fun invoke(args: PlayerArgs) {
        // The two branches differ only in the logged screen name. The state is reset before
        // beforeOpenPlayer, so that hook and openPlayer both start from a fresh PlayerStateHolder.
        when (variant) {
            0 -> {
                AppLog.v("PlayerTVScreen")
                args.toString()
                f_2.i()
                playerState.reset()
                beforeOpenPlayer()
                openPlayer(args)
            }
            else -> {
                AppLog.v("PlayerVODScreen")
                args.toString()
                f_2.i()
                playerState.reset()
                beforeOpenPlayer()
                openPlayer(args)
            }
        }
    }
}
