package app.webrtc

import account.UserRepository
import analytics.FirebaseAnalyticsRepository
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.net.Uri
import android.os.LocaleList
import android.os.ParcelFileDescriptor
import android.support.v4.media.session.s_2
import app.drm.AuthRepository
import cache.ListCache
import collections.EmptyItems
import collections.MapUtils
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.common.collect.ImmutableMap
import com.google.firebase.analytics.ParametersBuilder
import common.ImageHeaderParsers
import common.Logger
import config.PlayerConfig
import datasource.HeaderMap
import datasource.HttpSource
import datasource.SourceException
import datasource.SourceSpec
import datasource.StreamSource
import drawing.DrawingContext
import events.AnalyticsEvent
import flowops.FlowTransform
import flows.Flows
import geo.LocationState
import handlers.PlaybackHandler
import layout.LayoutModel
import layout.Measurement
import listeners.Listener
import loader.LoadParams
import loader.LoadTask
import loading.LoadCallback
import logs.LogTree
import media.StreamInfo
import media.TrackInfo
import observers.SimpleSdpObserver
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import parsers.HeaderParser
import peer.PeerConnector
import peers.PeersContext
import pieces.PieceRequest
import player.PlayerState
import pools.BytePool
import records.PeerRecord
import requests.RequestRegistry
import rewind.Rewinder
import scheduling.Scheduler
import scheduling.Subscription
import session.SessionStore
import signaling.SignalingClient
import state.ValueHolder
import streams.BufferedStream
import text.Strings
import threadlocal.MainThread
import threadlocal.ThreadIds
import threadlocal.ThreadMap
import transform.ContextTransform
import util.Checks
import util.LockObject
import widgets.Widget
import widgets.WidgetContainer
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.AbstractMap
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Gère la création et la gestion des connexions pairs (PeerConnections) avec d'autres utilisateurs.
 */
class PeerConnectionManager : StreamSource, DrawingContext, SdpObserver {

    // Selects which of the roles of this class an instance plays
    @JvmField
    val kind: Int

    @JvmField
    var payload: Any? = null

    @JvmField
    var source: Any? = null

    @JvmField
    var extra: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(source: Any?, kind: Int, extra: Any?, payload: Any?) {
        this.kind = kind
        this.source = source
        this.extra = extra
        this.payload = payload
    }

    /**
     * Kind 8 acts as the SDP observer for one remote peer: payload is the connector, source the
     * remote peer ID and extra the signaling client used to send the answer.
     */
    constructor(connector: PeerConnector?, remotePeerID: String?, signaling: SignalingClient?) {
        kind = 8
        payload = connector
        source = remotePeerID
        extra = signaling
    }

    /**
     * Until open() runs, extra is Uri.EMPTY and payload is an empty map.
     */
    constructor(httpSource: HttpSource?) {
        kind = 1
        source = httpSource
        extra = Uri.EMPTY
        payload = Collections.emptyMap<Any, Any>()
    }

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
     * Both pool and parsers must be non-null. The stream is wrapped in a Rewinder over the pool so
     * decodeBitmap and imageType can read it again from the start.
     */
    constructor(stream: InputStream?, parsers: ArrayList<*>?, pool: BytePool?) {
        kind = 16
        Checks.checkNotNull(pool, "Argument must not be null")
        extra = pool
        Checks.checkNotNull(parsers, "Argument must not be null")
        payload = parsers
        source = Rewinder(stream, pool)
    }

