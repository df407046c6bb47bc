/*
 * Handles receiver load commands. The custom JSON on the media info is parsed into PlayerArgs and
 * handed to the callback, then the load is recorded in the receiver's media manager and its status
 * broadcast. Any exception turns into a failed Task and leaves the media manager untouched.
 */
package app.cast

import androidx.appcompat.view.menu.f_2
import app.content.ContentType
import app.logging.AppLog
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.MediaLoadCommandCallback
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONException
import org.json.JSONObject
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

class MediaLoadCallback(private val playerArgsCallback: (PlayerArgs) -> Unit): MediaLoadCommandCallback() {

    /**
     * A null parse result skips the callback, but the load is still recorded and reported as
     * successful; only thrown exceptions fail the Task.
     */
    override fun onLoad(cid: String?, loadRequestData: MediaLoadRequestData): Task<MediaLoadRequestData> {
        val logger = AppLog.logger
        logger.v("CastMediaLoadCallback")
        f_2.i()
        try {
            parsePlayerArgs(loadRequestData)?.let {
                playerArgsCallback(it)
                logger.v("CastMediaLoadCallback")
                f_2.i()
            }

            with(CastReceiverContext.getInstance().mediaManager) {
                setDataFromLoad(loadRequestData)
                broadcastMediaStatus()
            }

            return Tasks.forResult(loadRequestData)
        } catch (err: Exception) {
            AppLog.logger.v("CastMediaLoadCallback")
            f_2.k()
            return Tasks.forException(err)
        }
    }

    companion object {

        /**
         * Throws IllegalArgumentException when the request or its media info is null, and returns
         * null when no custom data is attached or the content type is not recognised.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parsePlayerArgs(loadRequestData: MediaLoadRequestData?): PlayerArgs? =
            (loadRequestData ?: throw IllegalArgumentException("MediaLoadRequestData is null")).run {
            val mediaInfo = mediaInfo ?: throw IllegalArgumentException("MediaInfo is null")
            val currentTime = this.currentTime
            val json = mediaInfo.customData?.toString() ?: run {
                AppLog.logger.v("CastMediaLoadCallback")
                f_2.w()
                return null
            }
            with(JSONObject(json)) {
                // An absent or empty contentId falls back to the media info's own id.
                val contentId = optString("contentId").takeIf(String::isNotEmpty) ?: mediaInfo.contentId
                // Matching ignores case because both sides are uppercased, and a missing key
                // defaults to UNKNOWN. The alias entry is folded into GENERIC_VOD. When no entry
                // matches, the result is null, and the whole parse then returns null.
                val contentType = optString("contentType", "UNKNOWN").uppercase()
                    .let { typeName -> ContentType.entries.firstOrNull { it.name.uppercase() == typeName } }
                    ?.let {
                        when (it) {
                            ContentType.GENERIC_VOD_ALIAS -> ContentType.GENERIC_VOD
                            else -> it
                        }
                    }
                // has() keeps an absent key as null; optInt alone would give 0 for it.
                val episodeOffset = if (has("episodeOffset")) optInt("episodeOffset") else null
                val programId = optString("programId").takeIf(String::isNotEmpty)
                val collectionId = optString("collectionId").takeIf(String::isNotEmpty)
                val image = mediaInfo.metadata?.images?.firstOrNull()
                return contentType?.let {
                    AppLog.logger.v("CastMediaLoadCallback")
                    "\n            Parsed PlayerArgs:\n            contentId=$contentId\n            contentType=$contentType\n            programId=$programId\n            collectionId=$collectionId\n            episodeOffset=$episodeOffset\n            ".trimIndent()
                    f_2.i()
                    // The load request's currentTime becomes the start position, and the URL of
                    // the first image becomes the thumbnail.
                    PlayerArgs(
                        contentId,
                        contentType,
                        episodeOffset = episodeOffset,
                        programId = programId,
                        collectionId = collectionId,
                        currentPosition = currentTime,
                        thumbnailUrl = image?.url?.toString()
                    )
                }
            }
        }

    }

}
