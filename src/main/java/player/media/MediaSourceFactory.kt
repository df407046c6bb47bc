package player.media

import mediaitem.MediaItemBuilder
import drmsession.DrmSessionManager
import license.DrmLicenseOptions
import upstream.ByteArrayPool
import audio.ExtractorsFactory
import drm.license.DrmLicenseCallback
import app.constants.DrmUtils
import app.savedstate.StateRestarter
import logging.FlowBuilder
import assertions.Preconditions
import drmkey.DrmKeyType
import io.obvibex.player.model.CDNUrl
import io.obvibex.player.drm.DrmKeyParser
import io.obvibex.player.drm.DrmOption
import io.obvibex.player.internal.drm.DefaultDrmKeyParser
import io.obvibex.player.internal.drm.DrmTodayKeyParser
import player.listener.AdViewSupplier
import player.listener.DrmConfig
import player.listener.DrmSchemeBuilder
import player.listener.DrmSchemeConfig
import player.listener.DrmUuids
import player.listener.MediaItem
import player.listener.MediaItemBuilderConfig
import player.listener.MediaItemDefaults
import player.listener.MediaItemParser
import player.listener.MediaItemSource
import player.listener.MediaItemTagProvider
import player.listener.SubtitleConfig
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.a_2
import androidx.media3.exoplayer.source.r_2
import com.google.common.base.Ascii
import com.google.common.collect.ImmutableList
import com.google.firebase.remoteconfig.b_2
import com.draribex.media3exoplayer.DraribexBaseDataSource
import android.content.Context
import android.net.Uri
import android.util.Log
import java.util.UUID

object MediaSourceFactory {
    fun createMediaSource2(
        context: Context,
        mediaUrl: String,
        drmUrl: String? = null,
        contentDrm: AdViewSupplier? = null,
        drmOption: DrmOption? = null,
        licenseOptions: DrmLicenseOptions? = null,
        useP2p: Boolean = false,
        player: ExoPlayer? = null,
        sourceVideoId: String? = null,
        cdnUrls: List<CDNUrl> = emptyList(),
    ): a_2 {
        val config = MediaItemBuilderConfig()
        val mediaState = StateRestarter()
        val list = emptyList<Any>()
        val of = ImmutableList.of<Any>()
        val itemBuilder = MediaItemBuilder()
        val mediaItemDefaults = MediaItemDefaults.EMPTY
        val uri = Uri.parse(mediaUrl)
        val drmConfig = drmUrl?.let { url ->
            val subtitleConfig = SubtitleConfig(Uri.parse(url))
            DrmConfig(subtitleConfig)
        }
        val restartedState = mediaState
        // Fails when onRestore is set but owner is null, because the DRM scheme config below is
        // only built when an owner exists.
        Preconditions.checkState(restartedState.onRestore == null || restartedState.owner != null)

        val mediaItem = MediaItem(
            "",
            DrmSchemeBuilder(config),
            MediaItemSource(
                uri,
                null,
                if (mediaState.owner != null) DrmSchemeConfig(mediaState) else null,
                drmConfig,
                list,
                null,
                of,
                -9223372036854775807L
            ),
            MediaItemParser(itemBuilder),
            MediaItemTagProvider.EMPTY,
            mediaItemDefaults
        )

        val core = DraribexHelper.coreRef
        // With a sourceVideoId the media URL's extension is appended, e.g. id "abc" and extension
        // "m3u8" give "abc.m3u8". Without one, the full media URL is the content id.
        var contentId = sourceVideoId ?: mediaUrl
        if (sourceVideoId != null) {
            val extension = DrmUtils.getFileExtension(mediaUrl)
            if (extension.isNotBlank()) {
                contentId = listOf(contentId, extension).joinToString(".")
            }
        }
        // P2P is used only when requested and the core is created. A missing key, a null core or
        // any exception yields null, and the plain DefaultDataSource below is used instead.
        val draribexDataSourceFactory = if (useP2p) {
            try {
                val mediaExoCore = DraribexHelper.createCore(
                    context = context,
                    videoId = contentId,
                    cdnUrls = cdnUrls
                )
                if (mediaExoCore != null) {
                    // The player is attached only when a caller supplies one; the core is still
                    // returned without it.
                    if (player != null) {
                        mediaExoCore.setPlayer(player)
                    }
                    DraribexBaseDataSource.Factory(mediaExoCore)
                } else null
            } catch (e: Exception) {
                Log.e("DraribexHelper", "createP2pDraribexDataSourceFactory get exception = ${FlowBuilder.toMessage(e)}")
                null
            }
        } else {
            null
        }
        val dataSourceFactory = draribexDataSourceFactory ?: DefaultDataSource.Factory(context)

        val mediaSourceFactory = r_2(
            dataSourceFactory,
            ExtractorsFactory()
        )
        // License options take effect only when both licenseOptions and contentDrm are given;
        // either one alone is ignored.
        if (licenseOptions != null && contentDrm != null) {
            mediaSourceFactory.d = com.google.android.material.button.a_2(licenseOptions, 14)
            mediaSourceFactory.e = contentDrm
        }
        if (drmOption != null) {
            // Resolve the DRM scheme name to its UUID.
            val uuid = when (Ascii.toLowerCase("widevine")) {
                "playready" -> DrmUuids.PLAYREADY_UUID
                "widevine" -> DrmUuids.WIDEVINE_UUID
                "clearkey" -> DrmUuids.CLEARKEY_UUID
                else -> try {
                    // Text that is not a valid UUID throws IllegalArgumentException here, leaving
                    // uuid null so no DRM session manager is built.
                    UUID.fromString("widevine")
                } catch (e: RuntimeException) {
                    null
                }
            }
            val drmSessionManager = if (uuid != null) {
                val keyRequestParameters = HashMap<String, String>()
                val clearContentTrackTypes = IntArray(0)
                val loadErrorHandlingPolicy = ByteArrayPool(8)
                val mediaDrmProvider = b_2(8)
                val licenseUrl = drmOption.licenseUrl
                val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                // DRM_TODAY gets its own key parser; every other key type uses the default parser.
                val keyParser: DrmKeyParser = when (drmOption.keyType) {
                    DrmKeyType.DRM_TODAY -> DrmTodayKeyParser()
                    else -> DefaultDrmKeyParser()
                }
                val licenseCallback = DrmLicenseCallback(licenseUrl, httpDataSourceFactory, keyParser, drmOption.keyType)
                // Each header is written while holding the map's monitor.
                for ((key, value) in drmOption.headers) {
                    synchronized(licenseCallback.keyRequestProperties) {
                        licenseCallback.keyRequestProperties.put(key, value)
                    }
                }
                val drmTodayAttribute = drmOption.drmTodayAttribute
                // Only a non-null attribute is assigned, so the callback keeps its own value
                // otherwise.
                if (drmTodayAttribute != null) {
                    licenseCallback.drmTodayAttribute = drmTodayAttribute
                }
                DrmSessionManager(
                    uuid,
                    mediaDrmProvider,
                    licenseCallback,
                    keyRequestParameters,
                    false,
                    clearContentTrackTypes,
                    true,
                    loadErrorHandlingPolicy
                )
            } else {
                null
            }
            // Attached only when a UUID resolved; otherwise no session manager is set here.
            drmSessionManager?.let {
                mediaSourceFactory.g(com.google.android.material.button.a_2(drmSessionManager, 15))
            }
        }
        // All factory settings above must be applied before this call, since the media source is
        // built from them here.
        return mediaSourceFactory.b(mediaItem)
    }
}
