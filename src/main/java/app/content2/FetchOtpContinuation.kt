/*
 * Runs an autocomplete query for the text, drops items failing isValid, and converts the rest to
 * search results.
 */
package app.content2

import app.graphql.SearchApi
import vn.norsato.seenow.tv.domain.model_v2.search.AutoCompleteItem as SearchResult
import search2.isValid
import search2.toSearchResult

internal suspend fun fetchOtp(api: SearchApi, text: String): List<SearchResult> {
    val query = 5
    return api.autoComplete(query, text).items.asSequence()
        .filter { it.isValid() }
        .map { it.toSearchResult() }
        .toList()
}
