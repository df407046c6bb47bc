/*
 * Carries a nullable Tier through navigation arguments as JSON that is URI-encoded on the way into
 * a Bundle and decoded on the way out. A missing string under the key reads back as null. Writing
 * and reading share serializeAsValue and parseValue, so the two encodings stay matched.
 */
package app.subscription3

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import vn.norsato.seenow.tv.domain.model.subscription.Tier

internal class TierNavType(isNullableAllowed: Boolean) : NavType<Tier?>(isNullableAllowed) {
    override fun get(
        bundle: Bundle,
        key: String
    ): Tier? {
        val value = bundle.getString(key)
        return value?.let { parseValue(it) }
    }

    override fun parseValue(value: String): Tier {
        val decoded = Uri.decode(value)
        return Json.decodeFromString(Tier.serializer(), decoded)
    }

    override fun put(
        bundle: Bundle,
        key: String,
        value: Tier?
    ) {
        bundle.putString(key, serializeAsValue(value))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavType<*>) return false
        // Two instances are equal only when both are exactly this class and share the same
        // nullability flag.
        if (other::class.java != TierNavType::class.java) return false
        return other.isNullableAllowed == isNullableAllowed
    }

    @Suppress("UNCHECKED_CAST")
    override fun serializeAsValue(value: Tier?): String {
        // The cast widens the non-null Tier serializer so that it accepts the nullable parameter.
        val json = Json.encodeToString(Tier.serializer() as KSerializer<Tier?>, value)
        return Uri.encode(json)
    }
}
