/*
 * Runs WebRTC peer signalling and teardown, answers incoming offers, and sends analytics events,
 * with each instance playing one of these roles as picked by its constructor. The untyped slots
 * payload, source and extra mean something different in each role, and each method casts them to
 * the types its role needs. In the tracker role, parseIceServers fills extra with ICE servers that
 * getRtcConfiguration reads back; handleTransferMessage routes answers, candidates, status updates
 * and new offers through the PeersContext in source; disconnectPeer and release tear peers down.
 * In the answering role, onCreateSuccess sets the local description with this instance as
 * observer, and onSetSuccess then sends the answer back. Calling a method on an instance built for
 * another role fails on its casts.
 */
package app.webrtc

import common.Logger
import app.adapter.AuthActions as UserRepository
import app.analytics.AnalyticsEvent
import app.content2.AnalyticsTracker as FirebaseAnalyticsRepository
import app.drm.AuthRepository
import app.logging.AppLog as LogTree
import com.google.firebase.analytics.ParametersBuilder
import java.util.LinkedHashMap
import java.util.Locale
import sdp.DescriptionObserver as SimpleSdpObserver
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import app.binding2.WebRtcPeer as PeerConnector
import factory.P2PFactory as PeersContext
import app.media2.SegmentRecord as PieceRequest
import app.storage.CacheEntry as PeerRecord
import app.storage.CacheEntry
import factory.P2PFactory
import app.p2p.storage.P2pStorage as RequestRegistry
import app.tracker.TrackerClient as SignalingClient
import java.util.AbstractMap
import java.util.ArrayList
import java.util.Date

/**
 * Gère la création et la gestion des connexions pairs (PeerConnections) avec d'autres utilisateurs.
 */
class PeerConnectionManager : SdpObserver {

    // Selects which of the roles of this class an instance plays
    @JvmField
    val kind: Int

    /**
     * Role-dependent slot: the PeerConnector whose peerConnection takes the local answer in the
     * answering role, or the UserRepository in the analytics role.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Role-dependent slot: the remote peer ID string when answering, the PeersContext in the
     * tracker role, or the FirebaseAnalyticsRepository for analytics; release sets it to null.
     */
    @JvmField
    var source: Any? = null

    /**
     * Role-dependent slot: the SignalingClient when answering, the parsed ICE server list in the
     * tracker role, or the AuthRepository for analytics.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Read only by onPeerConnected and checkConnections, which return at once while it is null.
     */
    @JvmField
    var p2pFactory: P2PFactory? = null

    /**
     * Leaves payload, source, extra and p2pFactory null, so each must be set before a method that
     * casts it is called.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Fills exactly the three slots that onCreateSuccess and onSetSuccess cast.
     */
    constructor(connector: PeerConnector?, remotePeerID: String?, signaling: SignalingClient?) {
        kind = 8
        payload = connector
        source = remotePeerID
        extra = signaling
    }

