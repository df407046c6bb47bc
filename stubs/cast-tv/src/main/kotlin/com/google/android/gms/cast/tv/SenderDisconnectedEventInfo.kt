// Stand-in for com.google.android.gms.cast.tv.SenderDisconnectedEventInfo (play-services-cast-tv, not served).
package com.google.android.gms.cast.tv

class SenderDisconnectedEventInfo(val senderInfo: SenderInfo)
