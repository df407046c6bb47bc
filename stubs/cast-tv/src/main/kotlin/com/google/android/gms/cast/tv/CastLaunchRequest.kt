// Stand-in for com.google.android.gms.cast.tv.CastLaunchRequest (play-services-cast-tv, not served).
package com.google.android.gms.cast.tv

import com.google.android.gms.cast.CredentialsData

class CastLaunchRequest(val credentialsData: CredentialsData?)
