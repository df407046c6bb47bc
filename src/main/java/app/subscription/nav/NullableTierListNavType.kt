/*
 * Carries a Tier as a navigation argument by writing it into the Bundle as URI-encoded JSON.
 * parseValue reads it back by reversing both steps in the opposite order.
 */
package app.subscription.nav

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import vn.norsato.seenow.tv.domain.model.subscription.Tier

internal class NullableTierListNavType(val nullableAllowed: Boolean) : NavType<Tier>(nullableAllowed) {
    override fun get(bundle: Bundle, key: String): Tier? {
        return bundle.getString(key)?.let { parseValue(it) }
    }

    override fun parseValue(value: String): Tier {
        return Json.decodeFromString(Tier.serializer(), Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: Tier) {
        bundle.putString(key, serializeAsValue(value))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavType<*>) return false
        return other.javaClass == NullableTierListNavType::class.java && other.isNullableAllowed == nullableAllowed
    }

    override fun serializeAsValue(value: Tier): String {
        // Uri.encode escapes JSON punctuation, for example { becomes %7B and " becomes %22, so the
        // text can sit inside a route string.
        return Uri.encode(Json.encodeToString(Tier.serializer(), value))
    }
}
