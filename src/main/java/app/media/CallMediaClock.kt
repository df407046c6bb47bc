/*
 * Holds one set of untyped fields that serve two roles: a playback clock and a single HTTP
 * exchange. In the clock role, call holds a StandaloneClock and rendererClock holds the clock of
 * the one enabled renderer. useLocalClock picks which of them answers position and readiness,
 * while parameter changes go to both. In the exchange role, call is the ClientCall, connection is
 * the ExchangeCodec and finder is the RouteFinder. Request and response bodies are opened through
 * the codec, and I/O failures caught here pass through recordFailure, which updates the pooled
 * connection's counters before the error goes on.
 */
package app.media

import codec.ExchangeCodec
import connection.ClientCall
import connection.PooledConnection
import connection.RequestBodySink
import connection.ResponseBodySource
import connection.RouteFinder
import connection.SocketStreams
import core.PlaybackParams
import framing.ConnectionShutdown
import framing.StreamReset
import app.http.body.HttpRequest
import httpclient.HttpResponse
import httpclient.HttpResponseBuilder
import httpclient.StreamResponseBody
import rendering.RendererClock
import stream.StreamBuffers
import java.io.IOException
import java.net.Socket

/**
 * Serves both as a playback clock that switches between a standalone clock
 * and a renderer's clock, and as the exchange of a single HTTP request.
 */
class CallMediaClock : MediaClock {
    /**
     * When true, position comes from the standalone clock and isReady answers false; requestBody
     * also writes its duplex flag here.
     */
    @JvmField
    var useLocalClock = false

    /**
     * Set to true by recordFailure; nothing here clears it.
     */
    @JvmField
    var hasError = false

    /**
     * A StandaloneClock in the clock role, a ClientCall in the exchange role.
     */
    @JvmField
    var call: Any? = null

    /**
     * RouteFinder that recordFailure tells about each failure.
     */
    @JvmField
    var finder: Any? = null

    /**
     * The ExchangeCodec for the exchange; onRendererEnabled stores the renderer that owns the
     * adopted clock here.
     */
    @JvmField
    var connection: Any? = null

    /**
     * Clock of the one enabled renderer, or null; onRendererEnabled accepts at most one.
     */
    @JvmField
    var rendererClock: Any? = null

    override fun setPlaybackParameters(parameters: PlaybackParams?) {
        // A renderer clock may not take the parameters as asked, so the values it reports back go
        // to the standalone clock and keep both clocks in agreement. Without a renderer clock the
        // parameters pass through unchanged.
        val mediaClock = rendererClock as MediaClock?
        var appliedParameters = parameters
        if (mediaClock != null) {
            mediaClock.setPlaybackParameters(appliedParameters)
            appliedParameters = (rendererClock as MediaClock).getPlaybackParameters()
        }
        (call as StandaloneClock).setPlaybackParameters(appliedParameters)
    }

    override fun isReady(): Boolean {
        return if (useLocalClock) {
            // The standalone clock always answers false.
            false
        } else {
            (rendererClock as MediaClock).isReady()
        }
    }

    /**
     * The failure is recorded before the call learns that the message is done, so the connection's
     * counters are current; the call's answer is returned as is.
     */
    fun bodyComplete(responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
        if (e != null) {
            recordFailure(e)
        }
        val clientCall = call as ClientCall
        return clientCall.messageDone(this, requestDone, responseDone, e)
    }

    fun requestBody(request: HttpRequest, duplex: Boolean): RequestBodySink {
        this.useLocalClock = duplex
        // The request must have a body. The content length read here goes to both the codec and
        // the sink.
        val body = request.body!!
        val contentLength = body.contentLength()
        val sink = (connection as ExchangeCodec).createRequestBody(request, contentLength)
        return RequestBodySink(this, sink, contentLength)
    }

