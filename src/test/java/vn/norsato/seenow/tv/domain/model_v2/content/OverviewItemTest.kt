/*
 * Checks OverviewItem in two ways: decoding with OverviewItemSerializer under AppConfig.json, and
 * writing to and reading back from an Android Parcel, which Robolectric supplies. The decode tests
 * share one string of required elements and compare the app's serializer with the generated one
 * and with its own round trip. The parcel tests share throughAParcel, which writes a value,
 * rewinds the parcel and rebuilds the value with the type's CREATOR. Each test then compares the
 * copy with assertEquals. PlayingContent takes the same parcel trip.
 */
package vn.norsato.seenow.tv.domain.model_v2.content

import android.os.Parcel
import android.os.Parcelable
import app.content.AccessTier
import app.content.AgeRating
import app.content.ContentType2
import app.content.ImageName
import app.content.serializers.OverviewItemSerializer
import app.serialization.AppConfig
import kotlinx.serialization.MissingFieldException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.norsato.seenow.tv.domain.model_v2.NamedImage
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

/** The home and search cards' item: its serializer's rules and its trip through a parcel. */
@RunWith(RobolectricTestRunner::class)
class OverviewItemTest {
    private val json = AppConfig.json

    /**
     * Only the required elements, without braces, so that tests wrap them as "{$required}". "GOLD"
     * is expected to come back as AccessTier.UNKNOWN in the assert below.
     */
    private val required = """"id":"v1","title":"Red","labels":["PREMIUM","GOLD"],"contentType":"VOD",
        "categories":["drama"],"warningCriteria":[]"""

    @Test
    fun optionalElementsTakeTheirDefaultsAndUnknownValuesMapToUnknown() {
        val item = json.decodeFromString(OverviewItemSerializer, "{$required}")
        assertEquals(listOf(AccessTier.PREMIUM, AccessTier.UNKNOWN), item.labels)
        assertEquals(ContentType2.VOD, item.contentType)
        assertEquals(AgeRating.UNKNOWN, item.ageRating)
        assertEquals(0, item.commentCount)
        assertFalse(item.isLiked)
        // isRead is nullable (the parcel test passes null), so it is compared with false rather
        // than passed to assertFalse.
        assertEquals(false, item.isRead)
        assertEquals(emptyList<NamedImage>(), item.imageURLs)
        assertNull(item.channel)
        // Both serializers, the app's and the plugin's, read the same item.
        assertEquals(item, json.decodeFromString(OverviewItem.serializer(), "{$required}"))
        // Encoding the item and decoding it again must give an equal item, which checks the encode
        // side against the decode side.
        assertEquals(item, json.decodeFromString(OverviewItemSerializer, json.encodeToString(OverviewItemSerializer, item)))
    }

    @Test
    fun aMissingRequiredElementThrows() {
        // Everything the required string has except title.
        val noTitle = """{"id":"v1","labels":[],"contentType":"VOD","categories":[],"warningCriteria":[]}"""
        assertTrue(runCatching { json.decodeFromString(OverviewItemSerializer, noTitle) }.exceptionOrNull() is MissingFieldException)
    }

    @Test
    fun anItemComesBackWholeFromAParcel() {
        // Mixes null and set values and takes the first constant of AgeRating and ImageName, so
        // both null and non-null fields go through the parcel.
        val item = OverviewItem(
            id = "e1", title = "Live", thumbnailUrl = null, labels = listOf(AccessTier.VIP),
            contentType = ContentType2.EVENT, titleArtUrl = "art",
            studioProfile = StudioProfile("s1", "Studio", "p.png", 3, true),
            channel = null, viewCount = 7, liveViewCount = null, overlayColorGradient = GradientColor("#000", null),
            startTimestamp = 1000L, stopTimestamp = null, duration = 500L, publicationTimestamp = null,
            productionTimestamp = 2L, isReminded = false, shareURL = "share", playlistPosition = null,
            teaserPlayUrl = null, teaserVerticalPlayUrl = "t", categories = listOf("news"), description = null,
            warningCriteria = listOf("violence"), isSaved = true, ageRating = AgeRating.values().first(),
            isRead = null, imageURLs = listOf(NamedImage(ImageName.values().first(), "i.png")),
            seriesInfo = SeriesInfo("series", 4), isElveRelEvent = true,
        )
        assertEquals(item, throughAParcel(item, OverviewItem.CREATOR))
    }

    @Test
    fun aPlayingContentComesBackWholeFromAParcel() {
        val content = PlayingContent(
            id = "c1", title = "Blue", contentType = ContentType2.VOD, video = null, isP2pEnabled = true,
            categories = listOf("film"), studioProfile = StudioProfile("s1", "Studio", "p.png", 3, true),
            likeCount = 2, seriesId = "series", episodeOffset = 3,
        )
        assertEquals(content, throughAParcel(content, PlayingContent.CREATOR))
    }

    private fun <T : Parcelable> throughAParcel(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data. Rewinding to 0 lets the CREATOR read
        // from the first field written, and the parcel is recycled only after the copy is built.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }
}
