package app.cast.toast

import androidx.appcompat.view.menu.f_2
import app.adapter.MultiAdapter
import app.config4.UrgentEvent
import app.content.ContentType2
import app.drm.DrmManager
import app.util2.ToolbarHost
import io.obvibex.player.drm.DrmOption
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider
import vn.norsato.seenow.tv.domain.model_v2.player.OnDrmProvider

/*
 * What the player view model asks of the objects the component hands it in holders
 * (f_2(x), MultiAdapter(x)): the shrinker merged these calls into the holder classes.
 */

/** The content the app's preferences (f_2(toolbarHost)) know by [id]: an urgent event the splash kept. */
fun f_2.p(type: ContentType2, id: String): UrgentEvent? =
    (c as ToolbarHost).getUrgentItems().firstOrNull { it.id == id }

val UrgentEvent.thumbnailUrl: String?
    get() = images?.thumbnail

/**
 * The DRM provider of a content, from the DRM manager (f_2(drmManager)). The player passes an
 * event's channel id only when it is not blank, so [id] is never null here.
 */
suspend fun f_2.q(type: ContentType2, id: String?): Result<DrmProvider?> =
    (c as DrmManager).resolveProvider(type, id!!)

/** The DRM option the player needs, from the DRM manager (MultiAdapter(drmManager)). */
suspend fun MultiAdapter.requestLicense(uniqueId: String, playUrl: String?, drmProvider: DrmProvider?): Result<DrmOption?> =
    (tracker as DrmManager).resolveDrmOption(uniqueId, playUrl, drmProvider)

/** The licence token a provider carries itself (OnDrm's); DRMtoday's is fetched by the DRM manager. */
fun DrmProvider.licenseUrl(): String? = (this as? OnDrmProvider)?.drmLicenseToken
