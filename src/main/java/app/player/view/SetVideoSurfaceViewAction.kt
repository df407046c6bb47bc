/*
 * Stateless two-argument function that points a Media3 Player's video output at the given
 * SurfaceView, which may be null.
 */
package app.player.view

import android.view.SurfaceView
import androidx.media3.common.Player

internal object SetVideoSurfaceViewAction : Function2<Player, SurfaceView?, Unit> {
    override fun invoke(player: Player, surfaceView: SurfaceView?) {
        player.setVideoSurfaceView(surfaceView)
    }
}
