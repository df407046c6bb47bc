/*
 * Lets a nullable Product travel as a navigation argument by storing it in a Bundle as URI-encoded
 * JSON. put stores the string from serializeAsValue. get gives null when the key holds no string
 * and otherwise hands the string to parseValue, which URI-decodes it before parsing.
 */
package app.subscription3

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import vn.norsato.seenow.tv.domain.model.subscription.Product

internal class ProductNavType(isNullableAllowed: Boolean) : NavType<Product?>(isNullableAllowed) {
    override fun get(
        bundle: Bundle,
        key: String
    ): Product? {
        val value = bundle.getString(key)
        return value?.let { parseValue(it) }
    }

    override fun parseValue(value: String): Product {
        val decoded = Uri.decode(value)
        return Json.decodeFromString(Product.serializer(), decoded)
    }

    override fun put(
        bundle: Bundle,
        key: String,
        value: Product?
    ) {
        bundle.putString(key, serializeAsValue(value))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavType<*>) return false
        // An exact class match is required, so another NavType subclass with the same flag is
        // never equal.
        if (other::class.java != ProductNavType::class.java) return false
        return other.isNullableAllowed == isNullableAllowed
    }

    @Suppress("UNCHECKED_CAST")
    override fun serializeAsValue(value: Product?): String {
        // The unchecked cast only widens the serializer's type so that it accepts the nullable
        // parameter.
        val json = Json.encodeToString(Product.serializer() as KSerializer<Product?>, value)
        return Uri.encode(json)
    }
}
