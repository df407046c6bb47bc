/*
 * Picks the subscription plan model for a JSON object from its "__typename" and from whether it
 * has an "addOnPlans" key. It throws when neither leads to a known plan type.
 */
package app.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import app.model.AddOnSubscriptionPlanResponse
import app.model.DurationSerializable
import app.model.MainSubscriptionPlanResponse
import app.model.PartnerSubscriptionPlanResponse
import kotlin.reflect.KClass

class SubscriptionPlanResponseSerializer : JsonContentPolymorphicSerializer<DurationSerializable>(DurationSerializable::class) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<DurationSerializable> {
        val typename = element.jsonObject["__typename"]?.let { it.jsonPrimitive.content }
        val hasAddOnPlans = element.jsonObject.containsKey("addOnPlans")
        // Order matters here: after the main typename is checked, any object with "addOnPlans" is
        // read as a main plan whatever its typename. So
        // {"__typename":"AddOnSubscriptionPlan","addOnPlans":[]} becomes
        // MainSubscriptionPlanResponse, and an object with that key but no typename still decodes.
        return when {
            typename == "MainSubscriptionPlan" -> MainSubscriptionPlanResponse.serializer()
            hasAddOnPlans -> MainSubscriptionPlanResponse.serializer()
            typename == "AddOnSubscriptionPlan" -> AddOnSubscriptionPlanResponse.serializer()
            typename == "PartnerSubscriptionPlan" -> PartnerSubscriptionPlanResponse.serializer()
            else -> throw Exception("Unknown SubscriptionPlanResponse: key '__typename' not found or does not matches any SubscriptionPlanResponse type")
        }
    }

    companion object {
        @JvmField val instance = SubscriptionPlanResponseSerializer()
    }

}
