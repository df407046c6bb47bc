package com.draribex.plugin.manifest.HLS.parser

import android.os.Parcel
import android.os.Parcelable
import app.content.serializers.MultiTypeParcelCreator

/** The metadata entries of a track, kept as an opaque parcelable. */
class Metadata() : Parcelable {
    /** Read back by the shared creator; this type writes no state. */
    constructor(parcel: Parcel) : this()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Metadata> = MultiTypeParcelCreator(26)
    }
}