    /**
     * Parses iceServers data & extracts usernames/passwords
     */
    fun parseIceServers(input: JSONObject){
        // Built fresh on each call and stored in extra only after the loop, so a failure anywhere
        // outside the per-URL try leaves the previous list in place.
        val iceServersEntries = ArrayList<PeerConnection.IceServer>()

        try {
            val iceServersArray = input.getJSONArray("data")

            for (i in 0 until iceServersArray.length()) {
                val serverObj = iceServersArray.getJSONObject(i)
                val urlsArray = serverObj.getJSONArray("urls")

                // Check if credentials exist
                if (serverObj.has("username") && serverObj.has("password")) {
                    val username = serverObj.getString("username")
                    val password = serverObj.getString("password")


                    // Always use PeerConnection.IceServer.builder for all URLs
                    for (j in 0 until urlsArray.length()) {
                        val urlStr = urlsArray.getString(j)
                        // Each URL has its own try, so a bad URL drops only its own server. For
                        // example, urls ["turn:a","turn:b"] with username u and password p give
                        // two servers that share those credentials.
                        try {
                            val iceServer = PeerConnection.IceServer.builder(urlStr)
                                .setUsername(username)
                                .setPassword(password)
                                .createIceServer()

                            iceServersEntries.add(iceServer)
                        } catch (e: Exception) {
                            Logger.error("WEBRTC", "Error creating ICE server with credentials for URL $urlStr: ${e.message} Trace: ${android.util.Log.getStackTraceString(e)}")
                        }
                    }
                } else {
                    // No credentials case
                    for (j in 0 until urlsArray.length()) {
                        val urlStr = urlsArray.getString(j)
                        try {
                            val iceServer = PeerConnection.IceServer.builder(urlStr).createIceServer()
                            iceServersEntries.add(iceServer)
                        } catch (e: Exception) {
                            Logger.error("WEBRTC", "Error creating ICE server for URL $urlStr: ${e.message} Trace: ${android.util.Log.getStackTraceString(e)}")
                        }
                    }
                }
            }
            // Replaces any earlier list; getIceServers and getRtcConfiguration read it from here.
            this.extra = iceServersEntries
        } catch (e: Exception) {
            // On this path, for example when "data" is missing, extra keeps its earlier value.
            val builder = StringBuilder("Error parsing iceServers from tracker : ")
            com.google.android.gms.internal.atv_ads_framework.u(e, builder, " Trace: ")
            com.draribex.plugin.core.appendStackTrace(e, builder, "WEBRTC")
        }
    }

