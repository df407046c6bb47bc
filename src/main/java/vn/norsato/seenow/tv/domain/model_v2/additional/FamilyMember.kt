/*
 * Holds a name and a FamilyRelationship and parcels them as two strings, the relationship as its
 * enum constant name; CREATOR comes from ParcelCreators, so its reader must follow that order.
 */
package vn.norsato.seenow.tv.domain.model_v2.additional

import android.os.Parcel
import android.os.Parcelable
import app.content.FamilyRelationship
import app.parcel.ParcelCreators

public data class FamilyMember(
    val name: String,
    val relationship: FamilyRelationship
) : Parcelable {
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<FamilyMember> = ParcelCreators(24)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(name)
        dest.writeString(relationship.name)
    }
}
