/*
 * Writes SearchFilterFreshness as its serialValue, not its name, and reads it back by upper-casing
 * the decoded string and finding the entry with an equal serialValue. Any string without a match
 * becomes SearchFilterFreshness.UNKNOWN.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object SearchFilterFreshnessSerializer: KSerializer<SearchFilterFreshness> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("SearchFilterFreshness")

    override fun serialize(encoder: Encoder, value: SearchFilterFreshness) {
        encoder.encodeString(value.serialValue)
    }

    override fun deserialize(decoder: Decoder): SearchFilterFreshness {
        val freshness = MiscUtils.decodeString(decoder as JsonDecoder)
        // Example: "recent" is compared as "RECENT", so it matches only an entry whose serialValue
        // is exactly "RECENT".
        return SearchFilterFreshness.values().firstOrNull {
            it.serialValue == freshness.uppercase()
        } ?: SearchFilterFreshness.UNKNOWN
    }
}
