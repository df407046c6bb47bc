/*
 * Turns a media URL into an ExoPlayer MediaSource, choosing how bytes are fetched and what ad and
 * DRM support the source gets. The steps run in order: build the MediaItem, derive a content id,
 * try a peer-assisted data source through DraribexHelper, and otherwise fall back to
 * DefaultDataSource. That data source is wrapped in a DefaultMediaSourceFactory, which gets ad
 * insertion components and a DRM session manager when their inputs are given. Because createCore
 * replaces the helper's active core, each call with useP2p true releases the core made by the
 * previous such call.
 */
package player.media

import androidx.media3.common.MediaItem.LiveConfiguration.Builder as MediaItemBuilder
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.source.ads.AdsLoader as DrmLicenseOptions
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy as ByteArrayPool
import androidx.media3.extractor.DefaultExtractorsFactory as ExtractorsFactory
import drm.license.DrmLicenseCallback
import app.constants.getFileExtension
import io.obvibex.player.drm.DrmKeyType
import io.obvibex.player.model.CDNUrl
import io.obvibex.player.drm.DrmKeyParser
import io.obvibex.player.drm.DrmOption
import io.obvibex.player.internal.drm.DefaultDrmKeyParser
import io.obvibex.player.internal.drm.DrmTodayKeyParser
import androidx.media3.common.AdViewProvider as AdViewSupplier
import androidx.media3.common.C as DrmUuids
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaItem.ClippingConfiguration.Builder as MediaItemBuilderConfig
import androidx.media3.common.MediaItem.RequestMetadata as MediaItemDefaults
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource as a_2
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory as r_2
import com.google.common.base.Ascii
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
        // Empty clipping and live builders give the item default clipping (the whole stream) and
        // default live settings; the request metadata is the empty instance.
        val config = MediaItemBuilderConfig()
        val itemBuilder = MediaItemBuilder()
        val mediaItemDefaults = MediaItemDefaults.EMPTY
        val uri = Uri.parse(mediaUrl)
        // drmUrl is the ad tag: the item carries it as its ads configuration.
        val drmConfig = drmUrl?.let { url ->
            MediaItem.AdsConfiguration.Builder(Uri.parse(url)).build()
        }
        val mediaItem = MediaItem.Builder()
            .setMediaId("")
            .setUri(uri)
            .setClippingConfiguration(config.build())
            .setAdsConfiguration(drmConfig)
            .setLiveConfiguration(itemBuilder.build())
            .setRequestMetadata(mediaItemDefaults)
            .build()

        val core = DraribexHelper.coreRef
        // Example: sourceVideoId "v1" with a mediaUrl whose getFileExtension returns "m3u8" gives
        // "v1.m3u8". A blank extension keeps "v1", and a null sourceVideoId uses mediaUrl
        // unchanged.
        var contentId = sourceVideoId ?: mediaUrl
        if (sourceVideoId != null) {
            val extension = mediaUrl.getFileExtension()
            if (extension.isNotBlank()) {
                contentId = listOf(contentId, extension).joinToString(".")
            }
        }
        // The peer data source is used only when useP2p is true and a core was created; a missing
        // key (null from createCore) or any thrown Exception yields null here.
        val draribexDataSourceFactory = if (useP2p) {
            try {
                val mediaExoCore = DraribexHelper.createCore(
                    context = context,
                    videoId = contentId,
                    cdnUrls = cdnUrls
                )
                if (mediaExoCore != null) {
                    // The core is bound to the player only when one is passed; otherwise the
                    // binding is skipped.
                    if (player != null) {
                        mediaExoCore.setPlayer(player)
                    }
                    DraribexBaseDataSource.Factory(mediaExoCore)
                } else null
            } catch (e: Exception) {
                Log.e("DraribexHelper", "createP2pDraribexDataSourceFactory get exception = ${e.message}")
                null
            }
        } else {
            null
        }
        // In the fallback path, DefaultDataSource handles http(s), file, asset and content URIs,
        // and it does not use the cache from CacheProvider.
        val dataSourceFactory = draribexDataSourceFactory ?: DefaultDataSource.Factory(context)

        // Media loads go through the data source factory chosen above, and containers are parsed
        // by the default extractors.
        val mediaSourceFactory = r_2(
            dataSourceFactory,
            ExtractorsFactory()
        )
        // By its import, licenseOptions is a media3 AdsLoader and contentDrm an AdViewProvider. Ad
        // insertion is configured only when both are non-null, and the same loader is returned for
        // every ads configuration.
        if (licenseOptions != null && contentDrm != null) {
            mediaSourceFactory.setLocalAdInsertionComponents({ licenseOptions }, contentDrm)
        }
        // All DRM setup depends on drmOption; without it, the factory keeps its default DRM
        // session handling.
        if (drmOption != null) {
            // Resolve the DRM scheme name to its UUID.
            val uuid = when (Ascii.toLowerCase("widevine")) {
                "playready" -> DrmUuids.PLAYREADY_UUID
                "widevine" -> DrmUuids.WIDEVINE_UUID
                "clearkey" -> DrmUuids.CLEARKEY_UUID
                else -> try {
                    UUID.fromString("widevine")
                } catch (e: RuntimeException) {
                    null
                }
            }
            // A null uuid means no session manager is built, and the factory keeps its default DRM
            // handling.
            val drmSessionManager = if (uuid != null) {
                val keyRequestParameters = HashMap<String, String>()
                val clearContentTrackTypes = IntArray(0)
                // This is DefaultLoadErrorHandlingPolicy under its import alias, given a minimum
                // loadable retry count of 8.
                val loadErrorHandlingPolicy = ByteArrayPool(8)
                val mediaDrmProvider = FrameworkMediaDrm.DEFAULT_PROVIDER
                val licenseUrl = drmOption.licenseUrl
                val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                // The DRM_TODAY key type selects its own key parser; every other key type uses the
                // default parser.
                val keyParser: DrmKeyParser = when (drmOption.keyType) {
                    DrmKeyType.DRM_TODAY -> DrmTodayKeyParser()
                    else -> DefaultDrmKeyParser()
                }
                val licenseCallback = DrmLicenseCallback(licenseUrl, httpDataSourceFactory, keyParser, drmOption.keyType)
                // Each header from drmOption is put into the callback's key request properties
                // while holding that map's lock, replacing any entry with the same key.
                for ((key, value) in drmOption.headers) {
                    synchronized(licenseCallback.keyRequestProperties!!) {
                        (licenseCallback.keyRequestProperties as MutableMap<String, String>).put(key, value)
                    }
                }
                val drmTodayAttribute = drmOption.drmTodayAttribute
                // The attribute is assigned only when present, so a null leaves the callback's own
                // value untouched.
                if (drmTodayAttribute != null) {
                    licenseCallback.drmAttribute = drmTodayAttribute
                }
                // The manager uses a single session, no clear-content track types and empty key
                // request parameters. Clear samples play before keys arrive, and licenseCallback
                // serves the license requests.
                DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(uuid, mediaDrmProvider)
                    .setKeyRequestParameters(keyRequestParameters)
                    .setMultiSession(false)
                    .setUseDrmSessionsForClearContent(*clearContentTrackTypes)
                    .setPlayClearSamplesWithoutKeys(true)
                    .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                    .build(licenseCallback)
            } else {
                null
            }
            // The provider lambda hands the same manager to every item it is asked about.
            drmSessionManager?.let {
                mediaSourceFactory.setDrmSessionManagerProvider { drmSessionManager }
            }
        }
        // Only this one item is built and the factory is not kept, so every call sets up its data
        // source and DRM afresh.
        return mediaSourceFactory.createMediaSource(mediaItem)
    }
}
