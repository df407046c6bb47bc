// Stand-in for com.google.android.gms.cast.tv.ReceiverOptionsProvider (play-services-cast-tv, not
// served): named in the manifest meta-data RECEIVER_OPTIONS_PROVIDER_CLASS_NAME.
package com.google.android.gms.cast.tv

import android.content.Context

interface ReceiverOptionsProvider {
    fun getOptions(context: Context): CastReceiverOptions
}
