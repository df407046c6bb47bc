/*
 * Models a person's public profile: identity, biography blocks, birth details, nationalities,
 * height, family members and active years. Every field has a default, so the class can be built
 * from partial data. In the secondary constructor, bit 1 shl n of seen marks field n as present.
 * For example, seen = 3 keeps id and name and resets every other field to its default. If the bit
 * for id or name is set while the argument is null, the !! throws NullPointerException.
 */
package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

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
    /** Used by PublicPersonResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, id: String?, name: String?, studioProfileID: String?, imageURL: String?, biography: List<*>?, dateOfBirth: String?, locationOfBirth: String?, nationalities: List<*>?, height: Int?, familyMembers: List<*>?, contestTitle: String?, activeYear: Int?, inactiveYear: Int?) : this(
        if (seen and 1 == 0) "" else id!!,
        if (seen and 2 == 0) "" else name!!,
        if (seen and 4 == 0) null else studioProfileID,
        if (seen and 8 == 0) null else imageURL,
        if (seen and 16 == 0) emptyList() else biography as List<RichTextBlockResponse>,
        if (seen and 32 == 0) null else dateOfBirth,
        if (seen and 64 == 0) null else locationOfBirth,
        if (seen and 128 == 0) emptyList() else nationalities as List<String>,
        if (seen and 256 == 0) null else height,
        if (seen and 512 == 0) emptyList() else familyMembers as List<FamilyMemberResponse>,
        if (seen and 1024 == 0) null else contestTitle,
        if (seen and 2048 == 0) null else activeYear,
        if (seen and 4096 == 0) null else inactiveYear,
    )

    public companion object {
    // The thirteen slots follow the constructor order. Slots 4, 7 and 9 hold list serializers for
    // biography, nationalities and familyMembers, and the other slots are null.
    public val serializers: Array<KSerializer<*>?> =
        arrayOf(null, null, null, null, ListSerializerAdapter(RichTextBlockResponseSerializer), null, null, ListSerializerAdapter(String.serializer()), null, ListSerializerAdapter(FamilyMemberResponseSerializer), null, null, null)
    }
}
