/*
 * Holds two optional color strings with value equality. Instances can be read through
 * kotlinx.serialization and written to an Android Parcel.
 */
package vn.norsato.seenow.tv.domain.model_v2.content

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreators
import kotlinx.serialization.Serializable

/**
 * Both properties default to null, so input without a key leaves that color null. The
 * three-argument constructor keeps startColor only when mask0 has bit 1 set, and endColor only
 * when it has bit 2 set. For example, mask0 = 2 yields (null, endColor).
 */
@Serializable
class GradientColor(
    val startColor: String? = null,
    val endColor: String? = null,
) : Parcelable {
    /** Used by GradientColorSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(mask0: Int, startColor: String?, endColor: String?) : this(
        if (mask0 and 1 == 0) null else startColor,
        if (mask0 and 2 == 0) null else endColor,
    )


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GradientColor) return false

        if (startColor != other.startColor) return false
        if (endColor != other.endColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startColor?.hashCode() ?: 0
        result = 31 * result + (endColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GradientColor(startColor=$startColor, endColor=$endColor)"
    }

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * writeString accepts null, so neither color needs a presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(startColor);
        dest.writeString(endColor);
    }

    companion object {
        // shared creator, the argument selects which type it builds
        @JvmField
        val CREATOR = ParcelCreators<GradientColor>(29);
    }
}
