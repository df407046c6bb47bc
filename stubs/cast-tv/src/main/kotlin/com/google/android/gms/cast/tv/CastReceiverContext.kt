// Stand-in for com.google.android.gms.cast.tv.CastReceiverContext (play-services-cast-tv, not served):
// the members the app calls. No Cast sender or Cast framework exists here: senders are connected and
// media intents delivered by the code that drives it (tests, examples), nothing arrives on its own.
package com.google.android.gms.cast.tv

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.cast.tv.media.MediaManager

class CastReceiverContext private constructor(val context: Context) {

    /** Events about the senders connected to this receiver. */
    abstract class EventCallback {
        open fun onSenderConnected(senderInfo: SenderInfo) {}

        open fun onSenderDisconnected(eventInfo: SenderDisconnectedEventInfo) {}
    }

    /** The options from the app's ReceiverOptionsProvider (manifest meta-data), or defaults. */
    val options: CastReceiverOptions = readOptions(context)

    val mediaManager: MediaManager = MediaManager()

    private val connected = mutableListOf<SenderInfo>()
    private val callbacks = mutableListOf<EventCallback>()

    var isStarted: Boolean = false
        private set

    /** Messages sent to senders, as (namespace, senderId, message); a null senderId is a broadcast. */
    val sentMessages = mutableListOf<Triple<String, String?, String>>()

    val senders: List<SenderInfo>
        get() = connected.toList()

    fun start() {
        isStarted = true
    }

    fun stop() {
        isStarted = false
    }

    fun registerEventCallback(callback: EventCallback) {
        callbacks += callback
    }

    fun unregisterEventCallback(callback: EventCallback) {
        callbacks -= callback
    }

    fun sendMessage(namespace: String, senderId: String?, message: String) {
        sentMessages += Triple(namespace, senderId, message)
        println("[cast stand-in] message to ${senderId ?: "every sender"} on $namespace: $message")
    }

    /**
     * What the Cast framework does when a sender connects: the launch request goes through the
     * receiver's LaunchRequestChecker; a refused launch connects nothing. Returns whether it connected.
     */
    fun connectSender(senderInfo: SenderInfo): Boolean {
        val checker = options.launchRequestChecker
        if (checker != null && checker.checkLaunchRequestSupported(senderInfo.castLaunchRequest).result != true) {
            return false
        }
        connected += senderInfo
        callbacks.toList().forEach { it.onSenderConnected(senderInfo) }
        return true
    }

    fun disconnectSender(senderId: String) {
        val senderInfo = connected.firstOrNull { it.senderId == senderId } ?: return
        connected -= senderInfo
        callbacks.toList().forEach { it.onSenderDisconnected(SenderDisconnectedEventInfo(senderInfo)) }
    }

    companion object {
        const val RECEIVER_OPTIONS_PROVIDER_CLASS_NAME =
            "com.google.android.gms.cast.tv.RECEIVER_OPTIONS_PROVIDER_CLASS_NAME"

        private var instance: CastReceiverContext? = null

        @JvmStatic
        fun initInstance(context: Context) {
            if (instance == null) instance = CastReceiverContext(context.applicationContext ?: context)
        }

        @JvmStatic
        fun getInstance(): CastReceiverContext =
            instance ?: throw IllegalStateException("CastReceiverContext.initInstance was not called")

        private fun readOptions(context: Context): CastReceiverOptions {
            val meta = try {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            val providerName = meta?.getString(RECEIVER_OPTIONS_PROVIDER_CLASS_NAME)
                ?: return CastReceiverOptions.Builder(context).build()
            val provider = Class.forName(providerName).getDeclaredConstructor().newInstance() as ReceiverOptionsProvider
            return provider.getOptions(context)
        }
    }
}
