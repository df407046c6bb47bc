package app.model

import app.content.FamilyRelationship
import kotlinx.serialization.Serializable

/**
 * A missing name decodes as "" and a missing relationship as FamilyRelationship.UNKNOWN.
 */
@Serializable
data class FamilyMemberResponse(
    val name: String = "",
    val relationship: FamilyRelationship = FamilyRelationship.UNKNOWN
) {
    /** Used by FamilyMemberResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, name: String?, relationship: FamilyRelationship?) : this(
        if (seen and 1 == 0) "" else name!!,
        if (seen and 2 == 0) FamilyRelationship.UNKNOWN else relationship!!,
    )
}
