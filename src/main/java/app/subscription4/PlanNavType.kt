/*
 * Lets a nullable SubscriptionPlan travel as a navigation argument by turning it into URI-encoded
 * JSON and back. put and serializeAsValue encode with the nullable serializer and then Uri.encode;
 * get and parseValue reverse this, and get returns null when the bundle has no string under the
 * key. equals compares the concrete class and the nullability flag, so two instances with the same
 * flag count as equal.
 */
package app.subscription4

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

class PlanNavType(private val nullableAllowed: Boolean) : NavType<SubscriptionPlan?>(nullableAllowed) {
    override fun get(bundle: Bundle, key: String): SubscriptionPlan? {
        return bundle.getString(key)?.let { parseValue(it) }
    }

    override fun parseValue(value: String): SubscriptionPlan? {
        val decodedValue = Uri.decode(value)
        return Json.decodeFromString(SubscriptionPlan.serializer().nullable, decodedValue)
    }

    override fun put(bundle: Bundle, key: String, value: SubscriptionPlan?) {
        bundle.putString(key, serializeAsValue(value))
    }

    override fun serializeAsValue(value: SubscriptionPlan?): String {
        return Uri.encode(Json.encodeToString(SubscriptionPlan.serializer().nullable, value))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavType<*>) return false
        if (other::class.java != PlanNavType::class.java) return false
        return nullableAllowed == other.isNullableAllowed
    }
}
