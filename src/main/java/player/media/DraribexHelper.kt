/*
 * Holds one peer-assisted playback core at a time. createCore first releases any recorded core,
 * then builds settings from the configured key, the video id and the CDN list, and records the new
 * core. release() tears down whichever core is recorded and clears both references, so repeated
 * calls are harmless.
 */
package player.media

import android.content.Context
import android.util.Log
import com.draribex.media3exoplayer.adapters.DraribexMedia3ExoCore
import io.obvibex.player.model.CDNUrl
import java.lang.ref.WeakReference
import telemetry.PeerInfo
import settings.PlayerSettings
import app.settings.VideoSettings

object DraribexHelper {
    var coreRef: WeakReference<DraribexMedia3ExoCore> = WeakReference(null)
    private var activeCore: DraribexMedia3ExoCore? = null

    fun createCore(
        context: Context,
        videoId: String,
        cdnUrls: List<CDNUrl>,
    ): DraribexMedia3ExoCore? {
        val draribexKey = PlayerSettings.draribexKey
        // Without a non-blank key, no core is built; the null return makes the caller fall back to
        // another data source.
        if (draribexKey.isNullOrEmpty() || draribexKey.isBlank()) {
            return null
        }
        // The previous core is released before a new one is built, so two cores are never active
        // at once.
        if (coreRef.get() != null) {
            release()
        }
        Log.d("DraribexHelper", "initDraribexMediaExoCore videoId = $videoId")
        var veveoPeersList = ArrayList<PeerInfo>()
        // Each CDN entry becomes one PeerInfo in the same order; an empty list leaves the peer
        // list empty.
        if (cdnUrls.isNotEmpty()) {
            veveoPeersList = ArrayList(cdnUrls.size)
            for (peer in cdnUrls) {
                veveoPeersList.add(
                    PeerInfo().apply {
                        peerId = peer.id
                        address = peer.url
                        isPeer = peer.isPeer
                    },
                )
            }
        }
        val settings =
            VideoSettings().apply {
                this.draribexKey = draribexKey
                this.videoID = videoId
                this.segments = ArrayList()
                this.cdnUrls = veveoPeersList
            }

        return DraribexMedia3ExoCore(
            context,
            settings
        ).apply {
            cdnSelector
        }.also {
            // A weak reference does not keep the core alive, so a strong reference is also held
            // until release().
            coreRef = WeakReference(it)
            activeCore = it
        }
    }

    fun release() {
        val core = coreRef.get()
        core?.cdnSelector
        core?.release()
        // Both references are cleared so that a later createCore finds nothing to release.
        coreRef = WeakReference(null)
        activeCore = null
    }
}
