// Stand-in for com.google.android.gms.cast.tv.SenderInfo (play-services-cast-tv, not served).
package com.google.android.gms.cast.tv

class SenderInfo(val senderId: String, val castLaunchRequest: CastLaunchRequest)
