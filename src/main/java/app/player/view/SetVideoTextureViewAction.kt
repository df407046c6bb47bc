/*
 * Stateless two-argument function that points a Media3 Player's video output at the given
 * TextureView, which may be null.
 */
package app.player.view

import android.view.TextureView
import androidx.media3.common.Player

internal object SetVideoTextureViewAction : Function2<Player, TextureView?, Unit> {
    override fun invoke(player: Player, textureView: TextureView?) {
        player.setVideoTextureView(textureView)
    }
}