    /**
     * Kind 3 holds three weak maps. Kind 5 starts with ThreadIds.EMPTY and uses extra as the lock
     * in setValue. Every other kind gets a LockObject that getCachedLocales synchronizes on.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> {
                source = WeakHashMap<Any, Any>()
                extra = WeakHashMap<Any, Any>()
                payload = WeakHashMap<Any, Any>()
            }
            5 -> {
                source = AtomicReference<ThreadMap>(ThreadIds.EMPTY)
                extra = Any()
            }
            else -> payload = LockObject(26)
        }
    }

    constructor(state: PlayerState?) {
        kind = 19
        payload = state
        source = ContextTransform(this)
    }

    constructor(context: Context?, locationManager: LocationManager?) {
        kind = 4
        payload = LocationState()
        source = context
        extra = locationManager
    }

    /**
     * Writers use the mutable flow in extra, which starts with EmptyItems. Readers get only the
     * read-only view in payload.
     */
    constructor(model: LayoutModel?) {
        kind = 18
        source = model
        val flow = Flows.mutableStateOf(EmptyItems.INSTANCE)
        extra = flow
        payload = Flows.asReadOnly(FlowTransform(flow, 4))
    }

    constructor(container: WidgetContainer?) {
        kind = 14
        source = ArrayList<Any?>()
        extra = Measurement()
        payload = container
    }

    /**
     * The field layout differs from the stream constructor: source is the pool, extra the parsers
     * and payload the Rewinder. imageType and decodeBitmap rely on this layout.
     */
    constructor(descriptor: ParcelFileDescriptor?, parsers: ArrayList<*>?, pool: BytePool?) {
        kind = 17
        Checks.checkNotNull(pool, "Argument must not be null")
        source = pool
        Checks.checkNotNull(parsers, "Argument must not be null")
        extra = parsers
        payload = Rewinder(descriptor)
    }

    /**
     * The value is captured now as a snapshot. hasChanged later compares the holder's current
     * value against it by identity.
     */
    constructor(state: ValueHolder, next: PeerConnectionManager?) {
        kind = 2
        source = state
        extra = next
        payload = state.getValue()
    }

    constructor(task: LoadTask?, callback: LoadCallback?, params: LoadParams?) {
        kind = 11
        payload = task
        extra = callback
        source = params
    }

    private fun noOp() {}

