package app.cast

import android.content.Context
import com.google.android.gms.cast.tv.CastReceiverOptions
import com.google.android.gms.cast.tv.ReceiverOptionsProvider

/**
 * The Cast receiver's options, named in the manifest: the app's message namespace, and the launch
 * check that admits only senders whose credentials name their device.
 */
class CastReceiverOptionsProvider : ReceiverOptionsProvider {
    override fun getOptions(context: Context): CastReceiverOptions =
        CastReceiverOptions.Builder(context)
            .setCustomNamespaces(listOf("urn:x-cast:vn.norsato.vtvprime.atv"))
            .setLaunchRequestChecker(LaunchRequestValidator())
            .build()
}
