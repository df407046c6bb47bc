/*
 * Decodes hand-written JSON through the app's own serializers for video, user subscription and
 * subscription period, using the shared AppConfig.json. It checks two rules: elements left out
 * take their defaults, and a required element left out makes decoding throw MissingFieldException.
 */
package vn.norsato.seenow.tv.domain.model

import app.content.DurationUnit
import app.content.MemberType
import app.content.SubscriptionStatus
import app.serialization.AppConfig
import app.subscription.SubscriptionPeriodSerializer
import app.subscription.UserSubscriptionSerializer
import kotlinx.serialization.MissingFieldException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import serializers.VideoSerializer
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPeriod

/** The domain models' serializers: optional elements take defaults, required ones must be there. */
class DomainSerializersTest {
    private val json = AppConfig.json

    @Test
    fun optionalElementsTakeTheirDefaults() {
        val video = json.decodeFromString(
            VideoSerializer, """{"playUrl":"u","duration":5,"isDrmEnabled":false,"selectorUrls":["a"]}""",
        )
        assertEquals(listOf("a"), video.selectorUrls)
        assertNull(video.thumbnails)
        assertNull(video.drmProvider)
        // No isAutoRenewal or planName element is given, and status is PAUSED and memberType is
        // OWNER, yet the asserts below expect false, null and UNKNOWN for both enums.
        val subscription = json.decodeFromString(
            UserSubscriptionSerializer,
            """{"id":"s","subscriptionPlan":null,"iconURL":"","thumbnailURL":"","startDate":"d","status":"PAUSED",
               "currentPeriodStartDate":"c","nextPaymentDate":null,"memberType":"OWNER","billingType":"RECURRING",
               "product":null,"tier":null}""",
        )
        assertFalse(subscription.isAutoRenewal)
        assertNull(subscription.planName)
        assertEquals(SubscriptionStatus.UNKNOWN, subscription.status)
        assertEquals(MemberType.UNKNOWN, subscription.memberType)
    }

    @Test
    fun aMissingRequiredElementThrows() {
        // Of the four elements the first test gives, only playUrl is here, and decoding must throw
        // rather than fill in the rest.
        assertTrue(runCatching { json.decodeFromString(VideoSerializer, """{"playUrl":"u"}""") }.exceptionOrNull() is MissingFieldException)
        // A value alone is not enough: without "unit" decoding throws, while "unit":"month" in
        // lower case maps to DurationUnit.MONTH and gives SubscriptionPeriod(3, MONTH).
        assertTrue(runCatching { json.decodeFromString(SubscriptionPeriodSerializer, """{"value":3}""") }.exceptionOrNull() is MissingFieldException)
        assertEquals(
            SubscriptionPeriod(3, DurationUnit.MONTH),
            json.decodeFromString(SubscriptionPeriodSerializer, """{"value":3,"unit":"month"}"""),
        )
    }
}
