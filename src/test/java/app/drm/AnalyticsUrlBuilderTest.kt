/*
 * Parses the URL built by AnalyticsUrlBuilder with Android's Uri, which works under Robolectric,
 * to read single query parameters back. url() fixes the base tag, the categories, the content type
 * and the name. It varies only the subscription target, the age group and the content id.
 */
package app.drm

import android.net.Uri
import app.content.BillingType
import app.content.ContentType2
import app.content.MemberType
import app.content.SubscriptionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import serializers.VastAdTargeting
import vast.ActiveSubscriptions
import vast.AgeGroup
import vast.SubscriptionTarget
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription

/** The ad tag's targeting parameters, as the player's VAST request sends them. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsUrlBuilderTest {
    private fun url(tier: SubscriptionTarget?, age: AgeGroup?, contentId: String = "vod-1") = Uri.parse(
        AnalyticsUrlBuilder().buildAnalyticsUrl(
            "http://127.0.0.1:18080/vast?src=tv",
            VastAdTargeting(tier, age, listOf("drama", "news"), ContentType2.MOVIE_VOD, contentId, "Ocean Deep", null),
        ),
    )

    @Test
    fun theViewerAndTheContentAreAddedToTheAdTag() {
        val plan = UserSubscription(
            id = "sub-1", subscriptionPlan = null, iconURL = "", thumbnailURL = "", startDate = "",
            status = SubscriptionStatus.ACTIVE, currentPeriodStartDate = "", nextPaymentDate = null,
            memberType = MemberType.UNKNOWN, billingType = BillingType.RECURRING,
            product = Product("vip", "VIP", emptyList()), tier = null,
        )
        val signedIn = url(ActiveSubscriptions(listOf(plan)), AgeGroup.AGE_25_34)
        // The base tag's own src parameter survives next to the added ones.
        assertEquals("tv", signedIn.getQueryParameter("src"))
        // user_tier is bracketed and lists each subscription as the product's lower-case "vip", an
        // underscore, then the tier, printed as null because the tier is null.
        assertEquals("[vip_null]", signedIn.getQueryParameter("user_tier"))
        assertEquals("25-34", signedIn.getQueryParameter("age_group"))
        assertEquals("android_mobile", signedIn.getQueryParameter("device_type"))
        // Lists are written in brackets with commas and no spaces. content_type is the enum name
        // in lower case, so MOVIE_VOD becomes movie_vod.
        assertEquals("[drama,news]", signedIn.getQueryParameter("content_category"))
        assertEquals("movie_vod", signedIn.getQueryParameter("content_type"))
        assertEquals("Ocean Deep", signedIn.getQueryParameter("content_name"))
        assertNull(signedIn.getQueryParameter("epg_name"))

        // GUEST maps to anonymous and FREE to free. With GUEST a null age group is passed and only
        // user_tier is checked.
        assertEquals("anonymous", url(SubscriptionTarget.GUEST, null).getQueryParameter("user_tier"))
        val free = url(SubscriptionTarget.FREE, AgeGroup.AGE_55_PLUS, contentId = "")
        assertEquals("free", free.getQueryParameter("user_tier"))
        assertEquals("55+", free.getQueryParameter("age_group"))
        // A blank value is left out.
        assertNull(free.getQueryParameter("content_id"))
    }
}
