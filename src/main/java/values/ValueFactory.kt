package values

import kotlinx.serialization.json.JsonBuilder

/**
 * A Json builder, picked by [kind]; 29, the one any code names, is app.constants.ConstantHolder's:
 * the fingerprint settings' JSON is read skipping the keys that its models do not name.
 */
class ValueFactory(@Suppress("UNUSED_PARAMETER") kind: Int) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
