package app.mapper

import app.model.DrmProviderResponse
import app.model.DrmTodayProviderResponse
import app.model.OnDrmProviderResponse
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider
import vn.norsato.seenow.tv.domain.model_v2.player.DrmTodayProvider
import vn.norsato.seenow.tv.domain.model_v2.player.OnDrmProvider

/** The DRM settings of a video or channel stream (moved from AppUtils). */
        fun DrmProviderResponse.toDrmProvider(): DrmProvider? = when (this) {
            is DrmTodayProviderResponse -> DrmTodayProvider(
                id, sessionToken, sessionID, assetID, operatorID, externalUserID, merchant
            )

            is OnDrmProviderResponse -> OnDrmProvider(id, drmLicenseToken)
            else -> null
        }
