package drm.today

import io.obvibex.player.model.DrmTodayAttribute
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import okio.BufferedSource
import okio.ByteString.Companion.decodeHex
import okio.Options

/**
 * The DRMtoday session service (CSL) of a protected playback: started with the playback's attribute
 * and token, it pings the session at once and then every minute (pingSessionJob), takes a new token
 * when the service answers that the token expired (DrmTodayRefreshCall), and ends the session when the
 * playback ends. Its calls run on [scope], which outlives the screen, so that the end call is sent.
 */
class DrmTodayClient(val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)) {
    var attribute: DrmTodayAttribute? = null

    var token: String? = null

    /** The next ping, waiting its minute (pingSessionJob). */
    var tokenJob: Job? = null

    /** The ping that runs (sessionRefreshCoroutine). */
    var pingJob: Job? = null

    internal val client = NetworkClient()

    /** Pings the session of [attribute] and [token] now. */
    fun start() {
        val attribute = attribute ?: return
        val token = token ?: return
        pingJob = scope.launch { sessionRefreshCoroutine(attribute, token) }
    }

    /** Pings the session with [token]: a valid one is pinged again in a minute, an expired one refreshed. */
    suspend fun refreshSession(attribute: DrmTodayAttribute, token: String) {
        @Suppress("UNCHECKED_CAST")
        val ping = PingCoroutine(attribute, token, client, null) as suspend CoroutineScope.() -> DrmTodayResult
        when (withContext(Dispatchers.IO, ping).status) {
            DrmTodayStatus.VALID -> tokenJob = scope.launch { pingSessionJob() }
            DrmTodayStatus.TOKEN_EXPIRED -> {
                val refreshed = withContext(Dispatchers.IO) { DrmTodayRefreshCall(attribute, client).execute() }
                val newToken = refreshed.payload?.token
                if (refreshed.status == DrmTodayStatus.VALID && newToken != null) tokenRefreshCoroutine(attribute, newToken)
            }
            // The service refused the session: it is not pinged again.
            DrmTodayStatus.INVALID -> {}
        }
    }

    /** Takes the session's refreshed [newToken] and pings with it in a minute. */
    suspend fun refreshToken(attribute: DrmTodayAttribute, newToken: String) {
        this.attribute = attribute
        token = newToken
        tokenJob = scope.launch { pingSessionJob() }
    }

    /** Ends the session: no more pings, and the service is told. */
    fun end() {
        tokenJob?.cancel()
        pingJob?.cancel()
        val attribute = attribute ?: return
        val token = token ?: return
        this.attribute = null
        this.token = null
        @Suppress("UNCHECKED_CAST")
        scope.launch(Dispatchers.IO, block = EndSessionCoroutine(attribute, token, client, null) as suspend CoroutineScope.() -> Unit)
    }
}

/** The session service's answer, read from its HTTP status. */
enum class DrmTodayStatus {
    VALID,
    TOKEN_EXPIRED,
    INVALID;

    companion object {
        @JvmStatic
        fun fromCode(code: Int): DrmTodayStatus = when (code) {
            in 200..299 -> VALID
            401 -> TOKEN_EXPIRED
            else -> INVALID
        }
    }
}

/** A call's status, and the refreshed session a refresh answers. */
class DrmTodayResult(@JvmField val status: DrmTodayStatus, @JvmField val payload: DrmTodayPayload?)

/** A refresh's answer: the session's new token. */
@Serializable
class DrmTodayPayload(val token: String? = null)

private val BYTE_ORDER_MARKS = Options.of("efbbbf".decodeHex(), "feff".decodeHex(), "fffe".decodeHex())

/** The charset that a byte order mark at the start of this source names (the mark is skipped), else [default]. */
internal fun BufferedSource.readBomAsCharset(default: Charset): Charset = when (select(BYTE_ORDER_MARKS)) {
    0 -> Charsets.UTF_8
    1 -> Charsets.UTF_16BE
    2 -> Charsets.UTF_16LE
    else -> default
}
