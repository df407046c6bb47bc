/*
 * Parses DRMtoday licence responses and travels through a Parcel. It holds no state, so writing
 * writes nothing and reading builds a fresh parser.
 */
package io.obvibex.player.internal.drm

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import io.obvibex.player.drm.DrmKeyParser
import org.json.JSONObject

/** DRMtoday's Widevine proxy answers JSON whose "license" holds the licence in Base64. */
class DrmTodayKeyParser() : DrmKeyParser {
    /**
     * getString throws JSONException when "license" is absent, and a bad Base64 text makes decode
     * throw; neither is caught here.
     */
    override fun parse(json: String): ByteArray = Base64.decode(JSONObject(json).getString("license"), Base64.DEFAULT)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object CREATOR : Parcelable.Creator<DrmTodayKeyParser> {
        override fun createFromParcel(source: Parcel): DrmTodayKeyParser = DrmTodayKeyParser()

        override fun newArray(size: Int): Array<DrmTodayKeyParser?> = arrayOfNulls(size)
    }
}
