/*
 * Carries a SubscriptionPlan as a navigation argument in string form. f serializes the plan and
 * applies Uri.encode, d applies Uri.decode and parses the result, and a and e move that string in
 * and out of a Bundle.
 */
package app.subscription.nav

import P3.K_2

import android.net.Uri
import android.os.Bundle

import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

/** Navigation argument type that stores a [SubscriptionPlan] as URL-encoded JSON. */
class SubscriptionPlanNavType2(
    val nullableAllowed: Boolean
) : K_2(nullableAllowed) {
    /**
     * Bundle.getString returns null for a missing key, so in that case a returns null without
     * calling d.
     */
    override fun a(bundle: Bundle, key: String): Any? =
        bundle.getString(key)?.let { d(it) }

    override fun d(value: String): Any? {
        val json = N8.d_2.d
        val decoded = Uri.decode(value)
        val serializer = r9.i_2.A(
            SubscriptionPlan.serializer()
        )
        return json.a(serializer, decoded)
    }

    override fun e(bundle: Bundle, key: String, value: Any?) {
        bundle.putString(key, f(value))
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is K_2) return false
        // Because of this exact-class check, a subclass instance is never equal, even when it
        // holds the same flag.
        if (o.javaClass != SubscriptionPlanNavType2::class.java) return false
        return nullableAllowed == o.a
    }

    override fun f(value: Any?): String {
        val json = N8.d_2.d.b(
            r9.i_2.A(
                SubscriptionPlan.serializer()
            ),
            value
        )
        // Uri.encode escapes characters such as braces, quotes and colons, for example {"a":1}
        // becomes %7B%22a%22%3A1%7D, and d reverses this with Uri.decode.
        return Uri.encode(json)
    }
}
