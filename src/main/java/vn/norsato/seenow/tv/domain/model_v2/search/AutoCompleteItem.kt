package vn.norsato.seenow.tv.domain.model_v2.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One autocomplete suggestion of the search screen. */
@Parcelize
data class AutoCompleteItem(
    val type: String,
    val searchTerm: String? = null,
    val name: String? = null,
    val actualname: String? = null,
    val tag: String? = null,
    val contentType: String? = null,
) : Parcelable