    /**
     * Collects the child widgets whose horizontal or vertical behaviour is 3.
     */
    fun collectVariableDimensionWidgets(container: WidgetContainer) {
        val widgets = source as ArrayList<Widget>
        // The list is cleared first, so it holds only the children found by this call.
        widgets.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val child = container.children[i] as Widget
            val behaviors = child.dimensionBehaviors
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                widgets.add(child)
            }
        }
        // The dependency graph is marked invalidated after each collection.
        container.dependencyGraph.invalidated = true
    }

    /**
     * Parses iceServers data & extracts usernames/passwords
     */
    fun parseIceServers(input: JSONObject){
        // Each URL becomes its own IceServer, and a URL the builder rejects is logged and skipped.
        // A missing "data" or "urls" array, or a non-string URL, aborts the whole parse and leaves
        // extra with its previous value.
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
            // The list is stored only once every entry has been read, so a partial parse never
            // replaces earlier servers.
            this.extra = iceServersEntries
        } catch (e: Exception) {
            val builder = StringBuilder("Error parsing iceServers from tracker : ")
            com.google.android.gms.internal.atv_ads_framework.a_2.u(e, builder, " Trace: ")
            com.draribex.plugin.core.c_2.o(e, builder, "WEBRTC")
        }
    }

    /**
     * Handle incoming transfer messages
     */
    fun handleTransferMessage(inputMessage: JSONObject) {
        // Extract the remote peer ID
        var remotePeerID = ""
        var description = JSONObject()
        var status = ""

        try {
            remotePeerID = inputMessage.getString("askingPeerID")
            Logger.verbose("WEBRTC", "Transfer message received from  $remotePeerID")
        } catch (e: JSONException) {
            Logger.error("WEBRTC", "Error while parsing asking peerID in transfer : ${e.message} Trace: ${android.util.Log.getStackTraceString(e)}")
        }

        // Try to find an existing connector for this peer
        val connector = (source as PeersContext).registry.find(remotePeerID)

        // With an existing connection, description, candidate and status are each handled
        // independently, so one message may carry several of them. Only answers are applied here,
        // and any other description type is ignored.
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

                // If the description failed to parse, descriptionType stays empty and no remote
                // description is set.
                if (connector.connection.getPeerConnection() != null && descriptionType == "answer") {
                    // Process answer
                    try {
                        val sdpDescription = description.getString("sdp")
                        val peerSessionDescription = SessionDescription(
                            SessionDescription.Type.ANSWER,
                            sdpDescription
                        )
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
                    connector.connection.addIceCandidate(candidateObj);

                } catch (e: JSONException) {
                    Logger.error("WEBRTC", "Error while adding ICE candidate Trace: ${android.util.Log.getStackTraceString(e)}")
                }
            }

            // Check if message contains a status update
            if (inputMessage.has("status")) {
                Logger.debug("WEBRTC", "Treating status data from transfer")

                try {
                    status = inputMessage.getString("status")
                    // askingPeerID is read again here. If it is missing, the JSONException is
                    // caught below and no disconnect happens.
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

            try {
                description = inputMessage.getJSONObject("description")
                if (description.getString("type") == "answer") {
                    isAnswer = true
                }
            } catch (e: JSONException) {
                Logger.error("WEBRTC", "Error while checking for answer : ${e.message} Trace: ${android.util.Log.getStackTraceString(e)}")
            }

            // Any type other than "answer" is treated as an offer. If parsing failed, isAnswer
            // stays false, and the second getJSONObject below throws into the catch.
            if (!isAnswer) {
                try {
                    // Create a new PeerConnector for this peer
                    val newPeerConnector = PeerConnector(source as PeersContext, remotePeerID)

                    // A missing joinDate gives 0, which becomes the epoch. For example, 1000 gives
                    // one second past the epoch.
                    val joinDateMillis = inputMessage.optInt("joinDate", 0)
                    var joinDate = Date(joinDateMillis.toLong())

                    Logger.debug("WEBRTC", "Join date parse in transfer received : $joinDate")

                    // Handle this as a new connection offer
                    newPeerConnector.start(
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
        try {
            Logger.info("WEBRTC","Disconnect from peer: $remotePeerID")

            val dataChannel = (source as PeersContext).signaling
            val getRequests = (source as PeersContext).requests
            val responses = (source as PeersContext).responses
            val connector: PeerRecord?

            synchronized(this) {
                connector = (source as PeersContext).registry.find(remotePeerID)

                if (connector == null || connector.connection == null || connector.disconnecting) {
                    // We have already treated a disconnection for this peer,
                    // don't do it again
                    return
                }

                connector.disconnecting = true
                connector.active = false
            }

            // Drop the scheduler subscription of this peer
            val trackerEngine = (source as PeersContext).plugin.trackerEngine

            // The scheduler subscription is dropped only while the tracker engine is active. Only
            // the first matching entry is removed, and failures are ignored so teardown continues.
            if (trackerEngine.isActive()) {
                val hive = (trackerEngine.scheduler as Scheduler)
                val subscriptions = hive.subscriptions

                try {
                    synchronized(subscriptions) {
                        var idx = -1
                        for (i in 0 until subscriptions.size) {
                            if (remotePeerID == (subscriptions.get(i) as Subscription).peerId) {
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
            val requestsFromServer = getRequests.findRequests("server", remotePeerID)
            val requestsFromClient = getRequests.findRequests("client", remotePeerID)

            try {
                if (!requestsFromServer.isEmpty()) {
                    for (piece in requestsFromServer as ArrayList<PieceRequest>) {
                        Date()
                        (responses.c as RequestRegistry).emit("cancelled", piece.id)
                        getRequests.removeRequest("server", remotePeerID, piece.id)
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
                        (responses.c as RequestRegistry).emit("cancelled", piece.id)
                        getRequests.removeRequest("client", remotePeerID, piece.id)
                    }
                }
            } catch (e: Exception) {
                Logger.error("WEBRTC", "Error while emitting stopped/cancelled for requests client with peer $remotePeerID: ${e.message}")
            }

            // Disconnect
            try {
                // connector is non-null here, because a null record returned earlier under the
                // lock.
                connector!!.connection.close();
                connector.connection = null;
            } catch (e: Exception) {
                Logger.error("WEBRTC", "Error while closing DataChannel/PeerConnection for peer $remotePeerID: ${e.message}")
            }

            try {
                (source as PeersContext?)?.requestTracker?.removePeer(remotePeerID)
                val subscriptionList = (source as PeersContext?)?.subscriptions
                if (subscriptionList != null) {
                    // The peer is removed both from the peerIds list and through removePeer on the
                    // subscription list.
                    val index = subscriptionList.peerIds.indexOf(remotePeerID)
                    if (index > -1) {
                        subscriptionList.peerIds.removeAt(index)
                    }
                    subscriptionList.removePeer(remotePeerID)
                }
            } catch (e: Exception) {
                Logger.error("WEBRTC", "Error while removing peer from requests/abonnements for peer ${remotePeerID}: ${e.message}")
            }

            try {
                (source as PeersContext?)?.callbacks?.removePeer(remotePeerID)
            } catch (e: Exception) {
                Logger.error("WEBRTC", "Error while removing peer from callback list ${remotePeerID}: ${e.message}")
            }

            try {
                (source as PeersContext?)?.videoSubscriptions?.removePeer(remotePeerID)
            } catch (e: Exception) {
                Logger.error("WEBRTC", "Error while removing video subscription for peer ${remotePeerID}: ${e.message}")
            }

            try {
                // The remote side is told through signaling that this peer has disconnected.
                val disconnectionMessage = JSONObject()
                disconnectionMessage.put("remotePeerID", remotePeerID)
                disconnectionMessage.put("status", "disconnected")
                dataChannel.send(disconnectionMessage)
            } catch (e: JSONException) {
                Logger.error("WEBRTC", "Error while sending disconnect message : ${e.message}")
            }

        } catch (e: Exception) {
            val builder = StringBuilder("Error while disconnecting to other peer ")
            com.google.android.gms.internal.atv_ads_framework.a_2.u(e, builder, " Trace:")
            com.draribex.plugin.core.c_2.o(e, builder, "WEBRTC")
            return
        }

        // The registry entry is removed only after every teardown step has run. Until then the
        // record keeps disconnecting set, so repeated calls for this peer return early. The early
        // return from the outer catch also leaves the entry in place.
        try {
            (source as PeersContext).registry.peers.remove(remotePeerID)
        } catch (e: Exception) {
            // Ignored
        }
    }

    @Throws(SourceException::class)
    override fun open(dataSpec: SourceSpec): Long {
        // These are reset before opening, so if open throws they hold the requested URI and no
        // headers rather than values from an earlier open.
        this.extra = dataSpec.uri
        this.payload = Collections.emptyMap<String, Any>()
        val openResult = (source as HttpSource).open(dataSpec)
        val uri = (source as HttpSource).getUri()
        checkNotNull(uri)
        // After a successful open, the URI reported by the source replaces the requested one, and
        // it must not be null.
        this.extra = uri
        val conn = (source as HttpSource).connection
        // Without a connection there are no headers, so an empty immutable map is exposed instead.
        this.payload =
            if (conn == null) ImmutableMap.of<String, List<String>>() else HeaderMap(conn.headerFields, 0)
        return openResult
    }

    @Throws(SourceException::class)
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return (source as HttpSource).read(buffer, offset, length);

    }

    @Throws(SourceException::class)
    override fun close() {
        (source as HttpSource).close()
    }

    /**
     * The main thread reads and writes payload directly. Every other thread sees only its own
     * entry in the ThreadMap and gets null until it has called setValue.
     */
    fun getValue(): Any? {
        val observer = ThreadIds.current();
        if (observer == MainThread.id) {
            return this.payload
        }
        val entryList = this.source as AtomicReference<ThreadMap>
        val map = entryList.get()
        val index = map.indexOf(observer)
        return if (index >= 0) map.values.get(index) else null
    }

    fun setValue(value: Any?) {
        val observer = ThreadIds.current();
        if (observer == MainThread.id) {
            this.payload = value
            return
        }
        // Writes from other threads are serialized on the lock object kept in extra. A thread with
        // no entry yet gets the map returned by withValue, which is published through the
        // AtomicReference so getValue can read it without locking.
        synchronized(extra!!) {
            val entryList = this.source as AtomicReference<ThreadMap>
            val map = entryList.get()
            val index = map.indexOf(observer)
            if (index >= 0) {
                map.values.set(index, value)
            } else {
                (source!! as AtomicReference<ThreadMap>).set(map.withValue(observer, value))
            }
        }
    }

    /**
     * Comparison is by identity, so an equal but distinct value still counts as a change. The
     * result is true if this holder or any holder further along the next chain changed.
     */
    fun hasChanged(): Boolean {
        if ((source as ValueHolder).getValue() === payload) {
            val next = extra as PeerConnectionManager?
            if (next == null || !next.hasChanged()) {
                return false
            }
        }
        return true
    }

    fun measure(strategy: Int, measurer: androidx.constraintlayout.widget.e_2, widget: Widget): Boolean {
        val behaviors = widget.dimensionBehaviors
        val measurement = extra as Measurement
        measurement.horizontalBehavior = behaviors[0]
        measurement.verticalBehavior = behaviors[1]
        measurement.horizontalDimension = widget.getWidth()
        measurement.verticalDimension = widget.getHeight()
        measurement.measuredNeedsSolverPass = false
        measurement.measureStrategy = strategy
        val horizontalMatch = measurement.horizontalBehavior == 3
        val verticalMatch = measurement.verticalBehavior == 3
        val horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val defaults = widget.matchConstraintDefaults
        // When a dimension has behaviour 3, a positive ratio and default 4, it is switched to
        // behaviour 1 before measuring. A ratio of 0 leaves it unchanged.
        if (horizontalUseRatio && defaults[0] == 4) {
            measurement.horizontalBehavior = 1
        }
        if (verticalUseRatio && defaults[1] == 4) {
            measurement.verticalBehavior = 1
        }
        measurer.b(widget, measurement)
        widget.setWidth(measurement.measuredWidth)
        widget.setHeight(measurement.measuredHeight)
        widget.hasBaseline = measurement.measuredHasBaseline
        widget.setBaselineDistance(measurement.measuredBaseline)
        // The strategy is reset after measuring, so it only applies to this call.
        measurement.measureStrategy = 0
        return measurement.measuredNeedsSolverPass
    }

    fun applyContainerSize(container: WidgetContainer, optimizationLevel: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        // Minimum sizes are cleared while the new size is set and restored afterwards, with
        // negative minimums stored as 0. For example, a minWidth of -5 comes back as 0.
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        // payload is the container passed to the widget-container constructor, and its layout runs
        // with the given optimization level.
        val root = payload as WidgetContainer
        root.optimizationLevel = optimizationLevel
        root.layout()
    }

    override fun onCreateFailure(error: String?) {
        Logger.error("WEBRTC", "Failed to create local answer error:$error")
    }

    /**
     * The created answer becomes the local description with this as observer, so onSetSuccess runs
     * next and sends it.
     */
    override fun onCreateSuccess(desc: SessionDescription?) {
        try {
            Logger.debug("WEBRTC", "Local answer created after offer");
            val pcInstance = (payload as PeerConnector).peerConnection
            (pcInstance as PeerConnection).setLocalDescription(this, desc);
        } catch (e: Exception) {
            val builder = StringBuilder("Error during setLocalDescription from answer created : ")
            com.google.android.gms.internal.atv_ads_framework.a_2.u(e, builder, " Trace: ")
            com.draribex.plugin.core.c_2.o(e, builder, "WEBRTC")
        }
    }

    override fun onSetFailure(error: String?) {
        Logger.error("WEBRTC", "Failed to set description error:$error");
    }

    /**
     * This reads the local description that has just been set and sends it to the peer held in
     * source as an answer.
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
            sendMessage.put("remotePeerID", source as String?) // 'source' holds the remote ID for the answer
            sendMessage.put("description", descriptionObj)

            // Send the answer back through the signaling client
            (extra as SignalingClient).send(sendMessage)

        } catch (e: Exception) {
            val builder = StringBuilder("Error in onSetSuccess for answer: ")
            com.google.android.gms.internal.atv_ads_framework.a_2.u(e, builder, " Trace: ")
            com.draribex.plugin.core.c_2.o(e, builder, "WEBRTC")
        }
    }


    fun release()
    {
        try {
            if ((source as PeersContext?) != null && (source as PeersContext?)?.registry != null) {
                // The keys are copied first because disconnectPeer removes entries from
                // registry.peers, and removing from a map while iterating its live key set would
                // throw ConcurrentModificationException.
                var iteratedKeyList = ArrayList<String>(((source as PeersContext).registry.peers as AbstractMap<String, *>).keys)
                for (id in iteratedKeyList) {
                    disconnectPeer(id)
                }
            }
            (extra as ArrayList<*>?)?.clear()
            extra = null;
            source=null

        } catch (e: Exception) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error during PeersConnectionManager release: ", e,
                "WEBRTC")
        }

    }

    fun decodeBitmap(opts : BitmapFactory.Options? ): Bitmap?
    {
        return when (kind){
            // The buffered stream is reset first so earlier reads, such as the imageType check, do
            // not shift where decoding starts.
            16 -> {
                val reader = (this.source as Rewinder).bufferedStream as BufferedStream
                reader.reset()
                BitmapFactory.decodeStream(reader, null, opts)
            }
            else ->
            {
                // Other kinds rewind the file descriptor to its start before decoding.
                val wrapper = this.payload as Rewinder
                val properParse= wrapper.rewindAndGet().fileDescriptor
                BitmapFactory.decodeFileDescriptor(properParse, null, opts)
            }
        }

    }

    val imageType: ImageType?
        @Throws(IOException::class)
        get() {

            return when (kind){
                16 -> {
                    val reader = (this.source as Rewinder).bufferedStream as BufferedStream
                    // Reset so the header parsers see the stream from its first byte.
                    reader.reset()
                    ImageHeaderParsers.getType(reader, this.payload as ArrayList<HeaderParser>?, this.extra as BytePool)
                }
                else ->
                {
                    // Each parser reads through a fresh buffered stream, and the descriptor is
                    // rewound after every attempt, including a failed one, so the next parser and
                    // any later decode start at the beginning. The first result other than UNKNOWN
                    // wins, and an empty parser list gives UNKNOWN.
                    val res= this.payload as Rewinder
                    val desiredArrayPool = this.source as BytePool
                    val list = this.extra as ArrayList<*>
                    val arraySize: Int = list.size
                    var i = 0
                    while (i < arraySize) {
                        val parser = list[i] as HeaderParser
                        var closer: BufferedStream? = null
                        val type: ImageType?
                        try {
                            closer = BufferedStream(
                                FileInputStream(res.rewindAndGet().getFileDescriptor()),
                                desiredArrayPool
                            )
                            type = parser.getType(closer)
                        } catch (t: Throwable) {
                            if (closer != null) {
                                try {
                                    closer.close()
                                } catch (suppressed: IOException) {
                                }
                            }
                            res.rewindAndGet()
                            throw t
                        }
                        try {
                            closer!!.close()
                        } catch (e: IOException) {
                        }
                        res.rewindAndGet()
                        if (type != ImageType.UNKNOWN) {
                            return type
                        }
                        i++
                    }
                    ImageType.UNKNOWN
                }
            }
        }

    val trackInfo: TrackInfo?
        get() {
            return (payload as PlayerState).info.trackInfo
        }
    val streamInfo: StreamInfo?
        get() {
            return (payload as PlayerState).info.streamInfo
        }

    fun setTrackInfo(trackInfo: TrackInfo?)
    {
        (payload as PlayerState).info.trackInfo = trackInfo;
    }
    fun setStreamInfo(streamInfo: StreamInfo?)
    {
        (payload as PlayerState).info.streamInfo = streamInfo;
    }

    fun getCachedLocales(): PlatformLocaleList {
        val availableLocales: LocaleList = LocaleList.getDefault()
        synchronized(payload as LockObject) {
            var processor: PlatformLocaleList? = extra as PlatformLocaleList?
            if (processor == null || availableLocales !== source as LocaleList?) {
                val count = availableLocales.size()
                val localeIds = ArrayList<PlatformLocale>(count)
                for (i in 0 until count) {
                    localeIds.add(PlatformLocale(availableLocales.get(i)))
                }
                processor = PlatformLocaleList(localeIds)
                source = availableLocales
                extra = processor
            }
            return processor
        }

    }

    fun getPlayerConfig(): PlayerConfig?{
        return (payload as PlayerState).info.playerConfig
    }


    fun setPlayerConfig(config: PlayerConfig?)
    {
        (payload as PlayerState).info.playerConfig = config
    }


    fun getHandler(): PlaybackHandler?{
        return extra as PlaybackHandler?
    }


    fun setHandler(handle: PlaybackHandler?)
    {
        extra = handle
    }



    fun getDuration(): Long{
        return (payload as PlayerState).info.duration
    }
    fun setDuration(duration: Long)
    {
        (payload as PlayerState).info.duration = duration
    }

    fun getIceServers(): ArrayList<PeerConnection.IceServer>? {
        try {
            return extra as ArrayList<PeerConnection.IceServer>?
        } catch (e: Exception) {
            Logger.error("WEBRTC", "Error accessing ice servers: ${e.message} Trace: ${android.util.Log.getStackTraceString(e)}")
            return ArrayList() // Return an empty list if the stored value has the wrong type
        }
    }

    fun logEvent(eventObj : AnalyticsEvent)
    {
        val event = this.extra as AuthRepository
        val analyticsRepo = this.source as FirebaseAnalyticsRepository

        val actionStruct = this.payload as UserRepository

        val pref = (event.store as SessionStore).anonymousId
        val dbInfo = pref.get()
        // A blank stored ID counts as absent.
        val sessionId: String? = if (Strings.isBlank(dbInfo)) null else dbInfo
        var user_id: String? = actionStruct.state.user.id
        if (Strings.isBlank(user_id )) {user_id = null}
        val params: LinkedHashMap<String, Any?> = MapUtils.toMutableMap(eventObj.params as Map<*, *>) as LinkedHashMap<String, Any?>
        // user_id is added only when it is non-blank, passes s_2.w and the caller has not already
        // supplied one.
        if (user_id != null && s_2.w(user_id) && !params.containsKey("user_id")) {
            params.put("user_id", user_id)
        }
        var anonymousId: String? = null
        // The anonymous ID is used only when there is no user ID, and a caller-supplied
        // anonymous_id is kept.
        if (user_id == null || Strings.isBlank(user_id)) {
            anonymousId = sessionId
        }
        if (anonymousId != null && !params.containsKey("anonymous_id")) {
            params.put("anonymous_id", anonymousId)
        }
        val clientType = "ANDROID_TV".lowercase(Locale.ROOT)
        // Unlike the IDs, client_type and timestamp always overwrite caller values.
        params["client_type"] = clientType
        params["timestamp"] = System.currentTimeMillis()
        val name: String = eventObj.name
        // Every parameter value must be non-null, and each one is sent as its string form.
        val bundle = ParametersBuilder().apply {
            for ((key, value) in params) {
             param(key,value!!.toString())
        }
        }.bundle
        analyticsRepo.analytics.logEvent(name, bundle)
        LogTree.forest.tag("PlayerViewModel")
        androidx.appcompat.view.menu.f_2.i()
    }

    fun unregister() {
        val cache = source as ListCache
        val key = extra as String?
        val list = cache.get(key) as MutableList<Any?>?
        list?.remove(payload as Listener?)
        // The list is written back only when listeners remain after the removal.
        if (list != null && !list.isEmpty()) {
            cache.put(key, list)
        }
    }

    companion object {
        @JvmField
        var instance: PeerConnectionManager? = null
    }
}
