package vn.norsato.seenow.tv.domain.model_v2.home_page

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The title of a home page block; every part may be missing. */
@Parcelize
data class HomePageBlockTitle(
    val imageUrl: String?,
    val text: String?,
    val subtitle: String?,
    val colorCode: String?,
) : Parcelable
