/*
 * Fetches one page of categories for a tag, keeping only id, title and image URL.
 */
package app.content2

import app.content.CategoryTag
import app.graphql.CategoryApi
import app.model.serializers.Category

private suspend fun fetchById(
    repository: CategoryApi,
    tag: CategoryTag,
    pageIndex: Int,
): List<Category> = repository.getCategories(
    tag, pageIndex
).map { Category(it.id, it.title, it.imageURL) }
