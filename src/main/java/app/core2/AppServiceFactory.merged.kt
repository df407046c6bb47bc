/*
 * Provides several library services from one class that holds only a type code and a context:
 * emoji metadata loading on a background thread, font loading from resources (suspending or
 * blocking), database open helpers, and media codec adapters chosen by API level. Each method
 * reads only the constructor's type and context, not state left by another method, so no call
 * order is needed. Font requests in both loaders end by applying the request's settings to the
 * loaded typeface.
 */
package app.core2

import app.codec.CodecAdapter
import app.codec.CodecAdapterFactory
import app.codec.TrackTypeSupplier
import app.core.SyncAdapterFactory
import app.database.DatabaseCallback
import app.db.DatabaseFactory
import app.db.DatabaseHelper
import app.db.framework.DatabaseOpenHelper
import app.emoji.MetadataLoader
import app.emoji.NamedThreadFactory
import app.fontloading.FontLoadingModes
import app.fonts.FontLoadCallback
import app.fonts.ResourceFont
import app.loader.ContextLoader
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderOptions
import app.media.DeviceResponse
import app.media.MediaSession2
import app.mime.RemoveSavedContinuation
import app.player3.UiHelpers
import app.task.DrmTodayPayload
import app.typeface.applyFontSettings
import app.ui.dispatch.AsyncAdapterFactory
import app.util.Preconditions
import app.util.UpsertDeviceContinuation
import android.graphics.Typeface
import android.util.TypedValue
import java.io.IOException
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import download.DownloadController
import android.content.Context

// Library classes R8 merged into AppServiceFactory (EmojiCompat's initializer, Compose's font loader,
// Room's open-helper factory, media3's codec adapter factory): not the app's own code, kept out of the build.
class AppServiceFactoryMerged(val type: Int, val context: Context) : DatabaseFactory,
    CodecAdapterFactory,
    MetadataLoader,
    LoaderFactory
{
    override fun initialize(callback: UiHelpers) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer", 0)
        // A pool with no core threads, one thread at most and a 15-second idle timeout, so loading
        // runs off the caller's thread and no thread stays alive after the work ends.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(DeviceResponse(this, 10, callback, executor))
    }

    /**
     * Asynchronously loads a font Typeface using the passed request.
     *
     * @param request the parameters for loading the font
     */
    suspend fun loadFontSuspend(request: ResourceFont): Typeface? {
        val fontContext = context
        if (request !is ResourceFont) {
            throw IllegalArgumentException("Unknown font type: $request")
        }
        // Suspends until FontLoadCallback resumes the continuation with the loaded typeface or a
        // failure.
        val typeface: Typeface? = suspendCancellableCoroutine {
            val resId = request.resId
            val callback = FontLoadCallback(it, request)
            // On a restricted context no load is tried; the callback is told to fail with code -4
            // instead.
            if (fontContext.isRestricted) {
                callback.callbackFailAsync(-4, null)
            } else {
                DrmTodayPayload.loadFont(fontContext, resId, TypedValue(), 0, callback, false, false)
            }
        }
        // Settings are applied to whatever the load returned, which may be null.
        return typeface.applyFontSettings(request.settings, fontContext)
    }

    override fun createLoader(options: LoaderOptions): Loader = when (type) {
        // Type 6 builds its loader with 0, every other type with 1.
        6 -> ContextLoader(context, 0)
        else -> ContextLoader(context, 1)
    }

    // Strategy 0 throws on a missing font, strategy 1 returns null for it, and strategy 2 throws
    // because only the suspending loader handles it. Any other strategy throws as well.
    fun loadFontSync(request: ResourceFont): Typeface? {
        return if (request is ResourceFont) {
            val strategy = request.loadingStrategy
            val typeface = when {
                FontLoadingModes.isSame(strategy, 0) -> {
                    // The !! turns a missing font into a NullPointerException, which this strategy
                    // lets reach the caller.
                    DrmTodayPayload.getFont(context, request.resId)!!
                }

                // Mode 1 tolerates load failures and yields null instead
                FontLoadingModes.isSame(strategy, 1) -> {
                    // Any failure here, including the null check, becomes a null typeface.
                    runCatching { DrmTodayPayload.getFont(context, request.resId)!! }.getOrNull()
                }

                FontLoadingModes.isSame(strategy, 2) -> {
                    throw UnsupportedOperationException("Unsupported Async font load path")
                }
                else -> throw IllegalArgumentException("Unknown loading type ${FontLoadingModes.describe(request.loadingStrategy)}")
            }
            typeface.applyFontSettings(request.settings, context)
        } else {
            null
        }
    }

    override fun createDatabase(configuration: MediaSession2): DatabaseHelper {
        val appContext = context
        val holder = configuration.holder
        val callback = holder as DatabaseCallback
        val name = configuration.state
        val string = name as String?
        if (string == null || string.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        } else {
            // Builds a new configuration from the name and callback with the last flag set to
            // true; the helper below takes all four of its values from this new configuration, not
            // from the one passed in.
            val session = MediaSession2(appContext, string, callback, true)
            val upstream = session.upstream
            val sessionContext = upstream as Context
            val closed = session.closed
            val state = session.state
            val databaseName = state as String
            val sessionHolder = session.holder
            val sessionCallback = sessionHolder as DatabaseCallback
            val helper = DatabaseOpenHelper(sessionContext, databaseName, sessionCallback, closed)
            return helper
        }
    }

    @Throws(IOException::class)
    override fun createMediaCodecAdapter(controller: DownloadController): CodecAdapter {
        // Asynchronous adapters on API 31+, or from API 28 on devices with the Amazon TV screen feature
        if (UpsertDeviceContinuation.sdkInt >= 23 && (UpsertDeviceContinuation.sdkInt >= 31 || (context != null && UpsertDeviceContinuation.sdkInt >= 28 && context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")))) {
            // One track type, read from the controller, feeds both the log line and the two
            // suppliers given to the asynchronous factory.
            val trackType = RemoveSavedContinuation.trackTypeOf((controller.pending as androidx.media3.common.b_2).n)
            Preconditions.v(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type " + UpsertDeviceContinuation.trackTypeName(trackType)
            )
            return AsyncAdapterFactory(TrackTypeSupplier(trackType, 0), TrackTypeSupplier(trackType, 1)).createMediaCodecAdapter(controller)
        }
        // Any device failing the test above gets the synchronous factory. For example, API 31
        // always goes asynchronous, API 29 only with the TV screen feature, and API 27 never.
        return SyncAdapterFactory(27).createMediaCodecAdapter(controller)
    }

}
