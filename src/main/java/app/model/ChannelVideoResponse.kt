/*
 * Carries a channel's live and catch-up URLs, its selector URLs and its DRM settings, and derives
 * the list of usable stream URLs from them. The secondary constructor turns a bit mask of decoded
 * elements into field values, using the defaults wherever a bit is clear. The companion lists the
 * element serializers in the same index order. getAllValidURLs puts the live URL ahead of the
 * selector URLs, keeps only those UrlEncoder accepts, normalizes them and drops duplicates.
 */
package app.model

import app.serialization.ChildSerializers
import app.serialization.DrmProviderResponseSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import app.io.UrlEncoder
import kotlinx.serialization.Serializable

/**
 * Mask bits follow field order, from liveURL as 1 to drmProvider as 64. For example, seen = 5
 * keeps liveURL and selectorURLs and gives the other five their defaults. A set bit with a null
 * liveURL or catchUpURL throws at the !! check.
 */
@Serializable(with = ChannelVideoResponseSerializer::class)
data class ChannelVideoResponse(
	val liveURL              : String                              = "",
	val catchUpURL           : String                              = "",
	val selectorURLs         : List<String?>?                       = null,
	val drmEnabled           : Boolean                             = false,
	val loginRequiredTmp     : Boolean                             = false,
	val drmLicenseToken      : String?                             = null,
	val drmProvider          : PlanTypeSerializable?               = null

) {
	/** Used by ChannelVideoResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
	@Suppress("UNCHECKED_CAST")
	constructor(seen: Int, liveURL: String?, catchUpURL: String?, selectorURLs: List<*>?, drmEnabled: Boolean, loginRequiredTmp: Boolean, drmLicenseToken: String?, drmProvider: PlanTypeSerializable?) : this(
		if (seen and 1 == 0) "" else liveURL!!,
		if (seen and 2 == 0) "" else catchUpURL!!,
		if (seen and 4 == 0) null else selectorURLs as List<String?>?,
		if (seen and 8 == 0) false else drmEnabled,
		if (seen and 16 == 0) false else loginRequiredTmp,
		if (seen and 32 == 0) null else drmLicenseToken,
		if (seen and 64 == 0) null else drmProvider,
	)

	companion object {
		/** The element serializers by element index, as ChannelVideoResponseSerializer reads them. */
		val childSerializers = ChildSerializers.of(
			String.serializer(), String.serializer(), ListSerializer(String.serializer().nullable), Boolean.serializer(),
			Boolean.serializer(), String.serializer().nullable, DrmProviderResponseSerializer.instance,
		)
	}

	// Live URL followed by the selector URLs; only valid, normalized, distinct URLs, and only when more than one remains.
	fun getAllValidURLs() : List<String> = runCatching {
		// The live URL goes first so that distinct keeps it at the head. Any exception inside
		// runCatching gives an empty list, and so does a result with fewer than two URLs, for
		// example a live URL and one selector URL that normalize to the same string.
		buildList<String> {
			add(liveURL)
			// A null selector list adds nothing, and null entries inside it are dropped.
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
