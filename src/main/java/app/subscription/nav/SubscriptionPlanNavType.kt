/*
 * Stores a SubscriptionPlan navigation argument in a Bundle as a single string: the plan's JSON
 * passed through Uri.encode. It rebuilds the plan by reversing those two steps.
 */
package app.subscription.nav

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

internal class SubscriptionPlanNavType(val nullableAllowed: Boolean) : NavType<SubscriptionPlan>(nullableAllowed) {
    override fun get(bundle: Bundle, key: String): SubscriptionPlan? {
        // getString gives null for an absent key, in which case parsing is skipped and null is
        // returned.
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
        // Comparing javaClass rather than using is means only this exact class with the same
        // nullableAllowed flag counts as equal.
        return other.javaClass == SubscriptionPlanNavType::class.java && other.isNullableAllowed == nullableAllowed
    }

    override fun serializeAsValue(value: SubscriptionPlan): String {
        return Uri.encode(Json.encodeToString(SubscriptionPlan.serializer(), value))
    }
}
