/*
 * Works out which DRM provider a content item uses and turns it into a DrmOption for the player.
 * resolveProvider chooses the provider by content type, and resolveDrmOption then sends it either
 * to the DRMtoday token path or to the JWT path. The JWT path is used for an OnDrm license token,
 * and otherwise the raw item string is read as the JWT. Each step returns a Result, and a missing
 * provider or blank input gives success(null) rather than a failure.
 */
package app.drm

import app.content.ContentType2
import app.content2.ContentRepository2
import app.content2.RemoteConfigManager
import app.coroutine.runOnIo
import app.coroutine.runWithContext
import app.graphql.EpisodeRemoteSource
import app.mapper.toDrmProvider
import io.obvibex.player.drm.DrmKeyType
import com.auth0.android.jwt.JWT
import com.draribex.plugin.adapters.base.getPlatformInfo
import io.obvibex.player.drm.DrmOption
import io.obvibex.player.model.DrmTodayAttribute
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.UUID
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider
import vn.norsato.seenow.tv.domain.model_v2.player.DrmTodayProvider
import vn.norsato.seenow.tv.domain.model_v2.player.OnDrmProvider

class DrmManager(
    private val scope: CoroutineDispatcher,
    private val itemRepository: ContentRepository2,
    private val contentService: EpisodeRemoteSource,
    private val configRepository: RemoteConfigManager,
) {
    private suspend fun fetchToken(itemId: String, item: String) = runOnIo {
        contentService.requestToken(itemId, item)
    }

    @JvmName("loadDrmTodayOption")
    suspend fun loadDrmTodayOption(playbackId: String?, provider: DrmTodayProvider?): Result<DrmOption?> {
        // With a null provider no token is requested, and the caller gets success(null).
        return provider?.let {
            runOnIo {
                // getOrThrow raises a failed token request inside the runOnIo block, so the
                // failure goes into the returned Result.
                val tokenResult = fetchToken(provider.ownerId, provider.contentId).getOrThrow()
                // A token response that is null, or one whose token is null, fails the whole
                // option.
                val token = tokenResult?.token ?: throw Exception("DRM Today token is null")

                // The top-level contentId and ownerId are left empty, and the ids travel in
                // drmTodayAttribute instead. deviceType is always null because of the extension
                // below, and deviceId falls back to an empty string.
                DrmOption(
                    licenseServerUrl = "https://lic.drmtoday.com",
                    playbackId = playbackId,
                    contentId = "",
                    ownerId = "",
                    keyType = DrmKeyType.DRM_TODAY,
                    drmTodayAttribute = DrmTodayAttribute(
                        deviceId = getPlatformInfo().deviceId.orEmpty(),
                        ownerId = provider.ownerId,
                        contentId = provider.contentId,
                        provider.drmToken,
                        variantId = provider.sessionId,
                        deviceType = provider.deviceType,
                        token = token
                    ),
                    fingerprintServerUrl = null,
                )
            }
        } ?: Result.success(null)
    }

    @JvmName("loadJwtOption")
    suspend fun loadJwtOption(playbackId: String?, jsonWebToken: String?): Result<DrmOption?> {
        // The JWT is only decoded when both the playback id and the token are non-blank. For
        // example, an empty playbackId returns success(null) at once.
        return playbackId?.takeIf { it.isNotBlank() }?.let { itemId ->
            jsonWebToken?.takeIf {
                it.isNotBlank()
            }?.let { token ->
                runOnIo {
                    val keys = listOf("app_name", "content_id")
                    // The auth0 JWT parser throws on a malformed token, so the call fails instead
                    // of returning null.
                    val jwt = JWT(token)
                    // A claim that is missing or not a string maps to "". For example, a token
                    // with no app_name claim gives an ownerId of "".
                    val extractedData = keys.associateWith { key ->
                        jwt.getClaim(key).asString().orEmpty()
                    }
                    // The cached config is used if there is one. Otherwise the remote config is
                    // fetched on the config repository's own dispatcher.
                    val config = configRepository.cachedConfig
                        ?: withContext(configRepository.dispatcher) {
                            configRepository.fetchRemoteConfig()
                        }
                    DrmOption(
                        licenseServerUrl = config.drmConfig.widevineServerUrl,
                        headers = mapOf("Token" to token),
                        fingerprintServerUrl = config.drmConfig.fingerprintServerUrl,
                        playbackId = itemId,
                        contentId = extractedData["content_id"],
                        ownerId = extractedData["app_name"],
                    )
                }
            }
        } ?: Result.success(null)
    }

    @JvmName("resolveDrmOption")
    suspend fun resolveDrmOption(
        playbackId: String?,
        item: String?,
        provider: DrmProvider?,
    ): Result<DrmOption?> {
        // The else branch also covers a null provider. In that case the item string itself is
        // treated as the JWT.
        return when(provider) {
            is DrmTodayProvider -> loadDrmTodayOption(playbackId, provider)
            is OnDrmProvider -> loadJwtOption(playbackId, provider.drmLicenseToken)
            else -> loadJwtOption(playbackId, item)
        }
    }

    suspend fun resolveProvider(
        type: ContentType2,
        itemId: String,
    ): Result<DrmProvider?> =
        runWithContext(scope) {
            // VODs and episodes get a license token from the remote source, and a null license
            // gives a null provider. A channel reads it from channel info. Every other type throws
            // IllegalArgumentException.
            when (type) {
                ContentType2.GENERIC_VOD,
                ContentType2.VOD,
                ContentType2.EPISODE,
                -> {
                    // Each call makes a new random id, so two resolutions of the same item give
                    // providers with different ids. A null license from the remote source gives a
                    // null provider.
                    contentService.requestLicense(type, itemId)?.let { licenseUrl ->
                        OnDrmProvider(
                            id = UUID.randomUUID().toString(),
                            drmLicenseToken = licenseUrl,
                        )
                    }
                }

                ContentType2.CHANNEL -> {
                    // getOrThrow rethrows a failed channel lookup. A channel whose video has no
                    // drmProvider gives a null provider.
                    itemRepository.fetchChannelInfo(itemId).getOrThrow().video.drmProvider?.toDrmProvider()
                }

                else -> throw IllegalArgumentException("Not support this content type: $type")
            }
        }
}

// The backend's DRMtoday provider under the names of DRMtoday's attributes (merchant = owner,
// asset = content, the session's token and id); it names no device type.
private val DrmTodayProvider.ownerId: String get() = merchant
private val DrmTodayProvider.contentId: String get() = assetID
private val DrmTodayProvider.drmToken: String get() = sessionToken
private val DrmTodayProvider.sessionId: String get() = sessionID
private val DrmTodayProvider.deviceType: String? get() = null
