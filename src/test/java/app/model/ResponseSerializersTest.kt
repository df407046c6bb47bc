/*
 * Decodes and re-encodes JSON with the app's shared AppConfig.json through the hand-written
 * response serializers. The tests fix these rules: absent optional fields fall back to constructor
 * defaults, unknown enum strings become UNKNOWN and a missing required field throws. The list
 * adapter drops nulls, and subscription plans are chosen by their content.
 */
package app.model

import app.content.Currency
import app.content.LinkType
import app.content.PaymentFlow
import app.content.PaymentProvider
import app.serialization.AppConfig
import app.serialization.ListSerializerAdapter
import app.serialization.SubscriptionPlanResponseSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The response serializers' rules for missing fields, unknown values and plan types. */
class ResponseSerializersTest {
    private val json = AppConfig.json

    @Test
    fun missingFieldsTakeTheirDefaults() {
        // An empty object equals the no-argument constructor, so every field of
        // PaymentMethodResponse has a default.
        assertEquals(PaymentMethodResponse(), json.decodeFromString(PaymentMethodResponseSerializer, "{}"))
        val price = json.decodeFromString(PriceResponseSerializer, """{"value":49000}""")
        // The integer 49000 is read into a Float value.
        assertEquals(49000f, price.value)
        assertEquals(Currency.UNKNOWN, price.currency)
        val profile = json.decodeFromString(UserProfileResponseSerializer, """{"id":"u1","gender":"robot","likedCounts":{"vod":2}}""")
        assertEquals(app.content.Gender.UNKNOWN, profile.gender)
        assertEquals(2, profile.likedCounts.vod)
        // Equality with a response built from only id and likedCounts shows that every other
        // field, gender included, came out as its default.
        assertEquals(UserProfileResponse(id = "u1", likedCounts = profile.likedCounts), profile)
        // Encoding and then decoding again gives an equal object; the same round trip is checked
        // for several types below.
        assertEquals(profile, json.decodeFromString(UserProfileResponseSerializer, json.encodeToString(UserProfileResponseSerializer, profile)))
        assertEquals(PublicPersonResponse(name = "n", nationalities = listOf("VN")), json.decodeFromString(PublicPersonResponseSerializer, """{"name":"n","nationalities":["VN"]}"""))
        val channel = json.decodeFromString(ChannelResponseSerializer, """{"id":"ch","labels":["VIP","NEW"],"video":{"liveURL":"l","selectorURLs":["a",null]},"partner":"nobody"}""")
        // The unknown label NEW stays in place as UNKNOWN instead of being dropped, so the list
        // keeps its length.
        assertEquals(listOf(app.content.AccessTier.VIP, app.content.AccessTier.UNKNOWN), channel.labels)
        // Unlike ListSerializerAdapter, the selector list keeps its null entry.
        assertEquals(ChannelVideoResponse(liveURL = "l", selectorURLs = listOf("a", null)), channel.video)
        assertEquals(channel, json.decodeFromString(ChannelResponseSerializer, json.encodeToString(ChannelResponseSerializer, channel)))
        val block = json.decodeFromString(HomePageBlockResponseSerializer, """{"id":"b","type":"TABBED","categories":["Drama"],"childBlocks":[{"id":"c"}]}""")
        assertEquals(listOf("Drama"), block.categories)
        // The child block, given only an id, equals a block built from that id alone.
        assertEquals(HomePageBlockResponse(id = "c"), block.childBlocks.single())
        assertEquals(block, json.decodeFromString(HomePageBlockResponseSerializer, json.encodeToString(HomePageBlockResponseSerializer, block)))
        val card = json.decodeFromString(HomePageBlockContentResponseSerializer, """{"contentType":"CHANNEL","content":{"id":"ch","number":7,"labels":["VIP"],"saved":true}}""")
        // The JSON key number is read into channelNumber.
        assertEquals(HomePageBlockContent(id = "ch", channelNumber = 7, labels = listOf(app.content.AccessTier.VIP), saved = true), card.content)
        assertEquals(card, json.decodeFromString(HomePageBlockContentResponseSerializer, json.encodeToString(HomePageBlockContentResponseSerializer, card)))
        // The JSON key loginRequired is read into the loginRequiredTmp property.
        assertEquals(
            VideoResponse(playURL = "p", loginRequiredTmp = true),
            json.decodeFromString(VideoResponse.serializer(), """{"playURL":"p","loginRequired":true}"""),
        )
    }

