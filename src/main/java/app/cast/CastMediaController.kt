/*
 * Publishes what this Cast receiver is playing to its senders. loadMedia turns a PlayingContent
 * into a MediaInfo, stores it in mediaInfo, has the receiver's MediaManager broadcast a status and
 * sends an UPDATE_CONTENT message on a custom namespace. intercept then copies the stored
 * MediaInfo into outgoing statuses. stopCastSession clears mediaInfo and the session token, and
 * releases session.
 */
package app.cast

import app.coroutine.lazyValue

import android.net.Uri

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.MediaManager
import com.google.android.gms.cast.tv.media.MediaStatusWriter
import com.google.android.gms.common.images.WebImage

import org.json.JSONObject

import timber.log.Timber

import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity

class CastMediaController(
    val activity: PlayerActivity?,
    val player: ExoPlayer
) : MediaManager.MediaStatusInterceptor {
    /**
     * Nothing in this class assigns a session; stopCastSession releases whichever one is held and
     * sets it back to null.
     */
    var session: MediaSession? = null
    /**
     * Set by loadMedia, read by intercept and cleared by stopCastSession; while it is null,
     * intercept adds no media info to a status.
     */
    var mediaInfo: MediaInfo? = null

    /**
     * The status the receiver sends to the senders (set as the media manager's interceptor where the
     * player is made): the media information of what plays here (moved from app.cast.CallbackAdapter,
     * kind 0).
     */
    override fun intercept(mediaStatusWriter: MediaStatusWriter) {
        // ended playback is reported to senders as paused
        if (player.playbackState == 4) {
            mediaStatusWriter.setPlayerState(3)
        }
        // A mutable property cannot be smart-cast, so it is read once into a local for both the
        // check and the call.
        val info = mediaInfo
        if (info != null) {
            mediaStatusWriter.setMediaInfo(info)
        }
    }

    fun stopCastSession() {
        try {
            // Cleared before anything that can throw, so later statuses drop the old media info
            // even if the rest of the disconnect fails.
            mediaInfo = null
            // Detach the media session token from the receiver's media manager.
            val mediaManager: MediaManager = CastReceiverContext.getInstance().mediaManager
            mediaManager.setSessionCompatToken(null)
            session?.let {
                // Release errors are swallowed here so that session is still nulled and the
                // disconnect is still logged.
                try {
                    it.release()
                } catch (_: Exception) {}
            }
            session = null

            Timber.tag("CastMediaSession").i("Disconnect cast session!")
        } catch (e: Exception) {
            Timber.tag("CastMediaSession").e(e, "Disconnect cast session failed!")
        }
    }

    fun loadMedia(content: PlayingContent) {
        val programId = content.epgId
        val contentId = content.id
        val contentType = content.contentType

        try {
            val mediaManager: MediaManager = CastReceiverContext.getInstance().mediaManager
            val builder = MediaInfo.Builder(contentId)
            val streamType =
                if (content.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED
            try {
                builder
                    .setStreamType(streamType)
                    .setContentType(contentType.name)
                    .apply {
                        // Metadata is attached only when thumbnailUrl is non-null, so content
                        // without a thumbnail gets no title either; a missing studio profile gives
                        // an empty subtitle.
                        content.thumbnailUrl?.let { Uri.parse(it) }?.let {
                            val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
                            metadata.putString(MediaMetadata.KEY_SUBTITLE, content.studioProfile?.title ?: "")
                            metadata.putString(MediaMetadata.KEY_TITLE, content.title)
                            metadata.addImage(WebImage(it))
                            setMetadata(metadata)
                        }
                    }
                    .apply {
                        content.video?.playUrl?.let {
                            setContentUrl(it)
                        }
                    }
                    .apply {
                        // For example, a live channel or a duration of 0 leaves the stream
                        // duration unset.
                        if (!content.isLive && content.duration > 0)
                            setStreamDuration(content.duration)
                    }
                    .apply {
                        setCustomData(JSONObject(mapOf("contentType" to contentType.name, "programId" to programId)))
                    }

                // mediaInfo must be set before the broadcast, because the outgoing status takes
                // its media info from intercept reading this field.
                mediaInfo = builder.build()
                mediaManager.broadcastMediaStatus()

                val message: String = lazyValue.encodeToString(
                    CastMessage.serializer(CastData.serializer()),
                    CastMessage(CastAction.UPDATE_CONTENT, CastData(contentId, contentType, programId))
                )
                Timber.tag("CastMediaSession").i("UCcpdate cast session: $message")
                CastReceiverContext.getInstance().sendMessage("urn:x-cast:vn.norsato.vtvprime.atv", null, message)

                Timber.tag("CastMediaSession").i(contentType.toString())
            } catch (e: Exception) {
                Timber.tag("CastMediaSession").e(e, "Update meta failed!")
            }
        } catch (e: Exception) {
            Timber.tag("CastMediaSession").e(e, "Init cast session failed!")
        }
    }
}
