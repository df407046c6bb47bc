/*
 * Turns autocomplete responses into suggestion items: isValid drops entries that lack what their
 * type needs, and toSearchResult copies the term and the content's id and title.
 */
package search2

import app.content.AutoCompleteType
import app.model.AutoCompleteItemResponse
import vn.norsato.seenow.tv.domain.model_v2.search.AutoCompleteItem

/** A keyword suggestion needs its term, a content suggestion its content; others are dropped. */
fun AutoCompleteItemResponse.isValid(): Boolean = when (type) {
    AutoCompleteType.KEYWORD -> searchTerm != null
    AutoCompleteType.CONTENT -> autoCompleteContent?.content != null
    else -> false
}

/**
 * Nullable fields are copied as they are, so a keyword item gets a null name and actualname, and a
 * content item keeps any searchTerm the response had.
 */
fun AutoCompleteItemResponse.toSearchResult(): AutoCompleteItem {
    val content = autoCompleteContent
    return AutoCompleteItem(
        type = type.name,
        searchTerm = searchTerm,
        name = content?.content?.id,
        actualname = content?.content?.title,
        tag = null,
        contentType = content?.contentType?.name,
    )
}
