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
)
