/*
 * Returns the search API's history result as it is, unmapped.
 */
package app.content2

import app.graphql.SearchApi

private suspend fun fetchRaw(api: SearchApi) = api.searchHistory()
