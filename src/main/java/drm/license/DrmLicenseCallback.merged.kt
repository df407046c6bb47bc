/*
 * Holds one set of untyped fields that three constructors fill with different kinds of objects,
 * and each method casts those fields back to the kinds it needs, so the constructor used decides
 * which methods fit the object. After the extractors-and-subtitles constructor, two fields act as
 * caches keyed by content type: getMediaSourceFactorySupplier builds and keeps one supplier per
 * type, and createMediaSource takes a D_2 from that supplier, configures it once and keeps it.
 * After the player constructor, release invokes a callback, cancels the job kept in drmAttribute
 * and may launch a replacement in the stored scope.
 */
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.BasePlayer
import app.player3.PlayerStarter
import app.player3.PlayerAction
import app.events.EventCallback
import app.coroutine4.Job
import app.coroutine4.CoroutineScope
import app.coroutine4.CompletableJob
import app.coroutine4.BuildersKt2
import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.D_2
import androidx.media3.exoplayer.source.p_2
import app.media3.SubtitleParserFactory
import app.player3.BufferLoop
import audio.ExtractorsFactory
import media.supplier.FactorySupplier
import com.google.common.base.Supplier

// Parts R8 merged into DrmLicenseCallback that are not the licence callback: media3's
// DefaultMediaSourceFactory delegate-factory loader (createMediaSource, the factory suppliers) and the
// app player monitor's constructors and buffer loop (app/player3), which go back with the player code.
class DrmLicenseCallbackMerged {
    constructor(
        exoPlayerInstance: ExoPlayer?,
        scope: CoroutineScope,
        mediaItemTagListener: EventCallback?,
        localizedMessageProvider: PlayerAction?,
        mediaItemTagProvider: EventCallback?
    ) {
        // Player, scope, listener, action and provider go into the shared fields that release
        // later casts back to ExoPlayer, CoroutineScope, PlayerAction and EventCallback.
        defaultLicenseUrl = exoPlayerInstance
        httpDataSourceFactory = scope
        drmKeyParser = mediaItemTagListener
        drmLicenseType = localizedMessageProvider
        keyRequestProperties = mediaItemTagProvider
    }

    constructor(context: Context?) {
        defaultLicenseUrl = context
        httpDataSourceFactory = ContextDefaults.INSTANCE
        drmLicenseType = DefaultValues.PRIMARY
        keyRequestProperties = DefaultValues.SECONDARY
    }

    constructor(
        extractorsFactory: ExtractorsFactory?,
        subtitleParserFactory: SubtitleParserFactory?
    ) {
        defaultLicenseUrl = extractorsFactory
        keyRequestProperties = subtitleParserFactory
        // Both caches start empty, and the flag set next is handed to every D_2 through e() in
        // createMediaSource.
        httpDataSourceFactory = HashMap<Int, Supplier<*>>()
        drmKeyParser = HashMap<Int, D_2>()
        forceDefaultLicenseUrl = true
    }

    /**
     * Returns the cached media source factory for [contentType], creating and configuring it on first use.
     */
    fun createMediaSource(contentType: Int): D_2 {
        val mediaSources = drmKeyParser as HashMap<Int, D_2>
        // A D_2 already built for this content type is returned as it is, so configuration runs at
        // most once per type.
        val cached = mediaSources[contentType]
        if (cached != null) {
            return cached
        }
        val result = getMediaSourceFactorySupplier(contentType).get() as D_2
        // The a_2 config is applied only when drmAttribute holds one; a null value skips that
        // step.
        val config = drmAttribute as com.google.android.material.button.a_2?
        if (config != null) {
            result.a(config)
        }
        result.c(keyRequestProperties as SubtitleParserFactory?)
        result.e(forceDefaultLicenseUrl)
        result.d()
        // The D_2 is stored only after c(), e() and d() have run, so later callers get the
        // configured instance.
        mediaSources[contentType] = result
        return result
    }

    fun getMediaSourceFactorySupplier(contentType: Int): Supplier<*> {
        val mediaSourceFactorySuppliers = httpDataSourceFactory as HashMap<Int, Supplier<*>>
        val cached = mediaSourceFactorySuppliers[contentType]
        if (cached != null) {
            return cached
        }
        val factory = drmLicenseType as DataSource.Factory
        // DASH, SS and HLS wrap their factory class with the data source factory and indexes 0, 1
        // and 2. RTSP is loaded by class name without that factory. OTHER passes this object. Any
        // other value throws before anything is cached.
        val mediaSourceFactorySupplier: Supplier<*> = when (contentType) {
            C.CONTENT_TYPE_DASH ->
                p_2(DashMediaSource.Factory::class.java.asSubclass(D_2::class.java), factory, 0)

            C.CONTENT_TYPE_SS ->
                p_2(SsMediaSource.Factory::class.java.asSubclass(D_2::class.java), factory, 1)

            C.CONTENT_TYPE_HLS ->
                p_2(HlsMediaSource.Factory::class.java.asSubclass(D_2::class.java), factory, 2)

            C.CONTENT_TYPE_RTSP ->
                FactorySupplier(
                    Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource\$Factory")
                        .asSubclass(D_2::class.java),
                    5
                )

            C.CONTENT_TYPE_OTHER -> p_2(this, factory, 3)

            else -> throw IllegalArgumentException("Unrecognized contentType: $contentType")
        }
        // Caching the supplier means each content type's branch above runs once.
        mediaSourceFactorySuppliers[contentType] = mediaSourceFactorySupplier
        return mediaSourceFactorySupplier
    }

    /**
     * Returns Nothing because it runs BufferLoop inside coroutineScope and ends only by throwing,
     * for example on cancellation.
     */
    suspend fun runBufferLoop(): Nothing =
        BuildersKt2.coroutineScope(BufferLoop(this, null))

    /**
     * Runs the update callback and, when enabled, restarts the playback job.
     */
    fun release() {
        (keyRequestProperties as EventCallback).invoke()
        // With the flag off, only the callback runs and no job is cancelled or started.
        if (!forceDefaultLicenseUrl) {
            return
        }
        // The previous job is cancelled first, so at most one job started here stays in
        // drmAttribute.
        val exoHlsDrmJob: Job? = drmAttribute as CompletableJob?
        exoHlsDrmJob?.cancel(null)
        if (((defaultLicenseUrl as ExoPlayer) as BasePlayer).isCommandAvailable(16) &&
            (drmLicenseType as PlayerAction).invoke() as Boolean
        ) {
            // The new job is kept in drmAttribute so that the next release can cancel it.
            drmAttribute = BuildersKt2.launch(
                httpDataSourceFactory as CoroutineScope,
                null,
                null,
                PlayerStarter(this, null),
                3
            )
        }
    }

}