    /**
     * Handle incoming transfer messages
     */
    fun handleTransferMessage(inputMessage: JSONObject) {
        // Extract the remote peer ID
        var remotePeerID = ""
        // These defaults stay in use if parsing fails: with no askingPeerID, the peer lookup below
        // is done with the empty string.
        var description = JSONObject()
        var status = ""

        try {
            remotePeerID = inputMessage.getString("askingPeerID")
            Logger.verbose("WEBRTC", "Transfer message received from  $remotePeerID")
        } catch (e: JSONException) {
            Logger.error("WEBRTC", "Error while parsing asking peerID in transfer : ${e.message} Trace: ${android.util.Log.getStackTraceString(e)}")
        }

        // Try to find an existing connector for this peer
        val connector = (source as PeersContext).signalingChannel.getPeer(remotePeerID)

        // With a live connection, the description, candidate and status parts are each handled on
        // their own, so one message may carry several of them.
        if (connector != null && connector.connection != null) {
            // We already have a connection with this peer, process further

            // Check if message contains a description (offer/answer)
            if (inputMessage.has("description")) {
                Logger.debug("WEBRTC", "Treating description received from other peer")

                var descriptionType = ""
                try {
                    description = inputMessage.getJSONObject("description")
                    descriptionType = description.getString("type")
                } catch (e: JSONException) {
                    Logger.error("WEBRTC", "Error while parsing received description : ${e.message}")
                }

                // Only answers are applied to an existing connection; an offer here, or a
                // description whose type could not be read (descriptionType stays ""), is skipped.
                if (connector.connection.getPeerConnection() != null && descriptionType == "answer") {
                    // Process answer
                    try {
                        val sdpDescription = description.getString("sdp")
                        val peerSessionDescription = SessionDescription(
                            SessionDescription.Type.ANSWER,
                            sdpDescription
                        )
                        // Observer for setRemoteDescription; this class's own callbacks are not
                        // used for the remote answer.
                        val nullObserver = SimpleSdpObserver(7)

                        try {
                            connector.connection.getPeerConnection().setRemoteDescription(nullObserver,peerSessionDescription)
                        } catch (e: Exception) {
                            Logger.error("WEBRTC", "Error during setRemoteDescription from answer received : ${e.message} Trace: ${android.util.Log.getStackTraceString(e)}")
                        }
                    } catch (e: JSONException) {
                        Logger.error("WEBRTC", "Error during Sdp creation from answer received : ${e.message} Trace: ${android.util.Log.getStackTraceString(e)}")
                    }
                }
            }

            // Check if message contains an ICE candidate
            if (inputMessage.has("candidate")) {
                Logger.debug("WEBRTC", "Treating candidate data received from transfer")

                try {
                    val candidateObj = inputMessage.getJSONObject("candidate")
                    // The candidate is passed on as the raw JSON object, and the connection does
                    // the parsing.
                    connector.connection.addRemoteIceCandidate(candidateObj);

                } catch (e: JSONException) {
                    Logger.error("WEBRTC", "Error while adding ICE candidate Trace: ${android.util.Log.getStackTraceString(e)}")
                }
            }

            // Check if message contains a status update
            if (inputMessage.has("status")) {
                Logger.debug("WEBRTC", "Treating status data from transfer")

                try {
                    status = inputMessage.getString("status")
                    // Any other status value is read and then ignored.
                    if (status == "disconnected") {
                        // The other peer has disconnected, clean up our resources
                        disconnectPeer(inputMessage.getString("askingPeerID"))
                    }
                } catch (e: JSONException) {
                    Logger.error("WEBRTC", "Error while treating status data Trace: ${android.util.Log.getStackTraceString(e)}")
                }
            }
        } else if (inputMessage.has("description")) {
            // No existing connection - check if this is an offer
            var isAnswer = false

            // If the type can't be read, isAnswer stays false, so the message is handled as an
            // offer below.
            try {
                description = inputMessage.getJSONObject("description")
                if (description.getString("type") == "answer") {
                    isAnswer = true
                }
            } catch (e: JSONException) {
                Logger.error("WEBRTC", "Error while checking for answer : ${e.message} Trace: ${android.util.Log.getStackTraceString(e)}")
            }

            // An answer for a peer with no connection has nothing to apply to and is dropped.
            if (!isAnswer) {
                try {
                    // Create a new PeerConnector for this peer
                    val newPeerConnector = PeerConnector(source as PeersContext, remotePeerID)

                    // A missing joinDate gives 0, so joinDate becomes the epoch.
                    val joinDateMillis = inputMessage.optLong("joinDate", 0L)
                    var joinDate = Date(joinDateMillis)

                    Logger.debug("WEBRTC", "Join date parse in transfer received : $joinDate")

                    // Handle this as a new connection offer
                    newPeerConnector.negotiate(
                        false,  // this is an offer
                        remotePeerID,
                        joinDate,
                        inputMessage.optInt("sameIP", 0),  // sameIP
                        inputMessage.optInt("sameCountry", 1),  // sameCountry
                        inputMessage.optInt("sameRegion", 0),  // sameRegion
                        inputMessage.optInt("sameCity", 0),  // sameCity
                        inputMessage.getJSONObject("description").getString("sdp")
                    )
                } catch (e: JSONException) {
                    Logger.error("WEBRTC", "Error parsing JSON in transfer received : ${e.message} Trace: ${android.util.Log.getStackTraceString(e)}")
                }
            }
        }
    }

