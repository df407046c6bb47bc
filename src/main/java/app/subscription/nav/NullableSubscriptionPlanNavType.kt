/*
 * Lets navigation carry a SubscriptionPlan as an argument by storing it as URI-encoded JSON text.
 * put and serializeAsValue encode, while get and parseValue decode. The Bundle therefore always
 * holds the encoded form, and the two directions mirror each other.
 */
package app.subscription.nav

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

internal class NullableSubscriptionPlanNavType(val nullableAllowed: Boolean) : NavType<SubscriptionPlan>(nullableAllowed) {
    override fun get(bundle: Bundle, key: String): SubscriptionPlan? {
        // A missing key yields null without parsing; a present one is URI-decoded and then
        // JSON-decoded by parseValue.
        return bundle.getString(key)?.let { parseValue(it) }
    }

    override fun parseValue(value: String): SubscriptionPlan {
        return Json.decodeFromString(SubscriptionPlan.serializer(), Uri.decode(value))
    }

    override fun put(bundle: Bundle, key: String, value: SubscriptionPlan) {
        bundle.putString(key, serializeAsValue(value))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavType<*>) return false
        // Equality needs the exact class and the same nullableAllowed flag, so subclasses and
        // instances with a different flag compare unequal.
        return other.javaClass == NullableSubscriptionPlanNavType::class.java && other.isNullableAllowed == nullableAllowed
    }

    override fun serializeAsValue(value: SubscriptionPlan): String {
        return Uri.encode(Json.encodeToString(SubscriptionPlan.serializer(), value))
    }
}
