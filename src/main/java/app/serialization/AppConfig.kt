package app.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider
import vn.norsato.seenow.tv.domain.model_v2.player.DrmTodayProvider
import vn.norsato.seenow.tv.domain.model_v2.player.OnDrmProvider

/** The app's Json, under the names its callers use. */
object AppConfig {
    /**
     * Unknown keys are skipped, unknown or null values of non-null fields take their defaults,
     * defaults are written and nulls left out. Both DRM providers are registered for the
     * polymorphic DrmProvider.
     */
    val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
        encodeDefaults = true
        explicitNulls = false
        serializersModule = SerializersModule {
            polymorphic(DrmProvider::class) {
                subclass(OnDrmProvider::class)
                subclass(DrmTodayProvider::class)
            }
        }
    }

    val codec: Json get() = json

    val RX: Json get() = json
}
