/*
 * Stateless factory function that returns a new TextureView built from the given Context on each
 * call.
 */
package app.player.view

import android.content.Context
import android.view.TextureView

internal object CreateTextureViewFactory : Function1<Context, TextureView> {
    override fun invoke(context: Context): TextureView = TextureView(context)
}
