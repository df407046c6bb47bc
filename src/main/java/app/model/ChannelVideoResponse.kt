package app.model

import app.io.UrlEncoder
import kotlinx.serialization.Serializable

@Serializable
data class ChannelVideoResponse(
	val liveURL              : String                              = "",
	val catchUpURL           : String                              = "",
	val selectorURLs         : List<String?>?                       = null,
	val drmEnabled           : Boolean                             = false,
	val loginRequiredTmp     : Boolean                             = false,
	val drmLicenseToken      : String?                             = null,
	val drmProvider          : PlanTypeSerializable?               = null

) {
	// Live URL followed by the selector URLs; only valid, normalized, distinct URLs, and only when more than one remains.
	fun getAllValidURLs() : List<String> = runCatching {
		// If validating or normalizing throws, runCatching turns that into an empty list, the same
		// result as having fewer than two URLs.
		buildList<String> {
			add(liveURL)
			// A null list and null entries are dropped here. A valid live URL "a" with selectors
			// [null, "a"] collapses to one URL and so returns empty.
			addAll(selectorURLs?.filterNotNull().orEmpty())
		}
			.filter { url ->
				UrlEncoder.isValid(url)
			}
			.mapNotNull { url ->
				val encodedUrl = UrlEncoder.normalize(url)
				encodedUrl
			}
			.distinct()
			.takeIf { it.size > 1 }
	}.getOrNull() ?: emptyList()
}
