/*
 * Carries a Product as a navigation argument. serializeAsValue JSON-encodes and then URI-encodes
 * it, and put stores that string under the key. get and parseValue undo the two encodings in
 * reverse order.
 */
package app.subscription.nav

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import vn.norsato.seenow.tv.domain.model.subscription.Product

internal class ProductNavType(val nullableAllowed: Boolean) : NavType<Product>(nullableAllowed) {
    override fun get(bundle: Bundle, key: String): Product? {
        return bundle.getString(key)?.let { parseValue(it) }
    }

    override fun parseValue(value: String): Product {
        // Decoding expects text produced by serializeAsValue; text from elsewhere must be valid
        // Product JSON once URI-decoded.
        return Json.decodeFromString(Product.serializer(), Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: Product) {
        bundle.putString(key, serializeAsValue(value))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavType<*>) return false
        return other.javaClass == ProductNavType::class.java && other.isNullableAllowed == nullableAllowed
    }

    override fun serializeAsValue(value: Product): String {
        return Uri.encode(Json.encodeToString(Product.serializer(), value))
    }
}
