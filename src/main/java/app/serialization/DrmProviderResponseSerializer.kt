package app.serialization

import app.model.DrmTodayProviderResponse
import app.model.OnDrmProviderResponse
import app.model.PlanTypeSerializable
import kotlin.reflect.KClass

class DrmProviderResponseSerializer(baseClass: KClass<PlanTypeSerializable>) : M8.N_2<PlanTypeSerializable>(baseClass) {

    /**
     * Picks the serializer from the "__typename" field: "DrmToday" or "OnDrm". A missing field or
     * any other value throws, so each new provider type needs its own branch here.
     */
    override fun c(element: N8.n_2): I8.b_2<out PlanTypeSerializable?> = when(N8.o_2.c(element)["__typename"]?.let { N8.o_2.d(it).a() }) {
        "DrmToday" -> DrmTodayProviderResponse.serializer()
        "OnDrm" -> OnDrmProviderResponse.serializer()
        else -> throw Exception("Unknown DrmProviderResponse: key '__typename' not found or does not matches any DrmProviderResponse type")
    }

    companion object {
        val instance = DrmProviderResponseSerializer(PlanTypeSerializable::class)
    }

}
