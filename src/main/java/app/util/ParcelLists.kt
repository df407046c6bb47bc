package app.util

import android.os.Parcel
import android.os.Parcelable

/** The list reading step of the fused parcel creators. */
object ParcelLists {
    /** Reads one element with [creator] into [list] and returns the next index, [index] + [step]. */
    @JvmStatic
    fun <T> addFromParcel(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<in T>, index: Int, step: Int): Int {
        list.add(creator.createFromParcel(parcel))
        return index + step
    }
}