    /**
     * Disconnect from the other peer
     */
    fun disconnectPeer(remotePeerID: String?) {
        // Teardown order: mark the peer under a lock, drop its subscription, cancel its pending
        // requests both ways, close the connection, remove it from the other services, tell the
        // tracker, and remove its map entry last.
        try {
            Logger.info("WEBRTC","Disconnect from peer: $remotePeerID")

            val dataChannel = (source as PeersContext).peerConnectionPool
            val getRequests = (source as PeersContext).secondaryChannel
            val responses = (source as PeersContext).eventRegistry
            val connector: PeerRecord?

            synchronized(this) {
                connector = (source as PeersContext).signalingChannel.getPeer(remotePeerID)

                if (connector == null || connector.connection == null || connector.disconnecting) {
                    // We have already treated a disconnection for this peer,
                    // don't do it again
                    return
                }

                connector.disconnecting = true
                // active goes false before the slower steps below run.
                connector.active = false
            }

            // Drop the scheduler subscription of this peer
            val trackerEngine = (source as PeersContext).messageQueue

            if (trackerEngine.isActive()) {
                val hive = trackerEngine
                val subscriptions = hive.subscribedPeers

                try {
                    synchronized(subscriptions) {
                        var idx = -1
                        for (i in 0 until subscriptions.size) {
                            if (remotePeerID == (subscriptions.get(i) as String)) {
                                idx = i
                                break
                            }
                        }

                        if (idx > -1) {
                            subscriptions.removeAt(idx)
                        }
                    }
                } catch (e: Exception) {
                    // Ignored
                }
            }

            // Cancel pending requests for this peer
            val requestsFromServer = getRequests.getRequests("server", remotePeerID)
            val requestsFromClient = getRequests.getRequests("client", remotePeerID)

            try {
                if (!requestsFromServer.isEmpty()) {
                    for (piece in requestsFromServer as ArrayList<PieceRequest>) {
                        Date()
                        (responses.c as RequestRegistry).notifyCancelled("", piece.requestId, 0L, 0L)
                        getRequests.removeRequest("server", remotePeerID, piece.requestId)
                    }
                }
            } catch (e: Exception) {
                Logger.error("WEBRTC",
                    "Error while emitting stopped/cancelled for requests server with peer $remotePeerID: ${e.message}")
            }

            try {
                if (!requestsFromClient.isEmpty()) {
                    for (piece in requestsFromClient as ArrayList<PieceRequest>) {
                        Date()
                        (responses.c as RequestRegistry).notifyCancelled("", piece.requestId, 0L, 0L)
                        getRequests.removeRequest("client", remotePeerID, piece.requestId)
                    }
                }
            } catch (e: Exception) {
                Logger.error("WEBRTC", "Error while emitting stopped/cancelled for requests client with peer $remotePeerID: ${e.message}")
            }

            // Disconnect
            try {
                // The earlier check guarantees connector and its connection are non-null here; the
                // field is cleared so later lookups see no connection.
                connector!!.connection.close();
                connector.connection = null;
            } catch (e: Exception) {
                Logger.error("WEBRTC", "Error while closing DataChannel/PeerConnection for peer $remotePeerID: ${e.message}")
            }

            try {
                (source as PeersContext?)?.secondaryChannel?.removePeer(remotePeerID)
                val subscriptionList = (source as PeersContext?)?.messageQueue
                if (subscriptionList != null) {
                    val index = subscriptionList.subscribedPeers.indexOf(remotePeerID)
                    if (index > -1) {
                        subscriptionList.subscribedPeers.removeAt(index)
                    }
                    subscriptionList.removeWeight(remotePeerID)
                }
            } catch (e: Exception) {
                Logger.error("WEBRTC", "Error while removing peer from requests/abonnements for peer ${remotePeerID}: ${e.message}")
            }

            try {
                (source as PeersContext?)?.transportService?.removePeer(remotePeerID)
            } catch (e: Exception) {
                Logger.error("WEBRTC", "Error while removing peer from callback list ${remotePeerID}: ${e.message}")
            }

            try {
                (source as PeersContext?)?.statsService?.removeSubscriptionsForPeer(remotePeerID!!)
            } catch (e: Exception) {
                Logger.error("WEBRTC", "Error while removing video subscription for peer ${remotePeerID}: ${e.message}")
            }

            // Sends the same "disconnected" status value that handleTransferMessage acts on, keyed
            // by remotePeerID.
            try {
                val disconnectionMessage = JSONObject()
                disconnectionMessage.put("remotePeerID", remotePeerID)
                disconnectionMessage.put("status", "disconnected")
                dataChannel.sendTransfer(disconnectionMessage)
            } catch (e: JSONException) {
                Logger.error("WEBRTC", "Error while sending disconnect message : ${e.message}")
            }

        } catch (e: Exception) {
            val builder = StringBuilder("Error while disconnecting to other peer ")
            com.google.android.gms.internal.atv_ads_framework.u(e, builder, " Trace:")
            com.draribex.plugin.core.appendStackTrace(e, builder, "WEBRTC")
            return
        }

        // Done last, so the entry, already marked disconnecting, stays visible to lookups until
        // the teardown ends.
        try {
            (source as PeersContext).signalingChannel.peers.remove(remotePeerID)
        } catch (e: Exception) {
            // Ignored
        }
    }

