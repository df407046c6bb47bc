/*
 * One function class whose kind code chooses among nine numbered behaviours plus a default, using
 * the captured first and second values and the single call argument. Each branch casts these
 * values to the types its kind expects, so a kind paired with the wrong payload fails with a
 * ClassCastException only when it is invoked. The branches schedule surface syncing, forward a
 * selected index, route player arguments, filter extra videos, build a content state, remove
 * requests, draw a path over content, and create a player effect. Kind 4 returns a ContentState,
 * the default returns a PlayerEffectResult, and every other kind returns Unit.
 */
package app.player.view

import android.os.Build
import android.view.SurfaceView
import android.window.SurfaceSyncGroup
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.media3.exoplayer.ExoPlayer
import app.cast.toast.BasePlayerViewModel
import app.cast.toast.ContentState
import app.cast.toast.ExternalPlaybackState
import app.player.binding.PlayerBinding
import app.player.detail.ContentDetail
import app.player.effect.PlayerEffectResult
import app.player.util.isExternalSource
import app.player.viewmodel.PlayerViewModel
import app.request.ActiveRequest
import app.request.PendingRequest
import app.request.RequestRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * Kinds 4, 5 and 8 and the default ignore arg, so callers may pass anything for them.
 */
class MultiActionLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val surfaceView = arg as SurfaceView
                // The surface sync workaround only applies on API 34 devices, not under Robolectric
                if (Build.VERSION.SDK_INT == 34 && !Build.FINGERPRINT.contains("robolectric", ignoreCase = true)) {
                    // Only this API 34 path reads second, so on other versions the sync state is
                    // never touched.
                    val syncGroupState = second as MutableState<SurfaceSyncGroup?>
                    (first as CoroutineScope).launch(Dispatchers.Main) {
                        // The task is launched on Main, so invoke returns before SurfaceSyncTask
                        // finishes.
                        SurfaceSyncTask(surfaceView, syncGroupState).run()
                    }
                }
                Unit
            }
            1 -> {
                val index = arg as Int
                // first receives the index unchanged together with the whole items list of second.
                val items = (second as PlayingContent).items
                (first as (Int, Any?) -> Any?)(index, items)
                Unit
            }
            2 -> {
                val args = arg as PlayerArgs
                // External sources bypass loadContent: the EXTRA_PLAYER_DATA entry is set to null,
                // the UI state becomes ExternalPlaybackState, and only then is second handed the
                // args.
                val external = isExternalSource(args.source)
                val viewModel: BasePlayerViewModel = first as PlayerViewModel
                if (external) {
                    viewModel.savedState.put(null, "EXTRA_PLAYER_DATA")
                    viewModel.uiState.update { ExternalPlaybackState }
                    (second as (PlayerArgs) -> Any?)(args)
                } else {
                    viewModel.loadContent(args, false)
                }
                Unit
            }
            3 -> {
                val extraVideo = arg as EventExtraVideo
                val currentVideo = (first as PlayingContent).video
                // When the current video is null, currentVideo?.id is null, so the extra video is
                // forwarded whenever its videoId is non-null.
                if (currentVideo?.id != extraVideo.videoId) {
                    (second as (EventExtraVideo) -> Any?)(extraVideo)
                }
                Unit
            }
            4 -> {
                val content = first as PlayingContent
                val detail = second as ContentDetail
                // A missing position is stored as 0.
                val position = detail.position ?: 0
                val isLive = detail.isLive
                // Stream and subtitle are cleared and isFinished is reset, while fields not listed
                // here keep content's values.
                val updated = content.copy(
                    id = detail.id,
                    title = detail.title,
                    description = detail.description,
                    imageUrl = detail.imageUrl,
                    stream = null,
                    subtitle = null,
                    position = position,
                    duration = detail.duration,
                    isLive = isLive,
                    tags = detail.tags,
                    isFinished = false,
                )
                ContentState(updated)
            }
            5 -> {
                // Removes the captured pending request from the registry.
                val request = second as PendingRequest
                (first as RequestRegistry).remove(request)
                Unit
            }
            6 -> {
                val scope = arg as ContentDrawScope
                // Drawing the content first means the path is painted over it with the brush.
                scope.drawContent()
                scope.drawPath(first as Path, second as Brush)
                Unit
            }
            7 -> {
                val scope = arg as ContentDrawScope
                scope.drawContent()
                // Same as kind 6, but the path comes from a generic Outline.
                scope.drawPath((first as Outline.Generic).path, second as Brush)
                Unit
            }
            8 -> {
                // Removes the captured active request from the registry.
                val request = second as ActiveRequest
                (first as RequestRegistry).remove(request)
                Unit
            }
            else -> {
                val player = first as ExoPlayer
                val binding = second as PlayerBinding
                // Reached by every kind above 8 and by any negative kind, and returns an effect
                // result built with 1 as its first value.
                PlayerEffectResult(1, player, binding)
            }
        }
    }
}
