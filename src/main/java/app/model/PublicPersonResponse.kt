package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

/**
 * Property order fixes the slot positions in the serializers table below.
 */
@Serializable
public data class PublicPersonResponse(
    public val id: String = "",
    public val name: String = "",
    public val studioProfileID: String? = null,
    public val imageURL: String? = null,
    public val biography: List<RichTextBlockResponse> = emptyList(),
    public val dateOfBirth: String? = null,
    public val locationOfBirth: String? = null,
    public val nationalities: List<String> = emptyList(),
    public val height: Int? = null,
    public val familyMembers: List<FamilyMemberResponse> = emptyList(),
    public val contestTitle: String? = null,
    public val activeYear: Int? = null,
    public val inactiveYear: Int? = null
) {

    public companion object {
    /**
     * One slot per constructor property in declaration order, 13 in all. List adapters sit at
     * biography (4), nationalities (7) and familyMembers (9). Adding or moving a property means
     * shifting this array to match.
     */
    public val serializers: Array<KSerializer<*>?> =
        arrayOf(null, null, null, null, ListSerializerAdapter(RichTextBlockResponseSerializer), null, null, ListSerializerAdapter(String.serializer()), null, ListSerializerAdapter(FamilyMemberResponseSerializer), null, null, null)
    }
}
