// Stand-in for com.google.android.gms.cast.tv.media.MediaManager (play-services-cast-tv, not served):
// the members the app calls. onNewIntent reads the stand-in's own intent form (see EXTRA_* below),
// which a test or example builds where a Cast sender would send the command. A sender's PLAY or PAUSE that
// the app's command callback completed is answered with the status, its player state PLAYING or PAUSED:
// Robolectric's media sessions hand no state to a controller, so the session whose token the app sets
// cannot be read here.
package com.google.android.gms.cast.tv.media

import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.RequestData
import com.google.android.gms.tasks.Task
import org.json.JSONObject

class MediaManager {

    /** Lets the receiver change the media status before it is sent to the senders. */
    interface MediaStatusInterceptor {
        fun intercept(mediaStatusWriter: MediaStatusWriter)
    }

    var sessionCompatToken: MediaSessionCompat.Token? = null
        private set
    private var loadCallback: MediaLoadCommandCallback? = null
    private var commandCallback: MediaCommandCallback? = null
    private var statusInterceptor: MediaStatusInterceptor? = null
    private var mediaInfo: MediaInfo? = null

    /** The player state that the commands completed since the last LOAD or session leave (MediaStatus.PLAYER_STATE_*), or null. */
    private var playerState: Int? = null

    /** The status last broadcast to the senders, or null before the first broadcast. */
    var lastBroadcastStatus: MediaStatusWriter? = null
        private set

    fun setSessionCompatToken(token: MediaSessionCompat.Token?) {
        sessionCompatToken = token
        playerState = null
    }

    fun setMediaLoadCommandCallback(callback: MediaLoadCommandCallback?) {
        loadCallback = callback
    }

    fun setMediaCommandCallback(callback: MediaCommandCallback?) {
        commandCallback = callback
    }

    fun setMediaStatusInterceptor(interceptor: MediaStatusInterceptor?) {
        statusInterceptor = interceptor
    }

    fun setDataFromLoad(loadRequestData: MediaLoadRequestData) {
        mediaInfo = loadRequestData.mediaInfo
    }

    /** Sends the status to the senders: here it is kept, and its media information printed. */
    fun broadcastMediaStatus() {
        val writer = MediaStatusWriter(mediaInfo)
        playerState?.let(writer::setPlayerState)
        statusInterceptor?.intercept(writer)
        lastBroadcastStatus = writer
        println("[cast stand-in] media status to the senders: " + writer.mediaInfo?.let(::describe) + (writer.playerState?.let(::stateName)?.let { ", playerState=$it" } ?: ""))
    }

    /** The media information as the senders get it: id, types, URL, duration, title, subtitle, image and custom data. */
    private fun describe(info: MediaInfo): String {
        val metadata = info.metadata
        return "contentId=${info.contentId}, contentType=${info.contentType}, streamType=${info.streamType}, " +
            "contentUrl=${info.contentUrl}, streamDuration=${info.streamDuration}, " +
            "title=${metadata?.getString(MediaMetadata.KEY_TITLE)}, subtitle=${metadata?.getString(MediaMetadata.KEY_SUBTITLE)}, " +
            "image=${metadata?.images?.firstOrNull()?.url}, customData=${info.customData}"
    }

    private fun stateName(state: Int): String = when (state) {
        MediaStatus.PLAYER_STATE_PLAYING -> "PLAYING"
        MediaStatus.PLAYER_STATE_PAUSED -> "PAUSED"
        else -> state.toString()
    }

    /** Once the app's callback completed a sender's command, the player state it leaves is sent to the senders. */
    private fun answer(task: Task<Void?>?, state: Int) {
        task?.addOnSuccessListener {
            playerState = state
            broadcastMediaStatus()
        }
    }

    /**
     * Hands a Cast media command carried by the intent to the registered callback. Returns false for
     * an intent that is not a Cast media command; the returned task of the callback is not awaited.
     */
    fun onNewIntent(intent: Intent?): Boolean {
        intent ?: return false
        val senderId = intent.getStringExtra(EXTRA_SENDER_ID)
        return when (intent.action) {
            ACTION_LOAD -> {
                val json = intent.getStringExtra(EXTRA_LOAD_REQUEST) ?: return false
                playerState = null
                lastLoadResult = loadCallback?.onLoad(senderId, MediaLoadRequestData.fromJson(JSONObject(json)))
                true
            }
            ACTION_PLAY -> {
                answer(commandCallback?.onPlay(senderId, Request()), MediaStatus.PLAYER_STATE_PLAYING)
                true
            }
            ACTION_PAUSE -> {
                answer(commandCallback?.onPause(senderId, Request()), MediaStatus.PLAYER_STATE_PAUSED)
                true
            }
            else -> false
        }
    }

    /** The task the load callback returned for the last LOAD delivered by onNewIntent. */
    var lastLoadResult: Task<MediaLoadRequestData>? = null
        private set

    private class Request : RequestData {
        override fun getRequestId(): Long = 0L

        override fun getCustomData(): JSONObject? = null
    }

    companion object {
        const val ACTION_LOAD = "com.google.android.gms.cast.tv.action.LOAD"
        const val ACTION_PLAY = "com.google.android.gms.cast.tv.action.PLAY"
        const val ACTION_PAUSE = "com.google.android.gms.cast.tv.action.PAUSE"

        /** The load request as the JSON of MediaLoadRequestData.toJson(). */
        const val EXTRA_LOAD_REQUEST = "com.google.android.gms.cast.tv.extra.LOAD_REQUEST"
        const val EXTRA_SENDER_ID = "com.google.android.gms.cast.tv.extra.SENDER_ID"
    }
}
