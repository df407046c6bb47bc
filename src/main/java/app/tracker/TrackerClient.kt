/*
 * Keeps one WebSocket connection to a tracker and turns the tracker's JSON text messages into
 * actions on the shared P2PFactory session: peer connects and disconnects, group changes, ICE
 * servers, tracker lists and runtime settings. The exchange starts in connect(), which opens the
 * socket with this object as listener. onOpen marks it open, and the tracker's "uuid" message
 * triggers the "init" reply, which sets initSent. The send methods check webSocket, socketOpen
 * and, for some, initSent or the playback-enabled flag, and drop the message otherwise. onClosing
 * and onFailure move trackerIndex to the next tracker URL and set reconnecting; connect() reads
 * both.
 */
package app.tracker

import app.binding2.WebRtcPeer

import okhttp3.Response as C_2
import okhttp3.WebSocket as I_2
import okhttp3.WebSocketListener as J_2
import okhttp3.OkHttpClient.Builder as s_2
import okhttp3.OkHttpClient as t_2
import okhttp3.Request.Builder as v_2


import telemetry.ClientInfo
import telemetry.ClientReport

import android.util.Log

import app.subscription3.logDebug
import app.subscription3.logError
import app.subscription3.logInfo
import app.subscription3.logLevel
import app.subscription3.logVerbose
import app.subscription3.logWarning
import app.subscription3.remoteLogEnabled
import app.subscription3.remoteLogger

import factory.P2PFactory

import okhttp3.WebSocket as f_2

import okio.ByteString as m_2

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.math.min

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * WebSocket client for maintaining the tracker connection.
 */
