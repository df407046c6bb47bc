package io.obvibex.player.internal.drm

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import io.obvibex.player.drm.DrmKeyParser
import org.json.JSONException
import org.json.JSONObject

/**
 * A licence server answering JSON gives the licence in Base64 under "license"; any other answer
 * fails to parse and the raw response is used as the licence.
 */
class DefaultDrmKeyParser() : DrmKeyParser {
    override fun parse(json: String): ByteArray {
        val license = JSONObject(json).optString("license")
        if (license.isEmpty()) {
            throw JSONException("No license in the response")
        }
        return Base64.decode(license, Base64.DEFAULT)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object CREATOR : Parcelable.Creator<DefaultDrmKeyParser> {
        override fun createFromParcel(source: Parcel): DefaultDrmKeyParser = DefaultDrmKeyParser()

        override fun newArray(size: Int): Array<DefaultDrmKeyParser?> = arrayOfNulls(size)
    }
}
