/*
 * Decodes and encodes ContentType2, BlockType, AccessTier, UserTier, PaymentFlow, DeviceType and
 * ContentFilter through their custom serializers, using the default Json instance.
 */
package app.content

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

/** The GraphQL enum serializers: names match whatever the input case, anything else is UNKNOWN. */
class EnumSerializersTest {

    @Test
    fun unknownOrEmptyStringsDecodeToUnknown() {
        // Each serializer maps a name it does not know, including the empty string, to its UNKNOWN
        // entry instead of throwing.
        assertEquals(ContentType2.UNKNOWN, Json.decodeFromString(ContentTypeSerializer, "\"NOT_A_TYPE\""))
        assertEquals(BlockType.UNKNOWN, Json.decodeFromString(HomePageBlockTypeSerializer, "\"\""))
        assertEquals(AccessTier.UNKNOWN, Json.decodeFromString(ContentLabelSerializer, "\"GOLD\""))
        assertEquals(UserTier.UNKNOWN, Json.decodeFromString(UserTierSerializer, "\"gold\""))
        assertEquals(PaymentFlow.UNKNOWN, Json.decodeFromString(PaymentFlowSerializer, "\"cash\""))
    }

    @Test
    fun namesMatchWhateverTheInputCase() {
        // Lower and mixed case both decode, here inside a list read through ListSerializer.
        assertEquals(
            listOf(ContentType2.SERIES, ContentType2.EVENT),
            Json.decodeFromString(ListSerializer(ContentTypeSerializer), "[\"series\",\"Event\"]"),
        )
        assertEquals(UserTier.VIP, Json.decodeFromString(UserTierSerializer, "\"vip\""))
        assertEquals(DeviceType.TV, Json.decodeFromString(DeviceTypeSerializer, "\"tv\""))
    }

    @Test
    fun writtenValuesReadBack() {
        // Round trip over every PaymentFlow entry, UNKNOWN included, so each encoded name must
        // decode back to the same entry.
        for (flow in PaymentFlow.entries) {
            val text = Json.encodeToString(PaymentFlowSerializer, flow)
            assertEquals(flow, Json.decodeFromString(PaymentFlowSerializer, text))
        }
        // Encoding writes the upper-case name, and decoding the lower-case form gives the same
        // entry.
        assertEquals("\"ALL\"", Json.encodeToString(SearchFilterExperienceSerializer, ContentFilter.ALL))
        assertEquals(ContentFilter.ALL, Json.decodeFromString(SearchFilterExperienceSerializer, "\"all\""))
    }
}