class TrackerClient(var session: P2PFactory) :
    J_2() {
    /**
     * Current socket, or null after close(). Every send method checks it first, so a null value
     * makes sends do nothing.
     */
    var webSocket: f_2? = null
    /**
     * Doubled by each onClosing, capped at maxBackoffDelay, and reset to .5 by onOpen; onFailure
     * leaves it unchanged. For example, four closings in a row give 1, 2, 4 and then 8.
     */
    @JvmField
    var backoffDelay: Double = .5
    /**
     * Upper bound for backoffDelay, 5 * 60 * 1000 = 300000.
     */
    var maxBackoffDelay: Int = 5 * 60 * 1000
    /**
     * True only between onOpen and the next close(), onClosing or onFailure; most send methods
     * require it.
     */
    @JvmField
    var socketOpen = false
    /**
     * Reset to false by onOpen and set to true once the "init" reply has been sent without an
     * exception. sendGroupRequest and leaveGroup require it.
     */
    @JvmField
    var initSent = false
    /**
     * Set by a "playbackManagement" message; while it is true, connect() opens no socket.
     */
    @JvmField
    var playbackManaged = false
    /**
     * Time of the last "playbackManagement" message; connect() uses it to clear playbackManaged
     * once two minutes have passed.
     */
    var playbackStartTime: Date? = null
    /**
     * Sent in the "init" message; connect() refuses to open a socket while it is empty.
     */
    @JvmField
    var videoId: String = ""
    /**
     * Sent as "clientID" in the "init" message.
     */
    @JvmField
    var clientId: String = ""
    /**
     * Used when trackerUrls is empty, both by connect() and as the single fallback entry after an
     * empty "trackerList".
     */
    @JvmField
    var defaultTrackerUrl: String = ""
    /**
     * Candidate tracker URLs, replaced in full by each "trackerList" message; connect() picks the
     * entry at trackerIndex.
     */
    @JvmField
    var trackerUrls: ArrayList<String> = ArrayList()
    /**
     * Index into trackerUrls for the next connect(). It moves forward with wrap-around on each
     * close or failure, and connect() resets it to 0 when it is out of range.
     */
    @JvmField
    var trackerIndex = 0
    /**
     * Set to true whenever no socket is open or none was opened (close, onClosing, onFailure,
     * empty videoId, playback managed), and set to false just before connect() builds a new
     * socket.
     */
    @JvmField
    var reconnecting = false

    /**
     * Handles the receipt of a websocket binary message. Binary messages are ignored.
     *
     * @param webSocket The websocket connection.
     * @param bytes The received message.
     */
    override fun onMessage(webSocket: I_2, bytes: m_2) {

    }

    /**
     * Handles the receipt of a websocket text message. Decodes the message and executes the appropriate action.
     *
     * @param webSocket The websocket connection.
     * @param text The decoded message.
     */
    override fun onMessage(webSocket: I_2, text: String) {
        // Only a JSONException is caught here, which covers a missing "type" or a missing required
        // field in any branch; other exceptions thrown by the handlers are not caught in this
        // method.
        try {
            val message = JSONObject(text)
            // let is inline, so a bare return inside this block exits onMessage itself and skips
            // the remaining handling of the message.
            session.let {
                val playbackSession = it.coreFactory.playbackSession
                // flags receives many of the "params" values below.
                val flags = it.coreFactory.reporter
                val peerConnectionManager = it.connectionMonitor
                logVerbose("TRACKER", "Message received from tracker : " + message.getString("type"))
                // Each type is dispatched on its exact string; anything unmatched falls through to
                // the warning at the end.
                when (message.getString("type")) {
                    /***
                     * SetClientId message
                     */
                    "uuid" -> {
                        // The tracker assigns this client its uuid first. Storing it here lets the
                        // group handlers below skip the client's own entry in peer lists.
                        logVerbose("TRACKER", "My uuid : " + message.getString("uuid"))
                        it.peerManager.uuid = message.getString("uuid")
                        val logger = it.coreFactory.feedbackSession
                        // The uuid is copied onto the feedback report only when the feedback
                        // session is enabled.
                        if (logger.isEnabled()) {
                            (logger.report as ClientReport).uuid = it.peerManager.uuid
                        }
                        // The init reply carries the video, the client id and the platform.
                        // analyticsVideoID is added only when non-empty, so the tracker sees no
                        // such key otherwise.
                        val json = JSONObject()
                        json.put("type", "init")
                        json.put("videoID", videoId)
                        json.put("pubKey", "")
                        json.put("clientID", clientId)
                        json.put("sdk", "android")
                        if (playbackSession.analyticsVideoId.isNotEmpty()) json.put("analyticsVideoID", playbackSession.analyticsVideoId)
                        logVerbose("TRACKER", json.toString(4))
                        try {
                            // initSent is set only after send returns without throwing. If send
                            // throws, the error is logged and initSent stays false, so group
                            // requests stay blocked until a later successful init.
                            webSocket.send(json.toString())
                            initSent = true
                        } catch (e: Exception) {
                            logError("TRACKER", "Error sending init message to tracker: " + e.message + " Trace: " + Log.getStackTraceString(e))
                        }
                    }
                    /**
                     * Message sent by tracker containing the group information.
                     * ->Peer list with connections to perform.
                     * ->Group
                     * ->Date
                     */
                    "groupResponse" -> {
                        // Group messages are ignored while playback is disabled; the return leaves
                        // onMessage at once.
                        if(!playbackSession.enabled) return
                        logDebug("TRACKER", "Group response received : " + message.getString("group"))
                        val localTime = Date()
                        // Stores the local receipt time under the key "lastGroupRequest".
                        it.coreFactory.storage.putDate(localTime,"lastGroupRequest")

                        // Disconnect all the known peers
                        for ((_, peer) in it.signalingChannel.peers()) {
                            // Every known peer is disconnected before the new list is applied, so
                            // the resulting connections are only those listed in this message.
                            // Null peer entries are skipped.
                            peer?.let { it1 ->
                                peerConnectionManager.disconnectPeer(
                                    it1.uuid()
                                )
                            }
                        }

                        // Connect the peers in the group list
                        val list = message.getJSONArray("list")
                        // Each list entry is handled on its own. An entry for this client's own
                        // uuid is skipped, and entries whose modification is not "add" are ignored
                        // here.
                        for (i in 0 until list.length()) {
                            val receivedPeer = list.getJSONObject(i)
                            if (receivedPeer.getString("uuid") == it.peerManager.uuid) continue
                            if (receivedPeer.getString("modification") == "add") {
                                // joinDate is read as a long before building the Date.
                                val joinDate = Date(receivedPeer.getLong("joinDate"))
                                // Optional booleans become 1 or 0. A missing key or false gives 0,
                                // and true gives 1. For example {"sameIP":true} yields sameIP = 1
                                // and sameCountry = 0.
                                val sameIP = if (receivedPeer.has("sameIP") && receivedPeer.getBoolean("sameIP")) 1 else 0
                                val sameCountry = if (receivedPeer.has("sameCountry") && receivedPeer.getBoolean("sameCountry")) 1 else 0
                                val sameRegion = if (receivedPeer.has("sameRegion") && receivedPeer.getBoolean("sameRegion")) 1 else 0
                                val sameCity = if (receivedPeer.has("sameCity") && receivedPeer.getBoolean("sameCity")) 1 else 0
                                // The peer's locality flags are recorded in the signaling channel
                                // before the connection attempt starts.
                                it.signalingChannel.updatePeer(
                                    receivedPeer.getString("uuid"),
                                    sameIP,
                                    sameCountry,
                                    sameRegion,
                                    sameCity
                                )
                                // A new WebRtcPeer is created for each "add" entry and asked to
                                // connect with the join date and locality flags.
                                val maybeNewPeer = WebRtcPeer(it, receivedPeer.getString("uuid"))
                                maybeNewPeer.connect(
                                    joinDate,
                                    sameIP,
                                    sameCountry,
                                    sameRegion,
                                    sameCity
                                )
                            }
                        }

                        // Set the group and the group date
                        val peerManager = it.peerManager
                        // The group name is applied before onGroupUpdated so the callback sees the
                        // new group.
                        peerManager.updateGroup(message.getString("group"))
                        peerManager.onGroupUpdated()
                        try {
                            // If "joinDate" is missing or not a number, the exception is caught
                            // and joinDate keeps its previous value; the rest of the group
                            // handling still runs.
                            peerManager.joinDate = Date(message.getLong("joinDate"))
                        } catch (e: Throwable) {
                            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.FRANCE)
                        }
                        val logger = it.coreFactory.feedbackSession
                        val group = peerManager.currentGroup()
                        // The feedback session is told of the join with the current wall-clock
                        // time in milliseconds and the group just set.
                        val now = System.currentTimeMillis()
                        logger.onGroupJoined(now, group)
                    }

                    /***
                     * Ice servers list message
                     */
                    "iceList" -> {
                        logVerbose("TRACKER", "Receive ice list from tracker: $message")
                        // A missing "data" object throws JSONException, which the outer catch
                        // logs; parseIceServers is then not called.
                        val data = message.getJSONObject("data")
                        peerConnectionManager.parseIceServers(data)
                    }

                    /***
                     * Peer list modification message
                     */
                    "peerListModif" -> {
                        // Ignored while playback is disabled.
                        if(!playbackSession.enabled) return
                        val list = message.getJSONArray("list")
                        for (i in 0 until list.length()) {
                            val receivedPeer = list.getJSONObject(i)
                            // Entries for this client's own uuid are skipped.
                            if (receivedPeer.getString("uuid") == it.peerManager.uuid) continue
                            if (receivedPeer.getString("modification") == "add") {
                                val joinDate = Date(receivedPeer.getLong("joinDate"))
                                val sameIP = receivedPeer.has("sameIP") && receivedPeer.getBoolean("sameIP")
                                val sameCountry = receivedPeer.has("sameCountry") && receivedPeer.getBoolean("sameCountry")
                                val sameRegion = receivedPeer.has("sameRegion") && receivedPeer.getBoolean("sameRegion")
                                val sameCity = receivedPeer.has("sameCity") && receivedPeer.getBoolean("sameCity")
                            } else if (receivedPeer.getString("modification") == "delete") {
                            }
                        }
                    }

                    "peerDisconnected" -> {
                        // Unlike the group messages, this disconnect runs whether or not playback
                        // is enabled.
                        peerConnectionManager.disconnectPeer(message.getString("uuid"))
                    }
                    /***
                     * Connected peers modification message: disconnects the deleted peers
                     */
                    "peerConnectedModif" -> {
                        // Only "delete" entries act here, and this client's own uuid is never
                        // disconnected.
                        val list = message.getJSONArray("list")
                        for (i in 0 until list.length()) {
                            val receivedPeer = list.getJSONObject(i)
                            if (receivedPeer.getString("modification") == "delete") {
                                if (receivedPeer.getString("uuid") != it.peerManager.uuid) {
                                    peerConnectionManager.disconnectPeer(receivedPeer.getString("uuid"))
                                    logVerbose("TRACKER", "Disconnect Peer : " + receivedPeer.getString("uuid"))
                                }
                            }
                        }
                    }


                    /***
                     * Peer list message
                     */
                    "peerList" -> {
                        // Ignored
                    }

                    /***
                     * Group rotation
                     */
                    "groupReaffection" -> {
                        // Group reassignment is requested only while playback is enabled;
                        // otherwise the message is dropped.
                        if(playbackSession.enabled) {
                            it.peerManager.reassignGroup()
                        }
                    }
                    "storageWindow" -> {
                        // Ignored
                    }
                    "playbackManagement" -> {
                        // close() sets reconnecting, and connect() declines to reopen until
                        // playbackStartTime is more than two minutes old.
                        logError("TRACKER", "Playback management received from tracker")
                        playbackManaged = true
                        playbackStartTime = Date()
                        close()
                    }
                    "trackerList" -> {
                        logVerbose("TRACKER", "Receive tracker list from tracker: $message")
                        val trackerArray = message.getJSONArray("data")
                        // The old list is cleared first, so the new message replaces all URLs.
                        // Entries that throw while being read are logged and skipped, and the rest
                        // are kept.
                        trackerUrls.clear()
                        for (i in 0 until trackerArray.length()) {
                            try {
                                val tracker = trackerArray.getString(i)
                                trackerUrls.add(tracker)
                            } catch (e: JSONException) {
                                logVerbose("TRACKER", "Error parsing tracker list")
                            }
                        }
                        // An empty or fully unreadable list falls back to the single
                        // defaultTrackerUrl, so connect() always has at least one entry after
                        // this.
                        if (trackerUrls.isEmpty()) {
                            logError("TRACKER", "Tracker list is empty, going back to default")
                            trackerUrls.add(defaultTrackerUrl)
                        }
                        // Setting -1 means the next onClosing or onFailure increment lands on 0,
                        // the first entry of the new list.
                        trackerIndex = -1
                    }
                    "transfer" -> {
                        // Transfer messages are passed on only while playback is enabled.
                        if(playbackSession.enabled) peerConnectionManager.handleTransferMessage(message)
                    }
                    "params"-> {
                        // Each key below is applied only when present and, for most keys, only
                        // when its JSON value has the expected type, checked with is Boolean, is
                        // Number or is String. Otherwise the current setting is left as it is.
                        logVerbose("TRACKER", "Params received" + message.toString())
                        if (message.has("cellularActivated")) {
                            // optBoolean with the current value as fallback keeps that value when
                            // the field is not a boolean.
                            playbackSession.isAnalyticsEnabled = message.optBoolean(
                                "cellularActivated", playbackSession.isAnalyticsEnabled
                            )
                        }
                        if (message.has("maxUploadPercent")) {
                            // The tracker sends a percentage, stored as a fraction. For example 25
                            // becomes 0.25. The fallback is the current fraction times 100, so a
                            // non-numeric value maps back to the same rate (0.3 becomes 30 and
                            // then 0.3 again).
                            val value = message.optDouble("maxUploadPercent", playbackSession.sampleRate * 100)
                            playbackSession.sampleRate = value/100
                        }
                        if (message.has("prevents") && message.optJSONArray("prevents") != null) {
                            // Any exception from parsing the exclusion rules is swallowed, so the
                            // keys after it are still applied.
                            try {
                                playbackSession.parseExclusionRules(message.optJSONArray("prevents"))
                            } catch (e: Exception) {

                            }
                        }
                        if (message.has("collection")) {
                            logDebug("TRACKER", "Collection used for P2P configuration: " + message.optString("collection"))
                        } else {
                            logDebug("TRACKER", "No collection used for P2P configuration")
                        }
                        // The has() check comes first in each condition, so get() is never called
                        // on a missing key, which would throw.
                        if (message.has("lowLatency") && message.get("lowLatency") is Boolean) {
                            message.getBoolean("lowLatency")
                        }
                        if (message.has("lowLatencyBufferLimit") && message.get("lowLatencyBufferLimit") is Number) {
                            // The numeric value is passed to setTimeoutSeconds as a double.
                            playbackSession.setTimeoutSeconds(message.getDouble("lowLatencyBufferLimit"))
                        }
                        if (message.has("useDirect") && message.get("useDirect") is Boolean) {
                            flags.muted = message.getBoolean("useDirect")
                        }
                        if (message.has("useReconnectPeers") && message.get("useReconnectPeers") is Boolean) {
                            message.getBoolean("useReconnectPeers")
                        }
                        if (message.has("activateAudio") && message.get("activateAudio") is Boolean) {
                            flags.preload = message.getBoolean("activateAudio")
                        }
                        if (message.has("checkUrls") && message.get("checkUrls") is Boolean) {
                            playbackSession.setConsentGiven(message.getBoolean("checkUrls"))
                        }
                        if (message.has("ignoreTokenInUrls") && message.get("ignoreTokenInUrls") is String) {
                            playbackSession.setDeviceId(message.optString("ignoreTokenInUrls",""))
                        }
                        if (message.has("latencyMalus") && message.get("latencyMalus") is Number) {
                            message.optLong("latencyMalus", 0)
                        }
                        if (message.has("latencyMalusValue") && message.get("latencyMalusValue") is Number) {
                            message.optLong("latencyMalusValue", 0)
                        }
                        if (message.has("useLatencyMetric") && message.get("useLatencyMetric") is Boolean) {
                            flags.dvrEnabled = message.getBoolean("useLatencyMetric")
                        }
                        if (message.has("automaticLatencyMalus") && message.get("automaticLatencyMalus") is Boolean) {
                            message.getBoolean("automaticLatencyMalus")
                        }
                        // Unlike most keys, this one resets when absent or not a boolean: remote
                        // logging is turned off. When it is true, the remote logger is taken from
                        // the core factory at that moment.
                        if (message.has("useSendLogs") && message.get("useSendLogs") is Boolean) {
                            remoteLogEnabled = message.getBoolean("useSendLogs")
                            if (remoteLogEnabled) {
                                remoteLogger = it.coreFactory.logSender
                            }
                        } else {
                            remoteLogEnabled = false
                        }
                        // Also resets when absent: the log level goes back to 2 unless a numeric
                        // forceLogLevel is given.
                        if (message.has("forceLogLevel") && message.get("forceLogLevel") is Number) {
                            logLevel = message.optInt("forceLogLevel", 2)
                        } else {
                            logLevel = 2
                        }
                        if (message.has("maxSendableSegments") && message.get("maxSendableSegments") is Number) {
                            // The fallback 5 only applies if the value cannot be read as a long,
                            // since the key was already checked to be a number.
                            flags.cacheExpiry = message.optLong("maxSendableSegments", 5)
                        }
                        if (message.has("maxNumberOfSegmentsToKeepInManifest") && message.get("maxNumberOfSegmentsToKeepInManifest") is Number) {
                            flags.retryCount = message.optInt("maxNumberOfSegmentsToKeepInManifest", 5)
                        }
                        if (message.has("latencyMetricValue") && message.get("latencyMetricValue") is Number) {
                            flags.cacheDuration = message.optLong("latencyMetricValue", 0)
                        }
                        if (message.has("validateData") && message.get("validateData") is Boolean) {
                            playbackSession.setAdsEnabled(message.getBoolean("validateData"))
                        }
                        if (message.has("logAdvancedMemoryStats") && message.get("logAdvancedMemoryStats") is Boolean) {
                            flags.nativeEnabled = message.getBoolean("logAdvancedMemoryStats")
                        }
                        // Besides setting debugEnabled, the uuid is copied onto the feedback
                        // report again, but only if the feedback session is enabled.
                        if (message.has("activateFullFeedback") && message.get("activateFullFeedback") is Boolean) {
                            flags.debugEnabled = message.getBoolean("activateFullFeedback")
                            val logger = it.coreFactory.feedbackSession
                            if (logger.isEnabled()) {
                                (logger.report as ClientReport).uuid = it.peerManager.uuid
                            }
                        }
                        if (message.has("useBlackList") && message.get("useBlackList") is Boolean) {
                            flags.offlineMode = message.getBoolean("useBlackList")
                        }
                        if (message.has("useS2N") && message.get("useS2N") is Boolean) {
                            message.getBoolean("useS2N")
                        }
                        // The numeric values that follow are read with getDouble and copied to the
                        // flags fields named on each line.
                        if (message.has("factorP2P") && message.get("factorP2P") is Number) {
                            flags.startBitrate = message.getDouble("factorP2P")
                        }
                        if (message.has("factorP2PMin") && message.get("factorP2PMin") is Number) {
                            message.getDouble("factorP2PMin")
                        }
                        if (message.has("factorP2PMax") && message.get("factorP2PMax") is Number) {
                            message.getDouble("factorP2PMax")
                        }
                        if (message.has("factorHighSeeder") && message.get("factorHighSeeder") is Number) {
                            flags.minBitrate = message.getDouble("factorHighSeeder")
                        }
                        if (message.has("factorLowSeeder") && message.get("factorLowSeeder") is Number) {
                            flags.maxBitrate = message.getDouble("factorLowSeeder")
                        }
                        if (message.has("guardFactor") && message.get("guardFactor") is Number) {
                            flags.targetLatency = message.getDouble("guardFactor")
                        }
                        if (message.has("guardDLFactor") && message.get("guardDLFactor") is Number) {
                            flags.maxLatency = message.getDouble("guardDLFactor")
                        }
                        if (message.has("longDLFactor") && message.get("longDLFactor") is Number) {
                            flags.speed = message.getDouble("longDLFactor")
                        }
                        if (message.has("longFactor") && message.get("longFactor") is Number) {
                            flags.volume = message.getDouble("longFactor")
                        }
                        if (message.has("longDLFactorLast") && message.get("longDLFactorLast") is Number) {
                            message.getDouble("longDLFactorLast")
                        }
                        if (message.has("longFactorLast") && message.get("longFactorLast") is Number) {
                            message.getDouble("longFactorLast")
                        }
                        if (message.has("longForcedFactor") && message.get("longForcedFactor") is Number) {
                            message.getDouble("longForcedFactor")
                        }
                        if (message.has("longFactorLL") && message.get("longFactorLL") is Number) {
                            message.getDouble("longFactorLL")
                        }
                        if (message.has("removeMessageOfOneByte") && (message.get("removeMessageOfOneByte") is Boolean)) {
                        }
                        // String values are copied as they are, with no check on their content.
                        if (message.has("adRegex1") && (message.get("adRegex1") is String)) {
                            flags.token = message.getString("adRegex1")
                        }
                        if (message.has("adRegex2") && (message.get("adRegex2") is String)) {
                            flags.cdnHost = message.getString("adRegex2")
                        }
                        if (message.has("adExtension1") && (message.get("adExtension1") is String)) {
                            message.getString("adExtension1")
                        }
                        if (message.has("adExtension2") && (message.get("adExtension2") is String)) {
                            message.getString("adExtension2")
                        }
                        if (message.has("adNumber") && (message.get("adNumber") is Number)) {
                            // getInt converts a non-integer number by truncation, so 2.7 is stored
                            // as 2.
                            flags.priority = message.getInt("adNumber")
                        }
                    }
                    else -> {
                        // Unknown types are logged and produce no other action.
                        logWarning("TRACKER", "Unknown message type " + message["type"])
                    }
                }
            }
        } catch (e: JSONException) {
            // The stack trace is logged and the message is dropped; the connection stays open.
            logError("TRACKER", "Error during message reception from tracker : $e Trace: " + Log.getStackTraceString(e))
        }
    }

    /**
     * Closes the connection with the tracker and resets all the connection variables.
     */
    fun close() {
        // Any exception from closing is swallowed, so the state fields set before it stay changed.
        try {
            // Both flags are set before the close, so send methods stop at once even if close
            // throws.
            reconnecting = true
            socketOpen = false
            // Code 1000 is the WebSocket normal-closure code.
            webSocket?.close(1000,"")
            // Clearing the reference makes every send method skip until connect() opens a new
            // socket. initSent is not reset here; onOpen resets it.
            webSocket=null
        } catch (_: Exception) {
        }
    }

    /**
     * Opens a connection with the tracker.
     */
    fun connect() {
        // Nothing happens while playback is disabled, and reconnecting is not changed in that
        // case.
        session.let {
            val playbackSession = it.coreFactory.playbackSession
            if (playbackSession.enabled) {
                logVerbose("TRACKER", "Checking connection to Controller")
                // Playback management expires after two minutes
                if (playbackStartTime != null && Date().time - playbackStartTime!!.time > 120000) {
                    playbackManaged = false
                }
                // Without a video id no init can be built, so the connection is not attempted and
                // reconnecting stays true.
                if (videoId == "") {
                    logError("TRACKER", "ERROR TRACKER : VideoId Empty")
                    reconnecting = true
                    return
                }
                if (!playbackManaged) {
                    reconnecting = false
                    // A trackerIndex of -1, set after a new tracker list, or any index past the
                    // end becomes 0 here. For example, with two URLs and index 2, the first URL is
                    // used.
                    if (trackerIndex !in trackerUrls.indices) trackerIndex = 0
                    // An empty list falls back to defaultTrackerUrl, so a URL is always chosen.
                    var url = if (trackerUrls.isEmpty()) defaultTrackerUrl else trackerUrls[trackerIndex]
                    if(playbackSession.config.isNotEmpty()){
                        // The config value is appended as a query parameter as it stands, with no
                        // encoding applied here.
                        url += "?config=${playbackSession.config}"
                    }
                    logInfo("TRACKER", "Connecting to Controller : $url")
                    val builder = s_2()
                    // A read timeout of 0 disables OkHttp's read timeout, so a quiet, long-lived
                    // socket is not closed for lack of traffic.
                    builder.readTimeout(0L, TimeUnit.MILLISECONDS)
                    val client = builder.build()
                    val applicationInfo = it.coreFactory.context.applicationInfo
                    // labelRes is 0 when the application label is not a string resource; the
                    // non-localized label is then used for the origin header instead.
                    val stringId = applicationInfo.labelRes

                    val request = v_2()
                    request.url(url)
                    request.addHeader("origin",
                        if (stringId == 0) applicationInfo.nonLocalizedLabel.toString()
                        else it.coreFactory.context.getString(stringId))
                    // newWebSocket starts the connection in the background and returns at once.
                    // onOpen, onMessage, onClosing and onFailure of this object receive the
                    // results, so socketOpen is still false when this returns.
                    webSocket = client.newWebSocket(request.build(), this)
                    (client.dispatcher.executorService as ThreadPoolExecutor).shutdown()
                } else {
                    logInfo("TRACKER", "Playback Management received, do not connect")
                    reconnecting = true
                }
            }
        }
    }

    /**
     * Sends a group request to the tracker.
     *
     * @param playbackBitrate Client's bitrate.
     * @param quality Target quality.
     * @param uploadBandwidth Last upload speed.
     * @param downloadBandwidth Last download speed.
     * @param currentFragment Currently played fragment.
     * @param blackList Peers to exclude.
     */
    fun sendGroupRequest(
        playbackBitrate: Long, quality: Int, uploadBandwidth: Double,
        downloadBandwidth: Double, currentFragment: Double, blackList: Array<String>,
    ) {
        session.let {
            val playbackSession = it.coreFactory.playbackSession
            // All four conditions must hold, so a request made before the init reply or while the
            // socket is down is dropped without being queued.
            if (webSocket != null && playbackSession.enabled && initSent && socketOpen) {
                logVerbose("TRACKER", "Sending group request")
                // An empty group name is replaced with a placeholder while the answer is pending.
                if (it.peerManager.groupName.isEmpty()) {
                    it.peerManager.groupName = "waiting..."
                }
                try {
                    val payload = JSONObject()
                    val objects = JSONObject()

                    // The payload carries the bitrate, target quality, download and upload speeds
                    // and current segment number under the keys shown.
                    payload.put("bitrate", playbackBitrate)
                    payload.put("targetQuality", quality)
                    payload.put("DL", downloadBandwidth)
                    payload.put("UL", uploadBandwidth)
                    payload.put("currentSegmentNumber", currentFragment)
                    // The blacklist key is sent only when at least one peer is excluded.
                    if (blackList.isNotEmpty()) {
                        payload.put("blacklist", JSONArray(blackList.asList()))
                    }

                    objects.put("type", "groupRequest")
                    objects.put("groupRequest", payload)
                    logDebug("TRACKER", "GroupRequest: $objects")
                    webSocket!!.send(objects.toString())
                    // The target quality is recorded only after send has returned; a JSONException
                    // from building the message skips it.
                    it.peerManager.targetQuality = quality
                } catch (e: JSONException) {
                    logError("TRACKER", "Error parsing and/or sending group request to tracker Trace: " + Log.getStackTraceString(e))
                }
            }
        }
    }

    /**
     * Makes the peer leave the group.
     */
    fun leaveGroup() {
        try {
            // The group name is cleared locally first, even when no message can be sent.
            session.peerManager.groupName = ""
        } catch (e: Exception) {
            logDebug("TRACKER", "Error leaving group: " + e.message + " Trace: " + Log.getStackTraceString(e))
        }
        // Requires only a socket and a sent init, not socketOpen, so the message may be handed to
        // a socket that is already closing.
        if (webSocket != null && initSent) {
            try {
                val json: MutableMap<String, Any> = HashMap()
                json["type"] = "leaveGroup"
                webSocket!!.send(JSONObject(json).toString())
            } catch (e: Exception) {
                logError("TRACKER", "Error sending leaveGroup message to tracker: " + e.message + " Trace: " + Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Sends information to the tracker.
     */

    fun sendAnalytics(type: String, data: HashMap<String, Any>) {
        // The message is dropped when no socket is open.
        if (webSocket != null && socketOpen) {
            try {
                val json: MutableMap<String, Any> = HashMap()
                json["type"] = "analytics"
                // The key is lowercased, so "Startup" and "startup" are sent the same way.
                // JSONObject wraps the data map as a nested object.
                json["key"] = type.lowercase()
                json["data"] = data
                logVerbose("ANALYTICS", "Analytics message sent:" + json.toString())
                webSocket!!.send(JSONObject(json).toString())
            } catch (e: Exception) {
                logError("TRACKER", "Error sending analytics message to tracker: " + e.message + " Trace: " + Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Same as sendAnalytics, but takes an already built JSONObject as data.
     */
    fun sendAnalyticsJson(type: String, data: JSONObject) {
        if (webSocket != null && socketOpen) {
            try {
                val json = JSONObject()
                json.put("type", "analytics")
                json.put("key", type.lowercase())
                json.put("data", data)
                logVerbose("ANALYTICS", "Analytics message sent:" + json.toString())
                webSocket!!.send(json.toString())
            } catch (e: Exception) {
                logError("TRACKER", "Error sending analytics message to tracker: " + e.message + " Trace: " + Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Wraps the feedback object under "data" with type "sendFeedback"; it is dropped when no
     * socket is open.
     */
    fun sendFeedback(data: JSONObject) {
        if (webSocket != null && socketOpen) {
            try {
                val json: MutableMap<String, Any> = HashMap()
                json["type"] = "sendFeedback"
                json["data"] = data
                val dataJson = JSONObject(json).toString()
                webSocket!!.send(dataJson)
            } catch (e: Exception) {
                logError("TRACKER", "Error sending logs message to tracker: " + e.message)
            }

        }
    }

    /**
     * Reports the current segment number as a double under type "sendInfos"; it is dropped when no
     * socket is open.
     */
    fun sendInfos(segmentNumber: Double) {
        try {
            if (webSocket != null && socketOpen) {
                try {
                    val json: MutableMap<String, Any> = HashMap()
                    json["type"] = "sendInfos"
                    json["segmentNumber"] = segmentNumber
                    val dataJson = JSONObject(json).toString()
                    webSocket!!.send(dataJson)
                } catch (e: Exception) {
                    logError("TRACKER", "Error sending logs message to tracker: " + e.message)
                }
            }
        } catch (e: Exception) {}
    }

    /**
     * Sends logs to the web socket
     */
    fun sendLogs(data: ArrayList<ClientInfo>) {
        // The batch is dropped when no socket is open. An empty list still sends a "logs" message
        // with an empty data array.
        if (webSocket != null && socketOpen) {
            try {
                val json: MutableMap<String, Any> = HashMap()
                json["type"] = "logs"
                val logsList = ArrayList<Map<String, Any>>()
                for (clientInfo in data) {
                    val clientJson: MutableMap<String, Any> = HashMap()
                    clientJson["message"] = clientInfo.message
                    clientJson["level"] = clientInfo.level
                    // Timestamps are sent as epoch milliseconds in string form.
                    clientJson["timestamp"] = clientInfo.timestamp.time.toString()
                    clientJson["sdk"] = clientInfo.sdk
                    logsList.add(clientJson)
                }
                json["data"] = logsList
                val dataJson = JSONObject(json).toString()
                webSocket!!.send(dataJson)
            } catch (e: Exception) {
                logError("TRACKER", "Error sending logs message to tracker: " + e.message)
            }
        }
    }

    /**
     * The caller's JSONObject is changed in place: its "type" is set to "transfer" before it is
     * sent.
     */
    fun sendTransfer(data: JSONObject) {
        session.coreFactory?.let {
            val playbackSession = it.playbackSession
            // Also requires playback to be enabled, matching the enabled check on incoming
            // "transfer" messages.
            if (webSocket != null && socketOpen && playbackSession.enabled) {
                try {
                    data.put("type", "transfer")
                    webSocket!!.send(data.toString())
                } catch (e: JSONException) {
                    logError("TRACKER", "Error adding type to JSON object in transfer: " + e.message + " Trace:" + Log.getStackTraceString(e))
                }
            }
        }
    }

    /**
     * Called when the server starts the close handshake; it marks the socket closed and moves on
     * to the next tracker.
     */
    override fun onClosing(webSocket: I_2, code: Int, reason: String) {
        try {
            socketOpen = false
            reconnecting = true
            // The index moves forward with wrap-around. For example, with three URLs index 2
            // becomes 3 and then 0. With an empty list it always ends at 0.
            trackerIndex++
            if (trackerIndex >= trackerUrls.size) {
                trackerIndex = 0
            }
            // Doubling is capped at maxBackoffDelay, so from .5 it takes about 20 closings to
            // reach 300000.
            backoffDelay = min(backoffDelay * 2, maxBackoffDelay.toDouble())
            // Replying with code 1000 completes the close handshake from this side.
            webSocket.close(1000,null)
            logVerbose("TRACKER", "Closing websocket : $code $reason")
        } catch (e: Exception) {
            logError("TRACKER","Error in onClosing: " + e.message)
        }
    }

    /**
     * Called on a connection or protocol error. It marks the socket closed and moves on to the
     * next tracker, like onClosing, but leaves backoffDelay unchanged.
     */
    override fun onFailure(webSocket: I_2, e: Throwable, response: C_2?) {
        try {
            socketOpen = false
            reconnecting = true
            // Same wrap-around as in onClosing.
            trackerIndex++
            if (trackerIndex >= trackerUrls.size) {
                trackerIndex = 0
            }
            // A null message is logged as a dropped connection rather than a failed connect.
            if (e.message != null) {
                logInfo("TRACKER", "FAILED TO CONNECT TO TRACKER : " + e.message + " " + response)
            } else {
                // Socket connection error
                logInfo("TRACKER", "Connection closed, reconnecting to the appropriate controller.")
            }
        } catch (ex: Exception) {
            logError("TRACKER", "Error in onFailure: " + ex.message)
        }
    }

    /**
     * Called once the handshake succeeds. The tracker's "uuid" message, handled in onMessage,
     * follows and triggers the init reply.
     */
    override fun onOpen(webSocket: I_2, response: C_2) {
        try {
            // A successful connection resets the delay to its starting value.
            backoffDelay = .5
            // initSent is cleared so group requests wait for the init reply on this new socket.
            initSent = false
            socketOpen = true
            logInfo("TRACKER", "Connection with tracker established")
        } catch (e: Exception) {
            logError("TRACKER","Error in onOpen: " + e.message)
        }
    }
}
