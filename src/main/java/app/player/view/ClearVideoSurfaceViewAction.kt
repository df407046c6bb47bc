/*
 * Stateless two-argument function that asks a Media3 Player to clear the given SurfaceView, which
 * may be null.
 */
package app.player.view

import android.view.SurfaceView
import androidx.media3.common.Player

internal object ClearVideoSurfaceViewAction : Function2<Player, SurfaceView?, Unit> {
    override fun invoke(player: Player, surfaceView: SurfaceView?) {
        player.clearVideoSurfaceView(surfaceView)
    }
}
