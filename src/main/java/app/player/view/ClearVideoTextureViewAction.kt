/*
 * Stateless two-argument function that asks a Media3 Player to clear the given TextureView, which
 * may be null.
 */
package app.player.view

import android.view.TextureView
import androidx.media3.common.Player

internal object ClearVideoTextureViewAction : Function2<Player, TextureView?, Unit> {
    override fun invoke(player: Player, textureView: TextureView?) {
        player.clearVideoTextureView(textureView)
    }
}
