/*
 * Holds a category's id, title and image URL, serialized through CategorySerializer.
 */
package app.model.serializers

import kotlinx.serialization.Serializable

@Serializable(with = CategorySerializer::class)
data class Category(val id: String, val title: String, val imageURL: String)