    override fun onCreateFailure(error: String?) {
        Logger.error("WEBRTC", "Failed to create local answer error:$error")
    }

    /**
     * Passing this as the observer makes onSetSuccess run once the local description is set, and
     * that is what sends the answer.
     */
    override fun onCreateSuccess(desc: SessionDescription?) {
        try {
            Logger.debug("WEBRTC", "Local answer created after offer");
            val pcInstance = (payload as PeerConnector).peerConnection
            (pcInstance as PeerConnection).setLocalDescription(this, desc);
        } catch (e: Exception) {
            val builder = StringBuilder("Error during setLocalDescription from answer created : ")
            com.google.android.gms.internal.atv_ads_framework.u(e, builder, " Trace: ")
            com.draribex.plugin.core.appendStackTrace(e, builder, "WEBRTC")
        }
    }

    override fun onSetFailure(error: String?) {
        Logger.error("WEBRTC", "Failed to set description error:$error");
    }

    /**
     * Reads the description back from the PeerConnection instead of using the created one, and
     * always sends it with type "answer".
     */
    override fun onSetSuccess() {
        try {
            Logger.debug("WEBRTC", "Set local description after receiving offer was successful");

            // Access the PeerConnection's *local* description
            val pcInstance = (payload as PeerConnector).peerConnection
            val pcLocalDescription = (pcInstance as PeerConnection).localDescription

            val descriptionObj = JSONObject()
            descriptionObj.put("type", "answer")
            descriptionObj.put("sdp", pcLocalDescription.description)

            val sendMessage = JSONObject()
            // In the answering role, source is the remote peer ID string, not a PeersContext.
            sendMessage.put("remotePeerID", source as String?) // 'source' holds the remote ID for the answer
            sendMessage.put("description", descriptionObj)

            // Send the answer back through the signaling client
            (extra as SignalingClient).sendTransfer(sendMessage)

        } catch (e: Exception) {
            val builder = StringBuilder("Error in onSetSuccess for answer: ")
            com.google.android.gms.internal.atv_ads_framework.u(e, builder, " Trace: ")
            com.draribex.plugin.core.appendStackTrace(e, builder, "WEBRTC")
        }
    }


    /**
     * Disconnects every known peer and then clears the role's slots; afterwards, methods that cast
     * source fail.
     */
    fun release()
    {
        try {
            if ((source as PeersContext?) != null && (source as PeersContext?)?.signalingChannel != null) {
                // The keys are copied first because each disconnectPeer removes its peer from the
                // same map.
                var iteratedKeyList = ArrayList<String>(((source as PeersContext).signalingChannel.peers as AbstractMap<String, *>).keys)
                for (id in iteratedKeyList) {
                    disconnectPeer(id)
                }
            }
            (extra as ArrayList<*>?)?.clear()
            extra = null;
            source=null

        } catch (e: Exception) {
            com.google.android.gms.internal.atv_ads_framework.v("Error during PeersConnectionManager release: ", e,
                "WEBRTC")
        }

    }

    /**
     * Returns null before parseIceServers has stored anything. Because of erasure, the cast checks
     * only that the value is an ArrayList, not what it holds.
     */
    fun getIceServers(): ArrayList<PeerConnection.IceServer>? {
        try {
            return extra as ArrayList<PeerConnection.IceServer>?
        } catch (e: Exception) {
            Logger.error("WEBRTC", "Error accessing ice servers: ${e.message} Trace: ${android.util.Log.getStackTraceString(e)}")
            return ArrayList() // Return an empty list if the stored value has the wrong type
        }
    }


