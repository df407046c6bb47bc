/*
 * Handles Cast senders connecting and disconnecting. A newly connected sender makes the receiver
 * tell other senders to disconnect, and the sender's launch credentials are parsed into a device
 * name that is handed to the app's live activities. Connect events reach every activity
 * implementing EventListener2, while disconnect events reach only those that are also resumed.
 */
package app.di

import kotlinx.serialization.ContextualSerializer
import androidx.lifecycle.LifecycleOwner as LifecycleActivity
import androidx.lifecycle.LifecycleRegistry as C_2
import androidx.lifecycle.Lifecycle.State as q
import app.cast.CastMessage
import app.cast.EventListener2
import com.google.android.gms.cast.CredentialsData
import com.google.android.gms.cast.tv.CastLaunchRequest
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.SenderDisconnectedEventInfo
import com.google.android.gms.cast.tv.SenderInfo
import app.serialization.AppConfig as JsonProvider
import org.json.JSONException
import org.json.JSONObject
import cast.sender.SenderDeviceInfo
import vn.norsato.seenow.tv.MainApplication

class CastReceiverCallback(
    val application: MainApplication
) : CastReceiverContext.EventCallback() {
    override fun onSenderConnected(senderInfo: SenderInfo) {
        // A sender with the gms_cast_mrp prefix skips this block but still reaches the credential
        // step below.
        if (!senderInfo.senderId.startsWith("gms_cast_mrp", false)) {
            val existingSenders = CastReceiverContext.getInstance().senders.filterNot {
                it.senderId.startsWith("gms_cast_mrp", false)
            }
            // Applies only when more than one unprefixed sender is listed. Every listed sender
            // whose id differs from the new one gets the message, so A, B and a new C means A and
            // B are told.
            if (existingSenders.size > 1) {
                val newSenderId = senderInfo.senderId
                existingSenders.forEach { existingSender ->
                    if (existingSender.senderId != newSenderId) {
                        val message = CastMessage.forceDisconnectMessage
                        // Serialized to JSON through a contextual serializer for the message's
                        // type parameter, then sent on the receiver's custom namespace.
                        val messageStr = JsonProvider.json.encodeToString(CastMessage.serializer(ContextualSerializer(Any::class)), message)
                        CastReceiverContext.getInstance().sendMessage(
                            "urn:x-cast:com.example.receiver.atv",
                            existingSender.senderId,
                            messageStr
                        )
                    }
                }
            }
        }
        val launchRequest: CastLaunchRequest = senderInfo.castLaunchRequest
        val credentialsData: CredentialsData? = launchRequest.credentialsData
        val credentials: String? = credentialsData?.credentials
        // With no credentials data or string, no listener is told. A missing deviceName becomes an
        // empty string, and with malformed JSON no listener is told.
        val senderDeviceInfo = if (credentialsData != null && credentials != null) {
            val deviceName: String = try { JSONObject(credentials).optString("deviceName") } catch (e: JSONException) { return }
            SenderDeviceInfo(deviceName, credentialsData.credentialsType)
        } else {
            null
        }
        if (senderDeviceInfo == null) return
        // Collected references yield null and are skipped by the safe cast.
        application.activities.forEach {
            (it.get() as? EventListener2)?.onOpen(senderDeviceInfo)
        }
    }

    override fun onSenderDisconnected(eventInfo: SenderDisconnectedEventInfo) {
        val launchRequest: CastLaunchRequest = eventInfo.senderInfo.castLaunchRequest
        val credentialsData: CredentialsData? = launchRequest.credentialsData
        val credentials: String? = credentialsData?.credentials
        // Parsed as on connect: missing credentials or malformed JSON end the callback without
        // telling anyone.
        val senderDeviceInfo = if (credentialsData != null && credentials != null) {
            val deviceName: String = try { JSONObject(credentials).optString("deviceName") } catch (e: JSONException) { return }
            SenderDeviceInfo(deviceName, credentialsData.credentialsType)
        } else {
            null
        }
        if (senderDeviceInfo == null) return
        application.activities.forEach {
            val activity = it.get()
            // Every activity checked here must use a LifecycleRegistry, or the cast throws; only
            // activities whose state is RESUMED get onClose.
            if (activity is EventListener2 && activity is LifecycleActivity &&
                (activity.lifecycle as C_2).currentState >= q.RESUMED
            ) {
                activity.onClose(senderDeviceInfo)
            }
        }
    }
}
