package app.config

import app.secure.SecureStorage
import java.util.UUID

/**
 * The signed-in session: the tokens that authorize API calls, the user, and the id that tells an
 * anonymous device apart.
 */
class ClientConfig(val storage: SecureStorage) {

    var accessToken: String
        get() = storage.getString(ACCESS_TOKEN)
        set(value) = storage.putString(ACCESS_TOKEN, value)

    var refreshToken: String
        get() = storage.getString(REFRESH_TOKEN)
        set(value) = storage.putString(REFRESH_TOKEN, value)

    var userId: String
        get() = storage.getString(USER_ID)
        set(value) = storage.putString(USER_ID, value)

    /** Made on first use and kept: sent by requests made without a token. */
    val anonymousId: String
        get() = storage.getString(ANONYMOUS_ID).ifEmpty { UUID.randomUUID().toString().also { storage.putString(ANONYMOUS_ID, it) } }

    fun saveAccessToken(token: String) {
        accessToken = token
    }

    fun saveRefreshToken(token: String) {
        refreshToken = token
    }

    fun saveUserId(id: String) {
        userId = id
    }

    /** The signed-in user's profile as JSON; null clears it. */
    fun saveUserInfo(userInfo: String?) {
        storage.putString(USER_INFO, userInfo)
    }

    /** When the K+ partner last confirmed access to its channels (epoch milliseconds). */
    fun saveKplusValidationTime(time: Long?) {
        storage.preferences.edit().apply { if (time == null) remove(KPLUS_VALIDATION_TIME) else putLong(KPLUS_VALIDATION_TIME, time) }.apply()
    }

    private companion object {
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
        const val USER_ID = "user_id"
        const val ANONYMOUS_ID = "anonymous_id"
        const val USER_INFO = "user_info"
        const val KPLUS_VALIDATION_TIME = "k_plus_session_start_timestamp"
    }
}