    /** The configuration of new peer connections: the ICE servers known so far. */
    fun getRtcConfiguration(): PeerConnection.RTCConfiguration {
        // With no parsed servers, the configuration has an empty ICE list.
        val configuration = PeerConnection.RTCConfiguration(getIceServers() ?: ArrayList())
        configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        return configuration
    }

    /** A peer opened a data channel before this client set up its side: it counts as connected. */
    fun onPeerConnected(peerId: String) {
        // Does nothing when no factory is set or the peer is unknown. The timestamp set here is
        // the one checkConnections measures from.
        val factory = p2pFactory ?: return
        factory.signalingChannel?.getPeer(peerId)?.let {
            it.connected = true
            it.timestamp = System.currentTimeMillis()
        }
    }

    /** Every 10 s: drops the peers that did not finish connecting within ten seconds. */
    fun checkConnections() {
        val factory = p2pFactory ?: return
        try {
            val peers = factory.signalingChannel.peers
            for (key in peers.keys) {
                val peerId = key as String
                val cacheEntry = peers[peerId] as CacheEntry?
                if (cacheEntry != null && System.currentTimeMillis() - cacheEntry.timestamp > 10000L && !cacheEntry.complete) {
                    Logger.debug("WEBRTC", "Peer $peerId is taking too long to connect. Disconnecting.")
                    disconnectPeer(peerId)
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Analytics role: fills the slots that logEvent casts.
     */
    constructor(
        firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
        authRepository: AuthRepository,
        userRepository: UserRepository?
    ) {
        kind = 15
        source = firebaseAnalyticsRepository
        extra = authRepository
        payload = userRepository
    }

    /**
     * Kind 15: sends [eventObj] to Firebase Analytics, each parameter as its string form, with the
     * signed-in user's id (else the device's anonymous id) unless the caller gave one, and the
     * client type and a timestamp, which overwrite caller values.
     */
    fun logEvent(eventObj : AnalyticsEvent)
    {
        val event = this.extra as AuthRepository
        val analyticsRepo = this.source as FirebaseAnalyticsRepository

        val actionStruct = this.payload as UserRepository

        // A blank anonymous id becomes null, so it never reaches the event.
        val pref = event.clientConfig.anonymousId
        val dbInfo = pref
        val sessionId: String? = if (dbInfo.isBlank()) null else dbInfo
        var user_id: String? = event.clientConfig.userId
        if (user_id.isNullOrBlank()) {user_id = null}
        // Works on a copy, so the caller's event params stay unchanged, and insertion order is
        // kept.
        val params: LinkedHashMap<String, Any?> = eventObj.params.toMutableMap() as LinkedHashMap<String, Any?>
        // user_id is added only when it is non-blank and the caller has not already
        // supplied one.
        if (user_id != null && !user_id.isNullOrBlank() && !params.containsKey("user_id")) {
            params.put("user_id", user_id)
        }
        var anonymousId: String? = null
        // The anonymous id is used only when there is no user id. For example, userId "" and
        // anonymousId "abc" give anonymous_id "abc" and no user_id.
        if (user_id == null || user_id.isBlank()) {
            anonymousId = sessionId
        }
        if (anonymousId != null && !params.containsKey("anonymous_id")) {
            params.put("anonymous_id", anonymousId)
        }
        // The value is "android_tv"; this and timestamp overwrite any values the caller supplied.
        val clientType = "ANDROID_TV".lowercase(Locale.ROOT)
        params["client_type"] = clientType
        params["timestamp"] = System.currentTimeMillis()
        val name: String = eventObj.name
        // Each parameter value is sent as its string form (a null one as "null").
        val bundle = ParametersBuilder().apply {
            for ((key, value) in params) {
             param(key,value.toString())
        }
        }.bundle
        analyticsRepo.analytics.logEvent(name, bundle)
        LogTree.logger.tag("PlayerViewModel")
        androidx.appcompat.view.menu.f_2.i()
    }

    companion object {
        /**
         * Shared slot for one manager; no code in this class assigns it.
         */
        @JvmField
        var instance: PeerConnectionManager? = null
    }
}
