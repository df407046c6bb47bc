package vn.norsato.seenow.tv.domain.model_v2.player

import android.os.Parcelable

/**
 * Where a protected stream gets its licence: [DrmTodayProvider] or [OnDrmProvider]. Serialized
 * polymorphically; the app's Json registers both subclasses.
 */
interface DrmProvider : Parcelable
