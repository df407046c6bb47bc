/*
 * Turns ad-targeting attributes into query parameters on the endpoint URL. Fields that are null
 * are left out, and so is any value that comes out blank. The parameters appear in the order they
 * are put, because buildMap keeps insertion order.
 */
package app.drm

import android.net.Uri
import serializers.VastAdTargeting
import vast.ActiveSubscriptions as SegmentTier
import vast.SubscriptionTarget as UserTiers
import vast.segmentName

class AnalyticsUrlBuilder {
    fun buildAnalyticsUrl(endpoint: String, attribute: VastAdTargeting): String {
        val builder = Uri.parse(endpoint).buildUpon()
        val paramMap = buildMap<String, String> {
            attribute.userTier?.let {
                // The when covers each tier. A segment tier becomes its segment names in brackets,
                // joined by commas. An empty segment list still gives "[]", so user_tier is still
                // appended.
                put("user_tier", when (it) {
                    UserTiers.anonymous -> "anonymous"
                    UserTiers.free -> "free"
                    is SegmentTier -> "[${it.segments.joinToString(prefix = "", separator = ",", postfix = "", transform = ::segmentName)}]"
                })
            }
            put("device_type", attribute.platform.name.lowercase())
            // An age group with a maximum gives "min-max", for example (18, 24) gives "18-24". A
            // missing maximum gives an open range, for example (65, null) gives "65+".
            attribute.ageGroup?.let {(min, max) -> put("age_group", max?.let { "$min-$max" } ?: "$min+") }
            putAll(buildMap<String, String> {
                put(
                    "content_category",
                    attribute.contentCategory.joinToString(
                        prefix = "[",
                        separator = ",",
                        postfix = "]"
                    ),
                )
                put("content_type", attribute.contentType.name.lowercase())
                put("content_id", attribute.contentId)
                attribute.contentName?.let { put("content_name", it) }
                attribute.epgName?.let { put("epg_name", it) }
            })
        }

        // Blank values are dropped here, for example an empty contentId means content_id is not
        // sent.
        paramMap.forEach { (key, value) -> if(value.isNotBlank()) builder.appendQueryParameter(key, value) }

        return builder.build().toString()
    }
}
