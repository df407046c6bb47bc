/*
 * Holds user tier, age group and content details for ad targeting.
 */
package serializers

import app.content.ClientType
import app.content.ContentType2
import vast.AgeGroup as AdPlacement
import vast.SubscriptionTarget as IdFactory

data class VastAdTargeting(val userTier: IdFactory?, val ageGroup: AdPlacement?, val contentCategory: List<String>, val contentType: ContentType2, val contentId: String, val contentName: String?, val epgName: String?) {
    /**
     * Same value for every instance, and not a constructor parameter.
     */
    val platform = ClientType.ANDROID_MOBILE
}