    @Test
    fun anEpisodeReadsItsProductionLocationAsNullWhenAbsent() {
        val episode = json.decodeFromString(EpisodeResponseSerializer, """{"id":"e1","offset":2,"productionLocation":null}""")
        // productionLocation in JSON maps to productionLocationCode, and an explicit null stays
        // null.
        assertEquals(EpisodeResponse(id = "e1", offset = 2, productionLocationCode = null), episode)
        assertEquals(episode, json.decodeFromString(EpisodeResponseSerializer, json.encodeToString(EpisodeResponseSerializer, episode)))
        // The app's Json reads an absent nullable element as null (explicitNulls off).
        assertEquals(episode, json.decodeFromString(EpisodeResponseSerializer, """{"id":"e1","offset":2}"""))
    }

    @Test
    fun videosSeriesAndEventsKeepTheirListsAndDefaults() {
        val vod = json.decodeFromString(VodResponseSerializer, """{"id":"v","labels":["PREMIUM"],"description":[{"html":"<p>d</p>"}],"video":{"playURL":"p"},"productionLocation":"VN"}""")
        // Each description entry becomes a RichTextBlockResponse holding its html, and the nested
        // video takes defaults for everything but playURL.
        assertEquals(VODResponse(id = "v", labels = listOf(app.content.AccessTier.PREMIUM), description = listOf(RichTextBlockResponse("<p>d</p>")), video = VideoResponse(playURL = "p"), productionLocationCode = "VN"), vod)
        assertEquals(vod, json.decodeFromString(VodResponseSerializer, json.encodeToString(VodResponseSerializer, vod)))
        val series = json.decodeFromString(SeriesResponseSerializer, """{"id":"s","episodeCount":3,"categories":["Drama"],"productionLocation":null}""")
        assertEquals(SeriesResponse(id = "s", episodeCount = 3, categories = listOf("Drama"), productionLocationCode = null), series)
        assertEquals(series, json.decodeFromString(SeriesResponseSerializer, json.encodeToString(SeriesResponseSerializer, series)))
        val event = json.decodeFromString(EventResponseSerializer, """{"id":"e","type":"TELEVISION","description":[{"html":"x"}]}""")
        assertEquals(EventResponse(id = "e", description = listOf(RichTextBlockResponse("x"))), event)
    }

    @Test
    fun unknownEnumValuesDecodeToUnknown() {
        val link = json.decodeFromString(LinkResponseSerializer, """{"type":"MYSPACE","url":"u"}""")
        // MYSPACE is not a LinkType, yet the link still decodes and keeps its url.
        assertEquals(LinkResponse(LinkType.UNKNOWN, "u"), link)
        val method = json.decodeFromString(
            PaymentMethodResponseSerializer, """{"provider":"VNPAY","flow":"bitcoin","productID":"p1"}""",
        )
        assertEquals(PaymentProvider.VNPAY, method.provider)
        // A known provider and an unknown flow in the same object decode independently of each
        // other.
        assertEquals(PaymentFlow.UNKNOWN, method.flow)
    }

    @Test
    fun aMissingRequiredFieldThrows() {
        val error = runCatching {
            json.decodeFromString(SubscriptionCreationShopeePayRecurrentRequestSerializer, "{}")
        }.exceptionOrNull()
        // Unlike the responses above, this request serializer has a field without a default, so an
        // empty object fails with MissingFieldException instead of taking defaults.
        assertTrue(error is MissingFieldException)
    }

    @Test
    fun listsDropNullItems() {
        // The null between a and b is removed, leaving two items.
        assertEquals(listOf("a", "b"), json.decodeFromString(ListSerializerAdapter(String.serializer()), """["a",null,"b"]"""))
    }

    @Test
    fun plansArePickedByTypename() {
        val serializer = SubscriptionPlanResponseSerializer.instance
        // A typename of AddOnSubscriptionPlan selects the add-on response type.
        assertTrue(json.decodeFromString(serializer, """{"__typename":"AddOnSubscriptionPlan","id":"a"}""") is AddOnSubscriptionPlanResponse)
        // Any object with addOnPlans is a main plan, whatever its typename says.
        assertTrue(json.decodeFromString(serializer, """{"__typename":"PartnerSubscriptionPlan","addOnPlans":[]}""") is MainSubscriptionPlanResponse)
        // An object with neither a typename nor addOnPlans matches no plan type, and decoding
        // throws.
        assertTrue(runCatching { json.decodeFromString(serializer, """{"id":"x"}""") }.exceptionOrNull() is Exception)
    }
}
