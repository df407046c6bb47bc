/*
 * Holds the decoded remote configuration and lets RemoteConfigSerializer rebuild it from whatever
 * keys the input held. The serializer collects the values it read and a bit mask of the elements
 * it read, then calls the secondary constructor. That constructor uses each property's default
 * wherever the property's bit is clear. The companion array supplies the list serializer that the
 * serializer's descriptor, decode path and encode path all read from slot 18.
 */
package app.config4

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * The secondary constructor hands values to the primary one by position, and its bits run from 0x1
 * for requestTimeout to 0x80000 for urgentMode in the same order. Reordering properties of the
 * same type would therefore swap values silently. When a bit is set, urgentModeEventsV1 and
 * urgentMode take the decoded value as it is, so an explicit null in the input gives null rather
 * than the empty-list default.
 */
@Serializable(with = RemoteConfigSerializer::class)
data class RemoteConfig(
    val requestTimeout: Long = 10_000L,
    val baseUrl: String = "",
    val graphqlService: String = "",
    val wsLiveChatUrl: String = "",
    val captchaUrl: String = "",
    val authService: String = "",
    val supportService: String = "",
    val logService: String = "",
    val drmConfig: DRMConfig = DRMConfig(),
    val authClientId: String = "",
    val fingerClientId: String = "",
    val termConditions: DocumentUrlV2 = DocumentUrlV2(),
    val privacyPolicy: DocumentUrlV2 = DocumentUrlV2(),
    val upgrading: UpgradingV2 = UpgradingV2(),
    val isMaintenance: Boolean = false,
    val commentDisabled: Boolean = false,
    val supportUrl: String = "",
    val featureFlags: FeatureFlagsRemote = FeatureFlagsRemote(),
    val urgentModeEventsV1: List<UrgentEvent>? = emptyList(),
    val urgentMode: UrgentModeResponse? = null,
) {
    /**
     * Builds the config from decoded values; every property whose bit in [seen] is clear takes its default.
     */
    constructor(
        seen: Int,
        requestTimeout: Long,
        baseUrl: String?,
        graphqlService: String?,
        wsLiveChatUrl: String?,
        captchaUrl: String?,
        authService: String?,
        supportService: String?,
        logService: String?,
        drmConfig: DRMConfig?,
        authClientId: String?,
        fingerClientId: String?,
        termConditions: DocumentUrlV2?,
        privacyPolicy: DocumentUrlV2?,
        upgrading: UpgradingV2?,
        isMaintenance: Boolean,
        commentDisabled: Boolean,
        supportUrl: String?,
        featureFlags: FeatureFlagsRemote?,
        urgentModeEventsV1: List<UrgentEvent>?,
        urgentMode: UrgentModeResponse?,
    ) : this(
        if ((seen and 0x1) == 0) 10_000L else requestTimeout,
        if ((seen and 0x2) == 0) "" else baseUrl!!,
        if ((seen and 0x4) == 0) "" else graphqlService!!,
        if ((seen and 0x8) == 0) "" else wsLiveChatUrl!!,
        if ((seen and 0x10) == 0) "" else captchaUrl!!,
        if ((seen and 0x20) == 0) "" else authService!!,
        if ((seen and 0x40) == 0) "" else supportService!!,
        if ((seen and 0x80) == 0) "" else logService!!,
        if ((seen and 0x100) == 0) DRMConfig() else drmConfig!!,
        if ((seen and 0x200) == 0) "" else authClientId!!,
        if ((seen and 0x400) == 0) "" else fingerClientId!!,
        if ((seen and 0x800) == 0) DocumentUrlV2() else termConditions!!,
        if ((seen and 0x1000) == 0) DocumentUrlV2() else privacyPolicy!!,
        if ((seen and 0x2000) == 0) UpgradingV2() else upgrading!!,
        if ((seen and 0x4000) == 0) false else isMaintenance,
        if ((seen and 0x8000) == 0) false else commentDisabled,
        if ((seen and 0x10000) == 0) "" else supportUrl!!,
        if ((seen and 0x20000) == 0) FeatureFlagsRemote() else featureFlags!!,
        if ((seen and 0x40000) == 0) emptyList() else urgentModeEventsV1,
        if ((seen and 0x80000) == 0) null else urgentMode,
    )

    companion object {
        /** Serializers of the elements that need one built per class; only the events list does. */
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOfNulls<KSerializer<*>>(20).apply {
            // Index 18 is the urgentModeEventsV1 element; the other 19 slots stay null, and
            // RemoteConfigSerializer reads only slot 18.
            this[18] = ListSerializer(UrgentEvent.serializer())
        }
    }
}
