// kotlinx.serialization keeps the exception its generated serializers throw internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.config4

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Decodes and encodes RemoteConfig as 20 optional elements. An element's position in the
 * descriptor is the index used in deserialize and serialize, and it is also the bit that
 * RemoteConfig's secondary constructor tests, so all three must change together.
 */
@OptIn(InternalSerializationApi::class)
object RemoteConfigSerializer : GeneratedSerializer<RemoteConfig> {
    /**
     * The serial name is a fixed string, so moving the Kotlin class to another package leaves the
     * serialized form unchanged.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "com.obvibex.io.dorleza.configs.RemoteConfig",
    ) {
        // Every element is optional: input lacking a key leaves its bit clear, and the property
        // gets its default, such as 10000 for requestTimeout.
        element("requestTimeout", Long.serializer().descriptor, isOptional = true)
        element("baseUrl", String.serializer().descriptor, isOptional = true)
        element("graphqlService", String.serializer().descriptor, isOptional = true)
        element("wsLiveChatUrl", String.serializer().descriptor, isOptional = true)
        element("captchaUrl", String.serializer().descriptor, isOptional = true)
        element("authService", String.serializer().descriptor, isOptional = true)
        element("supportService", String.serializer().descriptor, isOptional = true)
        element("logService", String.serializer().descriptor, isOptional = true)
        element("drmConfig", DRMConfig.serializer().descriptor, isOptional = true)
        element("authClientId", String.serializer().descriptor, isOptional = true)
        element("fingerClientId", String.serializer().descriptor, isOptional = true)
        element("termConditions", DocumentUrlV2.serializer().descriptor, isOptional = true)
        element("privacyPolicy", DocumentUrlV2.serializer().descriptor, isOptional = true)
        element("upgrading", UpgradingV2.serializer().descriptor, isOptional = true)
        element("isMaintenance", Boolean.serializer().descriptor, isOptional = true)
        element("commentDisabled", Boolean.serializer().descriptor, isOptional = true)
        element("supportUrl", String.serializer().descriptor, isOptional = true)
        // The nested flags are described by FeatureFlagsRemoteSerializer's own descriptor, the
        // same serializer used to read and write them.
        element("featureFlags", FeatureFlagsRemoteSerializer.descriptor, isOptional = true)
        // The key in the input is urgentModeEvents, not the property name urgentModeEventsV1. The
        // element is a nullable list, so an explicit null is accepted.
        element(
            "urgentModeEvents",
            (RemoteConfig.childSerializers[18] as KSerializer<List<UrgentEvent>>).nullable.descriptor,
            isOptional = true,
        )
        element("urgentMode", UrgentModeResponse.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * Returns one serializer per element in descriptor order; the entries for indices 18 and 19
     * are nullable wrappers, matching their nullable descriptors.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val desIndex18 = (RemoteConfig.childSerializers[18] as KSerializer<List<UrgentEvent>>).nullable
        val nullSerIndex19 = UrgentModeResponse.serializer().nullable
        return arrayOf(
            Long.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), 
            String.serializer(), String.serializer(), DRMConfig.serializer(), String.serializer(), String.serializer(), 
            DocumentUrlV2.serializer(), DocumentUrlV2.serializer(), UpgradingV2.serializer(), 
            Boolean.serializer(), Boolean.serializer(), String.serializer(), FeatureFlagsRemoteSerializer, 
            desIndex18, nullSerIndex19
        )
    }

    /**
     * Each local is filled only when its key arrives. The Long and Boolean locals start at 0 and
     * false, but those start values never reach the result unless their bit is set. For example, a
     * missing requestTimeout becomes 10000, not 0.
     */
    override fun deserialize(decoder: Decoder): RemoteConfig = decoder.decodeStructure(descriptor) {
        var field0: Long = 0L
        var field1: String? = null
        var field2: String? = null
        var field3: String? = null
        var field4: String? = null
        var field5: String? = null
        var field6: String? = null
        var field7: String? = null
        var field8: DRMConfig? = null
        var field9: String? = null
        var field10: String? = null
        var field11: DocumentUrlV2? = null
        var field12: DocumentUrlV2? = null
        var field13: UpgradingV2? = null
        var field14: Boolean = false
        var field15: Boolean = false
        var field16: String? = null
        var field17: FeatureFlagsRemote? = null
        var field18: List<UrgentEvent>? = null
        var field19: UrgentModeResponse? = null
        
        // Example: input with only baseUrl and isMaintenance sets bits 1 and 14, so readMask is
        // 0x4002 and every other property takes its default.
        var readMask = 0
        val childSers = RemoteConfig.childSerializers

        while (true) {
            val index = decodeElementIndex(descriptor)
            // -1 marks the end of the object; otherwise the loop takes keys in whatever order the
            // input gives them.
            if (index == -1) break
            // Any index outside 0 to 19 ends decoding with UnknownFieldException.
            when (index) {
                0 -> {
                    // A present key sets the bit, so an explicit 0 overrides the 10000 default
                    // instead of being treated as missing.
                    field0 = decodeLongElement(descriptor, 0)
                    readMask = readMask or (1 shl 0)
                }
                1 -> {
                    // If the format reports the same key twice, the later value overwrites the
                    // earlier one, and the bit is simply set again.
                    field1 = decodeStringElement(descriptor, 1)
                    readMask = readMask or (1 shl 1)
                }
                2 -> {
                    field2 = decodeStringElement(descriptor, 2)
                    readMask = readMask or (1 shl 2)
                }
                3 -> {
                    field3 = decodeStringElement(descriptor, 3)
                    readMask = readMask or (1 shl 3)
                }
                4 -> {
                    field4 = decodeStringElement(descriptor, 4)
                    readMask = readMask or (1 shl 4)
                }
                5 -> {
                    field5 = decodeStringElement(descriptor, 5)
                    readMask = readMask or (1 shl 5)
                }
                6 -> {
                    field6 = decodeStringElement(descriptor, 6)
                    readMask = readMask or (1 shl 6)
                }
                7 -> {
                    field7 = decodeStringElement(descriptor, 7)
                    readMask = readMask or (1 shl 7)
                }
                8 -> {
                    // The value decoded so far is passed as the previous value, so a repeated key
                    // hands the earlier object to the decoder; on the first read it is null.
                    field8 = decodeSerializableElement(descriptor, 8, DRMConfig.serializer(), field8)
                    readMask = readMask or (1 shl 8)
                }
                9 -> {
                    field9 = decodeStringElement(descriptor, 9)
                    readMask = readMask or (1 shl 9)
                }
                10 -> {
                    field10 = decodeStringElement(descriptor, 10)
                    readMask = readMask or (1 shl 10)
                }
                11 -> {
                    field11 = decodeSerializableElement(descriptor, 11, DocumentUrlV2.serializer(), field11)
                    readMask = readMask or (1 shl 11)
                }
                12 -> {
                    field12 = decodeSerializableElement(descriptor, 12, DocumentUrlV2.serializer(), field12)
                    readMask = readMask or (1 shl 12)
                }
                13 -> {
                    field13 = decodeSerializableElement(descriptor, 13, UpgradingV2.serializer(), field13)
                    readMask = readMask or (1 shl 13)
                }
                14 -> {
                    // A missing boolean and an explicit false both end up false, because the
                    // constructor also uses false when the bit is clear.
                    field14 = decodeBooleanElement(descriptor, 14)
                    readMask = readMask or (1 shl 14)
                }
                15 -> {
                    field15 = decodeBooleanElement(descriptor, 15)
                    readMask = readMask or (1 shl 15)
                }
                16 -> {
                    field16 = decodeStringElement(descriptor, 16)
                    readMask = readMask or (1 shl 16)
                }
                17 -> {
                    // The nested flags go through FeatureFlagsRemoteSerializer, which keeps its
                    // own read mask for its two keys.
                    field17 = decodeSerializableElement(descriptor, 17, FeatureFlagsRemoteSerializer, field17)
                    readMask = readMask or (1 shl 17)
                }
                18 -> {
                    // An explicit null for urgentModeEvents still sets bit 18, so the property
                    // ends up null instead of the empty-list default.
                    field18 = decodeNullableSerializableElement(descriptor, 18, childSers[18] as KSerializer<List<UrgentEvent>>, field18)
                    readMask = readMask or (1 shl 18)
                }
                19 -> {
                    // An explicit null here also sets bit 19 and gives null, the same result as an
                    // absent key.
                    field19 = decodeNullableSerializableElement(descriptor, 19, UrgentModeResponse.serializer(), field19)
                    readMask = readMask or (1 shl 19)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The mask goes first so the secondary constructor can choose between the decoded value
        // and the default for each property. Its !! on set bits holds because the string and
        // object branches assign only values decoded through non-null decoders.
        RemoteConfig(
            readMask,
            field0,
            field1,
            field2,
            field3,
            field4,
            field5,
            field6,
            field7,
            field8,
            field9,
            field10,
            field11,
            field12,
            field13,
            field14,
            field15,
            field16,
            field17,
            field18,
            field19
        )
    }

    /**
     * Each element is written only if the format asks for defaults or the value differs from the
     * default that RemoteConfig declares. For example, a requestTimeout of 10000 is left out,
     * while 5000 is written.
     */
    override fun serialize(encoder: Encoder, value: RemoteConfig) {
        val descriptor = this.descriptor
        encoder.encodeStructure(descriptor) {
            if (shouldEncodeElementDefault(descriptor, 0) || value.requestTimeout != 10_000L) {
                encodeLongElement(descriptor, 0, value.requestTimeout)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.baseUrl.isNotEmpty()) {
                encodeStringElement(descriptor, 1, value.baseUrl)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.graphqlService.isNotEmpty()) {
                encodeStringElement(descriptor, 2, value.graphqlService)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.wsLiveChatUrl.isNotEmpty()) {
                encodeStringElement(descriptor, 3, value.wsLiveChatUrl)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.captchaUrl.isNotEmpty()) {
                encodeStringElement(descriptor, 4, value.captchaUrl)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.authService.isNotEmpty()) {
                encodeStringElement(descriptor, 5, value.authService)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.supportService.isNotEmpty()) {
                encodeStringElement(descriptor, 6, value.supportService)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.logService.isNotEmpty()) {
                encodeStringElement(descriptor, 7, value.logService)
            }
            // Nested objects are compared with a freshly built default instance, so whether the
            // element is skipped depends on how those classes define equality.
            if (shouldEncodeElementDefault(descriptor, 8) || value.drmConfig != DRMConfig()) {
                encodeSerializableElement(descriptor, 8, DRMConfig.serializer(), value.drmConfig)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.authClientId.isNotEmpty()) {
                encodeStringElement(descriptor, 9, value.authClientId)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.fingerClientId.isNotEmpty()) {
                encodeStringElement(descriptor, 10, value.fingerClientId)
            }
            if (shouldEncodeElementDefault(descriptor, 11) || value.termConditions != DocumentUrlV2()) {
                encodeSerializableElement(descriptor, 11, DocumentUrlV2.serializer(), value.termConditions)
            }
            if (shouldEncodeElementDefault(descriptor, 12) || value.privacyPolicy != DocumentUrlV2()) {
                encodeSerializableElement(descriptor, 12, DocumentUrlV2.serializer(), value.privacyPolicy)
            }
            if (shouldEncodeElementDefault(descriptor, 13) || value.upgrading != UpgradingV2()) {
                encodeSerializableElement(descriptor, 13, UpgradingV2.serializer(), value.upgrading)
            }
            // Booleans are written only when true, which matches their false default.
            if (shouldEncodeElementDefault(descriptor, 14) || value.isMaintenance) {
                encodeBooleanElement(descriptor, 14, value.isMaintenance)
            }
            if (shouldEncodeElementDefault(descriptor, 15) || value.commentDisabled) {
                encodeBooleanElement(descriptor, 15, value.commentDisabled)
            }
            if (shouldEncodeElementDefault(descriptor, 16) || value.supportUrl.isNotEmpty()) {
                encodeStringElement(descriptor, 16, value.supportUrl)
            }
            if (shouldEncodeElementDefault(descriptor, 17) || value.featureFlags != FeatureFlagsRemote()) {
                encodeSerializableElement(descriptor, 17, FeatureFlagsRemoteSerializer, value.featureFlags)
            }
            // A null list is not equal to the empty list, so null is written as an explicit null
            // and decodes back to null. An empty list is left out and decodes to the default empty
            // list.
            if (shouldEncodeElementDefault(descriptor, 18) || value.urgentModeEventsV1 != emptyList<UrgentEvent>()) {
                encodeNullableSerializableElement(descriptor, 18, RemoteConfig.childSerializers[18] as KSerializer<List<UrgentEvent>>, value.urgentModeEventsV1)
            }
            // urgentMode defaults to null, so it is written only when it is present or when
            // defaults are requested.
            if (shouldEncodeElementDefault(descriptor, 19) || value.urgentMode != null) {
                encodeNullableSerializableElement(descriptor, 19, UrgentModeResponse.serializer(), value.urgentMode)
            }
        }
    }
}
