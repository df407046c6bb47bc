/*
 * Converts a UserProfileResponse with seventeen optional elements to and from any
 * kotlinx.serialization format, with alternative JSON key names for each element. The descriptor
 * lists each element followed by its JsonNames annotation, so where two names are given, JSON
 * input may use either the snake_case or the camelCase key. The nested counts objects use
 * SavedCountsResponseSerializer and LikedCountsResponse's serializer. The two list elements at
 * indices 15 and 16 take their serializers from the shared UserProfileResponse.serializers array
 * in all three methods. deserialize fills locals and a 17-bit presence mask for the constructor,
 * and serialize skips each element equal to its default unless the format requests defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.Gender
import app.content.GenderSerializer
import app.content.UserTier
import app.content.UserTierSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonNames

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object UserProfileResponseSerializer : GeneratedSerializer<UserProfileResponse> {
    /**
     * Each addElement is followed by a pushAnnotation, which attaches to the element added just
     * before it. Each pair must therefore stay together and in this order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.obvibex.io.dorleza.v2.model.UserProfileResponse",
        generatedSerializer = this,
        elementsCount = 17
    ).apply {
        addElement("id", isOptional = true)
        // JsonNames lists the names accepted when decoding JSON; encoding still writes the
        // element's own name.
        pushAnnotation(JsonNames("id"))
        addElement("fullName", isOptional = true)
        // For example, JSON input containing either "full_name" or "fullName" ends up in element
        // 1.
        pushAnnotation(JsonNames("full_name", "fullName"))
        addElement("birthDate", isOptional = true)
        pushAnnotation(JsonNames("birth_date", "birthDate"))
        addElement("email", isOptional = true)
        pushAnnotation(JsonNames("email"))
        addElement("gender", isOptional = true)
        pushAnnotation(JsonNames("gender"))
        addElement("tier", isOptional = true)
        pushAnnotation(JsonNames("tier"))
        addElement("phoneNumber", isOptional = true)
        pushAnnotation(JsonNames("phone_number", "phoneNumber"))
        addElement("avatarURL", isOptional = true)
        pushAnnotation(JsonNames("avatar_url", "avatarURL"))
        addElement("isGoogleLinked", isOptional = true)
        pushAnnotation(JsonNames("is_google_linked", "isGoogleLinked"))
        addElement("isAppleLinked", isOptional = true)
        pushAnnotation(JsonNames("is_apple_linked", "isAppleLinked"))
        addElement("isFacebookLinked", isOptional = true)
        pushAnnotation(JsonNames("is_facebook_linked", "isFacebookLinked"))
        addElement("savedCounts", isOptional = true)
        pushAnnotation(JsonNames("saved_counts", "savedCounts"))
        addElement("likedCounts", isOptional = true)
        pushAnnotation(JsonNames("liked_counts", "likedCounts"))
        addElement("savedPlaylistID", isOptional = true)
        pushAnnotation(JsonNames("saved_playlist_id", "savedPlaylistID"))
        addElement("likedPlaylistID", isOptional = true)
        pushAnnotation(JsonNames("liked_playlist_id", "likedPlaylistID"))
        addElement("activeSubscriptions", isOptional = true)
        // The alternatives here are listed camelCase first; both spellings are accepted either
        // way.
        pushAnnotation(
            JsonNames(
                "activeSubscriptions",
                "active_subscriptions"
            )
        )
        addElement("suggestedSubscriptionPlans", isOptional = true)
        pushAnnotation(
            JsonNames(
                "suggestedSubscriptionPlans",
                "suggested_subscription_plans"
            )
        )
    }

    /**
     * Returns the serializers in index order. Entries 15 and 16 come from the shared array, so the
     * same instances serve deserialize and serialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val activeSubscriptionsSerializer: KSerializer<*> =
            UserProfileResponse.serializers[15]
        val suggestedSubscriptionPlansSerializer: KSerializer<*> =
            UserProfileResponse.serializers[16]
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            GenderSerializer,
            UserTierSerializer,
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            SavedCountsResponseSerializer,
            LikedCountsResponse.serializer(),
            String.serializer(),
            String.serializer(),
            activeSubscriptionsSerializer,
            suggestedSubscriptionPlansSerializer
        )
    }

    public override fun deserialize(decoder: Decoder): UserProfileResponse {
        // The array is read once up front, and only its entries at indices 15 and 16 are used.
        val typeSerializers: Array<KSerializer<*>> =
            UserProfileResponse.serializers
        val descriptor: SerialDescriptor = this.descriptor
        var id: String? = null
        var fullName: String? = null
        var birthDate: String? = null
        var email: String? = null
        var gender: Gender? = null
        var tier: UserTier? = null
        var phoneNumber: String? = null
        var avatarURL: String? = null
        // Booleans start as false, which matches the value serialize treats as the default, so an
        // absent flag and a written false decode alike.
        var isGoogleLinked: Boolean = false
        var isAppleLinked: Boolean = false
        var isFacebookLinked: Boolean = false
        // Nested objects start as null and stay null when absent; in that case the mask bit for
        // their index stays clear.
        var savedCounts: SavedCountsResponse? = null
        var likedCounts: LikedCountsResponse? = null
        var savedPlaylistID: String? = null
        var likedPlaylistID: String? = null
        var activeSubscriptions: List<*>? = null
        var suggestedSubscriptionPlans: List<*>? = null
        // Bit mask of the elements present in the input
        var seen0: Int = 0
        var index: Int = 0
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            // Loops until -1. Elements may arrive in any order, and an index above 16 throws
            // UnknownFieldException.
            index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break@loop
                0 -> {
                    id = input.decodeStringElement(descriptor, 0)
                    // The bit for index i is 1 shl i. For example, reading id, email and tier
                    // gives 1 or 8 or 32 = 41.
                    seen0 = seen0 or 1
                }
                1 -> {
                    fullName = input.decodeStringElement(descriptor, 1)
                    seen0 = seen0 or 2
                }
                2 -> {
                    birthDate = input.decodeStringElement(descriptor, 2)
                    seen0 = seen0 or 4
                }
                3 -> {
                    email = input.decodeStringElement(descriptor, 3)
                    seen0 = seen0 or 8
                }
                4 -> {
                    gender = input.decodeSerializableElement(
                        descriptor, 4,
                        GenderSerializer, gender
                    )
                    seen0 = seen0 or 16
                }
                5 -> {
                    tier = input.decodeSerializableElement(
                        descriptor, 5,
                        UserTierSerializer, tier
                    )
                    seen0 = seen0 or 32
                }
                6 -> {
                    phoneNumber = input.decodeStringElement(descriptor, 6)
                    seen0 = seen0 or 64
                }
                7 -> {
                    avatarURL = input.decodeStringElement(descriptor, 7)
                    seen0 = seen0 or 128
                }
                8 -> {
                    isGoogleLinked = input.decodeBooleanElement(descriptor, 8)
                    seen0 = seen0 or 256
                }
                9 -> {
                    isAppleLinked = input.decodeBooleanElement(descriptor, 9)
                    seen0 = seen0 or 512
                }
                10 -> {
                    isFacebookLinked = input.decodeBooleanElement(descriptor, 10)
                    seen0 = seen0 or 1024
                }
                11 -> {
                    // Uses SavedCountsResponseSerializer directly; the same object encodes element
                    // 11 below.
                    savedCounts = input.decodeSerializableElement(
                        descriptor, 11,
                        SavedCountsResponseSerializer, savedCounts
                    )
                    seen0 = seen0 or 2048
                }
                12 -> {
                    likedCounts = input.decodeSerializableElement(
                        descriptor, 12,
                        LikedCountsResponse.serializer(), likedCounts
                    )
                    seen0 = seen0 or 4096
                }
                13 -> {
                    savedPlaylistID = input.decodeStringElement(descriptor, 13)
                    seen0 = seen0 or 8192
                }
                14 -> {
                    likedPlaylistID = input.decodeStringElement(descriptor, 14)
                    seen0 = seen0 or 16384
                }
                15 -> {
                    // The array holds KSerializer<*>, so the result is cast to List<*>?. The types
                    // of the items inside the list are not checked here.
                    activeSubscriptions =
                        input.decodeSerializableElement(descriptor, 15,
                            typeSerializers[15], activeSubscriptions
                        ) as List<*>?
                    seen0 = seen0 or 32768
                }
                16 -> {
                    suggestedSubscriptionPlans =
                        input.decodeSerializableElement(descriptor, 16,
                            typeSerializers[16], suggestedSubscriptionPlans
                        ) as List<*>?
                    seen0 = seen0 or 65536
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The values follow the mask in index order. Swapping two arguments of the same type, such
        // as two of the String ones, would still compile but would put data in the wrong field.
        return UserProfileResponse(
            seen0, id, fullName, birthDate,
            email, gender, tier, phoneNumber,
            avatarURL, isGoogleLinked, isAppleLinked, isFacebookLinked,
            savedCounts, likedCounts, savedPlaylistID, likedPlaylistID,
            activeSubscriptions, suggestedSubscriptionPlans
        )
    }

    /**
     * UNCHECKED_CAST is suppressed for the casts of the shared list serializers at indices 15 and
     * 16.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun serialize(encoder: Encoder, `value`: UserProfileResponse) {
        val descriptor: SerialDescriptor = this.descriptor
        val `output`: CompositeEncoder = encoder.beginStructure(descriptor)
        val encodeIdDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 0)
        val id: String = `value`.id
        // Strings default to "", so an empty id is omitted unless defaults are requested; the
        // string elements below follow the same rule.
        if (encodeIdDefault || id != "") {
            `output`.encodeStringElement(descriptor, 0, id)
        }
        val encodeFullNameDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 1)
        val fullName: String = `value`.fullName
        if (encodeFullNameDefault || fullName != "") {
            `output`.encodeStringElement(descriptor, 1, fullName)
        }
        val encodeBirthDateDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 2)
        val birthDate: String = `value`.birthDate
        if (encodeBirthDateDefault || birthDate != "") {
            `output`.encodeStringElement(descriptor, 2, birthDate)
        }
        val encodeEmailDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 3)
        val email: String = `value`.email
        if (encodeEmailDefault || email != "") {
            `output`.encodeStringElement(descriptor, 3, email)
        }
        val encodeGenderDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 4)
        val gender: Gender = `value`.gender
        // Gender and tier each treat UNKNOWN as their default value.
        if (encodeGenderDefault || gender != Gender.UNKNOWN) {
            `output`.encodeSerializableElement(
                descriptor, 4,
                GenderSerializer, gender
            )
        }
        val encodeTierDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 5)
        val tier: UserTier = `value`.tier
        if (encodeTierDefault || tier != UserTier.UNKNOWN) {
            `output`.encodeSerializableElement(
                descriptor, 5,
                UserTierSerializer, tier
            )
        }
        val encodePhoneNumberDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 6)
        val phoneNumber: String = `value`.phoneNumber
        if (encodePhoneNumberDefault || phoneNumber != "") {
            `output`.encodeStringElement(descriptor, 6, phoneNumber)
        }
        val encodeAvatarURLDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 7)
        val avatarURL: String = `value`.avatarURL
        if (encodeAvatarURLDefault || avatarURL != "") {
            `output`.encodeStringElement(descriptor, 7, avatarURL)
        }
        val encodeIsGoogleLinkedDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 8)
        val isGoogleLinked: Boolean = `value`.isGoogleLinked
        // A flag is written when it is true or when defaults are requested, so false normally does
        // not appear in the output.
        if (encodeIsGoogleLinkedDefault || isGoogleLinked) {
            `output`.encodeBooleanElement(descriptor, 8, isGoogleLinked)
        }
        val encodeIsAppleLinkedDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 9)
        val isAppleLinked: Boolean = `value`.isAppleLinked
        if (encodeIsAppleLinkedDefault || isAppleLinked) {
            `output`.encodeBooleanElement(descriptor, 9, isAppleLinked)
        }
        val encodeIsFacebookLinkedDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 10)
        val isFacebookLinked: Boolean = `value`.isFacebookLinked
        if (encodeIsFacebookLinkedDefault || isFacebookLinked) {
            `output`.encodeBooleanElement(descriptor, 10, isFacebookLinked)
        }
        val encodeSavedCountsDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 11)
        val savedCounts: SavedCountsResponse = `value`.savedCounts
        // Compares with != against a freshly built SavedCountsResponse(), so whether an unchanged
        // object is skipped depends on that class's equals.
        if (encodeSavedCountsDefault || savedCounts != SavedCountsResponse()) {
            `output`.encodeSerializableElement(
                descriptor, 11,
                SavedCountsResponseSerializer, savedCounts
            )
        }
        val encodeLikedCountsDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 12)
        val likedCounts: LikedCountsResponse = `value`.likedCounts
        // The same comparison is made against a fresh LikedCountsResponse() for element 12.
        if (encodeLikedCountsDefault || likedCounts != LikedCountsResponse()) {
            `output`.encodeSerializableElement(
                descriptor, 12,
                LikedCountsResponse.serializer(), likedCounts
            )
        }
        val encodeSavedPlaylistIDDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 13)
        val savedPlaylistID: String = `value`.savedPlaylistID
        if (encodeSavedPlaylistIDDefault || savedPlaylistID != "") {
            `output`.encodeStringElement(descriptor, 13, savedPlaylistID)
        }
        val encodeLikedPlaylistIDDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 14)
        val likedPlaylistID: String = `value`.likedPlaylistID
        if (encodeLikedPlaylistIDDefault || likedPlaylistID != "") {
            `output`.encodeStringElement(descriptor, 14, likedPlaylistID)
        }
        val encodeActiveSubscriptionsDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 15)
        // One empty list serves as the default for both list elements. List comparison is by
        // contents, so any empty list counts as the default.
        val emptyDefault: List<*> = emptyList<Any?>()
        val activeSubscriptions: List<*> = `value`.activeSubscriptions
        if (encodeActiveSubscriptionsDefault || activeSubscriptions != emptyDefault) {
            val typeSerializers: Array<KSerializer<*>> =
                UserProfileResponse.serializers
            // The array is untyped, so its entry is cast to KSerializer<List<*>>. The list's item
            // type is whatever the shared array holds at index 15.
            `output`.encodeSerializableElement(
                descriptor, 15,
                typeSerializers[15] as KSerializer<List<*>>, activeSubscriptions
            )
        }
        val encodeSuggestedSubscriptionPlansDefault: Boolean = `output`.shouldEncodeElementDefault(descriptor, 16)
        val suggestedSubscriptionPlans: List<*> = `value`.suggestedSubscriptionPlans
        // Follows the same rule as index 15, but with the serializer at index 16.
        if (encodeSuggestedSubscriptionPlansDefault || suggestedSubscriptionPlans != emptyDefault) {
            val typeSerializers: Array<KSerializer<*>> =
                UserProfileResponse.serializers
            `output`.encodeSerializableElement(
                descriptor, 16,
                typeSerializers[16] as KSerializer<List<*>>, suggestedSubscriptionPlans
            )
        }
        // Closes the structure once all non-skipped elements are written; omitted elements leave
        // no key in the output.
        `output`.endStructure(descriptor)
    }
}
