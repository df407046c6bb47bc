package vn.norsato.seenow.tv

import android.content.Intent
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import com.google.android.gms.cast.CredentialsData
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.tv.CastLaunchRequest
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.SenderInfo
import com.google.android.gms.cast.tv.media.MediaManager
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import testing.AnalyticsStandIn
import testing.BackendStandIn
import testing.adsAtTheStandIn
import testing.subscriptionV2AtTheStandIn
import java.io.File
import java.util.Optional
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread
import kotlin.system.exitProcess

/**
 * The start command (README, "Start"): the app under Robolectric against the backend stand-in.
 * Prints what the screen shows and saves it as a PNG, then reads TV-remote keys from standard
 * input, one a line (up, down, left, right, center, back, a digit, or text to type; or
 * "cast <contentId> [<contentType>]", a Cast sender's LOAD; "cast-pause", "cast-play", its PAUSE and PLAY;
 * "cast-launch", a sender's LAUNCH), and after each prints and saves the
 * screen again, until the input ends; between the keys the app runs on, its clock going with real
 * time. The analytics events the app logs are printed as they come (testing.AnalyticsStandIn).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = [AnalyticsStandIn::class], instrumentedPackages = ["com.google.firebase.analytics"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun run() {
        println("backend stand-in: " + BackendStandIn.start())
        // The simulated clock (what the framework's code reads as the time) starts in 1970: set it to the machine's, the stand-in's time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // Robolectric's device has no ANDROID_ID (a TV has one): the splash's device registration needs it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "start-tv")
        // Nor a system device name (a TV has one): the settings' app information shows it.
        Settings.Global.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVICE_NAME, "${Build.BRAND} ${Build.MODEL}")
        // Robolectric's device lists no video decoder (a TV has one): a stand-in AVC decoder (Robolectric's fake codec; the High profile and the stand-in's streams' Baseline), so that the player selects video tracks, the tracks panel offers them as qualities and a protected one meets its DRM session.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.start.avc.decoder").setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)).setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel42 }, CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileBaseline; level = CodecProfileLevel.AVCLevel42 }))
            .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).build()).build())
        // -Dstandin.ads: the remote config's video ads on, as a Firebase fetch would give them (none can be had here).
        if (System.getProperty("standin.ads") != null) adsAtTheStandIn((RuntimeEnvironment.getApplication() as MainApplication).remoteConfig)
        // -Dstandin.subscriptionV2: the subscription home (products, tiers) in the remote config, as a Firebase fetch would give it.
        if (System.getProperty("standin.subscriptionV2") != null) subscriptionV2AtTheStandIn((RuntimeEnvironment.getApplication() as MainApplication).remoteConfig)
        val screens = File(System.getProperty("start.screens", "target/screens"))
        val app = AppDriver().launch().settle()
        var step = 0
        show(app, File(screens, "screen-%02d.png".format(step)))
        // The keys are read on a thread of their own: while the next one is awaited, the app runs on as a device would.
        val lines = LinkedBlockingQueue<Optional<String>>()
        thread(isDaemon = true) {
            System.`in`.bufferedReader().lineSequence().forEach { lines.put(Optional.of(it)) }
            lines.put(Optional.empty())
        }
        while (app.runOn { lines.isNotEmpty() }.current != null) {
            val line = lines.take().orElse(null) ?: break
            if (!(castCommand(app, line) ?: if (line.startsWith("cast ")) app.send(castLoad(line)).also { if (it) connectSender() } else app.press(line))) continue
            step++
            println("\n< $line")
            show(app.settle(), File(screens, "screen-%02d.png".format(step)))
        }
    }

    /**
     * "cast <contentId> [<contentType>]": the LOAD a Cast sender sends for that content (as
     * stubs/cast-tv/README.md shows it), a GENERIC_VOD unless a type is given.
     */
    private fun castLoad(line: String): Intent {
        val words = line.trim().split(Regex("\\s+"))
        val contentId = words.getOrElse(1) { "" }
        val media = MediaInfo.Builder(contentId)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setCustomData(JSONObject(mapOf("contentId" to contentId, "contentType" to words.getOrElse(2) { "GENERIC_VOD" })))
            .build()
        return Intent(MediaManager.ACTION_LOAD)
            .putExtra(MediaManager.EXTRA_LOAD_REQUEST, MediaLoadRequestData.Builder().setMediaInfo(media).build().toJson().toString())
            .putExtra(MediaManager.EXTRA_SENDER_ID, "sender-1")
    }

    /**
     * "cast-pause" and "cast-play": the connected sender's PAUSE and PLAY, which the Cast framework hands to the
     * media manager; "cast-launch": a sender's LAUNCH of the app with no content yet, the intent going to the
     * activity the manifest names for it (the splash), its sender then connecting. Null for any other line.
     */
    private fun castCommand(app: AppDriver, line: String): Boolean? = when (val command = line.trim()) {
        "cast-pause", "cast-play" -> CastReceiverContext.getInstance().mediaManager.onNewIntent(
            Intent(if (command == "cast-pause") MediaManager.ACTION_PAUSE else MediaManager.ACTION_PLAY).putExtra(MediaManager.EXTRA_SENDER_ID, "sender-1"),
        )
        "cast-launch" -> app.send(Intent("com.google.android.gms.cast.tv.action.LAUNCH")).also { if (it) connectSender() }
        else -> null
    }

    /** The sender of the LOADs ("sender-1", a phone named "Phone") connects, as the receiver starts, if it has not yet. */
    private fun connectSender() {
        val receiver = CastReceiverContext.getInstance()
        if (receiver.senders.any { it.senderId == "sender-1" }) return
        receiver.connectSender(SenderInfo("sender-1", CastLaunchRequest(CredentialsData.Builder().setCredentials("""{"deviceName":"Phone"}""").build())))
    }

    private fun show(app: AppDriver, file: File) {
        println(app.describe())
        app.screenshot(file)?.let { println("screenshot: ${it.absolutePath}") }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(Launcher::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
