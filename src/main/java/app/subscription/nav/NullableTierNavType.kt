/*
 * Carries an optional Tier as a navigation argument. It is stored in the Bundle as URI-encoded
 * JSON produced with the nullable Tier serializer, so null itself round-trips.
 */
package app.subscription.nav

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import vn.norsato.seenow.tv.domain.model.subscription.Tier

internal class NullableTierNavType(val nullableAllowed: Boolean) : NavType<Tier?>(nullableAllowed) {
    override fun get(bundle: Bundle, key: String): Tier? {
        // Returns null both when the key is absent and when the stored text is the JSON literal
        // null.
        return bundle.getString(key)?.let { parseValue(it) }
    }

    override fun parseValue(value: String): Tier? {
        return Json.decodeFromString(Tier.serializer().nullable, Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: Tier?) {
        bundle.putString(key, serializeAsValue(value))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavType<*>) return false
        return other.javaClass == NullableTierNavType::class.java && other.isNullableAllowed == nullableAllowed
    }

    override fun serializeAsValue(value: Tier?): String {
        // Example: a null value encodes to the text null, which Uri.encode leaves unchanged, and
        // parseValue turns it back into null.
        return Uri.encode(Json.encodeToString(Tier.serializer().nullable, value))
    }
}
