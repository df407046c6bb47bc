/*
 * Holds the optional tuning values for the fingerprint overlay and its polling: heartbeat and
 * retry timing, display time, text size and colours, and the main and backup domains.
 * FingerPrintAdvanceSettingSerializer reads and writes it, using the bitmask constructor to leave
 * unread fields null and the companion table for element serializers.
 */
package app.fingerprint

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Every field defaults to null, so absent keys stay null; FingerPrintLoader then treats a null
 * numberOfRetries as 0 and a null or blank mainDomain as the owner's default domain.
 */
@Serializable(with = FingerPrintAdvanceSettingSerializer::class)
data class FingerPrintAdvanceSetting(
    val heartbeatIntervalInSeconds: Long? = null,
    val numberOfRetries: Int? = null,
    val heartbeatRetryIntervalInSeconds: Long? = null,
    val displayDurationInSeconds: Long? = null,
    val textSize: Int? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val mainDomain: String? = null,
    val backupDomains: List<String>? = null
) {
    /** Keeps each element only if its bit in [seen] is set (bit 0 for the first element). */
    constructor(
        seen: Int,
        heartbeatIntervalInSeconds: Long?,
        numberOfRetries: Int?,
        heartbeatRetryIntervalInSeconds: Long?,
        displayDurationInSeconds: Long?,
        textSize: Int?,
        textColor: String?,
        backgroundColor: String?,
        mainDomain: String?,
        backupDomains: List<String>?,
    ) : this(
        heartbeatIntervalInSeconds.takeIf { seen and 1 != 0 },
        numberOfRetries.takeIf { seen and 2 != 0 },
        heartbeatRetryIntervalInSeconds.takeIf { seen and 4 != 0 },
        displayDurationInSeconds.takeIf { seen and 8 != 0 },
        textSize.takeIf { seen and 0x10 != 0 },
        textColor.takeIf { seen and 0x20 != 0 },
        backgroundColor.takeIf { seen and 0x40 != 0 },
        mainDomain.takeIf { seen and 0x80 != 0 },
        backupDomains.takeIf { seen and 0x100 != 0 },
    )

    companion object {
        // Element serializers by element index; only backup_domains (8) needs one of its own.
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOfNulls<KSerializer<*>>(9).also {
            // Index 8 is backupDomains, the ninth constructor parameter, matching bit 0x100 in the
            // bitmask constructor.
            it[8] = ListSerializer(String.serializer())
        }
    }
}
