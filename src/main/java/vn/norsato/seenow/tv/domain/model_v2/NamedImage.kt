package vn.norsato.seenow.tv.domain.model_v2

import android.os.Parcelable
import app.content.ImageName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails when name or url is absent.
 */
@Serializable
@Parcelize
data class NamedImage(
    val name: ImageName,
    val url: String,
) : Parcelable
