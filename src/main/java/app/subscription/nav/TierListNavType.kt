/*
 * Lets navigation pass a Tier argument as URI-encoded JSON in a Bundle. Each write goes through
 * serializeAsValue and each read through parseValue, so both sides share one format.
 */
package app.subscription.nav

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import vn.norsato.seenow.tv.domain.model.subscription.Tier

internal class TierListNavType(val nullableAllowed: Boolean) : NavType<Tier>(nullableAllowed) {
    override fun get(bundle: Bundle, key: String): Tier? {
        return bundle.getString(key)?.let { parseValue(it) }
    }

    override fun parseValue(value: String): Tier {
        // Uri.decode runs first because the stored text still carries the percent escapes added by
        // serializeAsValue.
        return Json.decodeFromString(Tier.serializer(), Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: Tier) {
        bundle.putString(key, serializeAsValue(value))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavType<*>) return false
        return other.javaClass == TierListNavType::class.java && other.isNullableAllowed == nullableAllowed
    }

    override fun serializeAsValue(value: Tier): String {
        return Uri.encode(Json.encodeToString(Tier.serializer(), value))
    }
}
