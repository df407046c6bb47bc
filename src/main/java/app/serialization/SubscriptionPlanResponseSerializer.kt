package app.serialization

import app.model.AddOnSubscriptionPlanResponse
import app.model.DurationSerializable
import app.model.MainSubscriptionPlanResponse
import app.model.PartnerSubscriptionPlanResponse
import kotlin.reflect.KClass

class SubscriptionPlanResponseSerializer(baseClass: KClass<DurationSerializable>) : M8.N_2<DurationSerializable>(baseClass) {

    override fun c(element: N8.n_2): I8.b_2<out DurationSerializable?> {
        val typename = N8.o_2.c(element)["__typename"]?.let { N8.o_2.d(it).a() }
        val hasAddOnPlans = N8.o_2.c(element).containsKey("addOnPlans")
        // Order matters. An explicit main typename wins first. Then any object carrying
        // "addOnPlans" is read as a main plan, even if its typename says add-on or partner.
        // Anything left unmatched throws.
        return when {
            typename == "MainSubscriptionPlan" -> MainSubscriptionPlanResponse.serializer()
            hasAddOnPlans -> MainSubscriptionPlanResponse.serializer()
            typename == "AddOnSubscriptionPlan" -> AddOnSubscriptionPlanResponse.serializer()
            typename == "PartnerSubscriptionPlan" -> PartnerSubscriptionPlanResponse.serializer()
            else -> throw Exception("Unknown SubscriptionPlanResponse: key '__typename' not found or does not matches any SubscriptionPlanResponse type")
        }
    }

    companion object {
        val instance = SubscriptionPlanResponseSerializer(DurationSerializable::class)
    }

}
