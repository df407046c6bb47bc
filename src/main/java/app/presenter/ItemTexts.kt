package app.presenter

import vn.norsato.seenow.tv.domain.model_v2.search.AutoCompleteItem
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

/** The studio's name as the cards show it (the profile's title). */
internal val StudioProfile.name: String get() = title

/** An autocomplete suggestion's shown name, when it has one. */
internal val AutoCompleteItem.language: String? get() = name

/** An autocomplete suggestion's search term. */
internal val AutoCompleteItem.text: String? get() = searchTerm