    /** Hands the underlying socket streams over for a WebSocket upgrade. */
    fun upgradeToWebSocket(): SocketStreams {
        (call as ClientCall).timeoutEarlyExit()
        val pooledConnection = (connection as ExchangeCodec).connection()
        val socket: Socket = pooledConnection.socket!!
        val source = pooledConnection.source!!
        val sink = pooledConnection.sink!!
        // A timeout of 0 means a Socket read waits without limit, so an idle WebSocket is not cut
        // off; blocking new exchanges keeps the pool from handing this connection to other
        // requests.
        socket.soTimeout = 0
        pooledConnection.blockNewExchanges()
        return SocketStreams(source, sink, this)
    }

    @Throws(PlaybackError::class)
    fun onRendererEnabled(renderer: Renderer) {
        // Renderers without a clock are ignored, and enabling the same clock again changes
        // nothing. A different clock while one is already set raises PlaybackError. A newly
        // adopted clock starts with the standalone clock's current parameters.
        val mediaClock = renderer.getMediaClock()
        if (mediaClock != null) {
            val current = rendererClock as MediaClock?
            if (mediaClock !== current) {
                if (current != null) {
                    throw PlaybackError(2, 1000, IllegalStateException("Multiple renderer media clocks enabled."))
                }
                rendererClock = mediaClock
                connection = renderer
                val parameters = (call as StandaloneClock).playbackParameters as PlaybackParams?
                (mediaClock as RendererClock).setPlaybackParameters(parameters)
            }
        }
    }

    fun responseBody(response: HttpResponse): StreamResponseBody {
        val codec = connection as ExchangeCodec
        // Failures while opening the body are recorded on the connection and then rethrown. The
        // raw source is wrapped to track the content length and buffered before it is handed out.
        try {
            val contentType = HttpResponse.header(response, "Content-Type")
            val contentLength = codec.reportedContentLength(response)
            val rawSource = codec.openResponseBodySource(response)
            val bodySource = ResponseBodySource(this, rawSource, contentLength)
            return StreamResponseBody(contentType, contentLength, StreamBuffers.buffer(bodySource), 1)
        } catch (e: IOException) {
            recordFailure(e)
            throw e
        }
    }

    override fun getPlaybackParameters(): PlaybackParams? {
        val mediaClock = rendererClock as MediaClock?
        return if (mediaClock != null) {
            mediaClock.getPlaybackParameters()
        } else {
            (call as StandaloneClock).playbackParameters as PlaybackParams?
        }
    }

    override fun getPositionUs(): Long {
        return if (useLocalClock) {
            (call as StandaloneClock).getPositionUs()
        } else {
            (rendererClock as MediaClock).getPositionUs()
        }
    }

    fun responseOpened(expectContinue: Boolean): HttpResponseBuilder? {
        try {
            // A returned builder is tied to this exchange; a null builder is passed back
            // unchanged.
            val builder = (connection as ExchangeCodec).readResponseHeaders(expectContinue)
            if (builder != null) {
                builder.exchange = this
            }
            return builder
        } catch (e: IOException) {
            recordFailure(e)
            throw e
        }
    }

    fun recordFailure(e: IOException) {
        // Marks this exchange as failed and informs the route finder. The connection is then
        // updated under its own lock because other exchanges on it share the same counters.
        hasError = true
        (finder as RouteFinder).trackFailure(e)
        val pooledConnection = (connection as ExchangeCodec).connection()
        val clientCall = call as ClientCall
        synchronized(pooledConnection) {
            if (e is StreamReset) {
                if (e.errorCode == 8) {
                    // A refused stream only blocks the connection after it happens twice.
                    if (++pooledConnection.refusedStreamCount > 1) {
                        pooledConnection.noNewExchanges = true
                        pooledConnection.routeFailureCount++
                    }
                } else if (e.errorCode != 9 || !clientCall.canceled) {
                    pooledConnection.noNewExchanges = true
                    pooledConnection.routeFailureCount++
                }
            } else if (pooledConnection.http2Connection == null || e is ConnectionShutdown) {
                pooledConnection.noNewExchanges = true
                if (pooledConnection.successCount == 0) {
                    PooledConnection.connectFailed(clientCall.client, pooledConnection.route, e)
                    pooledConnection.routeFailureCount++
                }
            }
        }
    }
}
