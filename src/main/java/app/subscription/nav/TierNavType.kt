/*
 * Maps a Tier navigation argument to and from a Bundle string holding URI-encoded JSON, decoding
 * with the same Tier serializer that encodes.
 */
package app.subscription.nav

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import vn.norsato.seenow.tv.domain.model.subscription.Tier

internal class TierNavType(val nullableAllowed: Boolean) : NavType<Tier>(nullableAllowed) {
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
        // Two instances match only when they are exactly this class and share the nullableAllowed
        // flag.
        return other.javaClass == TierNavType::class.java && other.isNullableAllowed == nullableAllowed
    }

    override fun serializeAsValue(value: Tier): String {
        // The order is JSON first, then Uri.encode, the exact reverse of the steps in parseValue.
        return Uri.encode(Json.encodeToString(Tier.serializer(), value))
    }
}
