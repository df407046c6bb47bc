package com.draribex.plugin.manifest.HLS.parser

import android.os.Parcel
import android.os.Parcelable
import app.content.serializers.MultiTypeParcelCreator

/** The DRM data of an HLS playlist, kept as an opaque parcelable by the playlists that carry it. */
class DrmInitData() : Parcelable {
    /** Read back by the shared creator; this type writes no state. */
    constructor(parcel: Parcel) : this()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrmInitData> = MultiTypeParcelCreator(24)
    }
}
