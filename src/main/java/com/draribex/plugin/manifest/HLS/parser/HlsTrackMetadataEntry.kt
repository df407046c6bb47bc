package com.draribex.plugin.manifest.HLS.parser

import android.os.Parcel
import android.os.Parcelable
import app.content.serializers.MultiTypeParcelCreator

/** The HLS metadata of a track, kept as an opaque parcelable. */
class HlsTrackMetadataEntry() : Parcelable {
    /** Read back by the shared creator; this type writes no state. */
    constructor(parcel: Parcel) : this()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HlsTrackMetadataEntry> = MultiTypeParcelCreator(25)
    }
}
