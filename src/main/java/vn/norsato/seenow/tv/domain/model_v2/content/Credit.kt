/*
 * Pairs an optional PublicPerson with an optional StudioProfile and parcels each behind a presence
 * int: 0 for null, or 1 followed by the object's own writeToParcel output.
 */
package vn.norsato.seenow.tv.domain.model_v2.content

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreators
import vn.norsato.seenow.a.domain.models.v2.PublicPerson
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

public data class Credit(
    val person: PublicPerson?,
    val studioProfile: StudioProfile?
) : Parcelable {
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Credit> = ParcelCreators(26)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // With both null the parcel holds just two zeros; a reader must check each flag before
        // reading the object it guards.
        if (person == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            person.writeToParcel(dest, flags)
        }
        if (studioProfile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            studioProfile.writeToParcel(dest, flags)
        }
    }
}
