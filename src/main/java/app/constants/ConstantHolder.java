/*
 * Holds one shared Json instance, created by JsonKt.Json from Json.Default and a ValueFactory.
 */
package app.constants;

import kotlinx.serialization.json.JsonKt;
import values.ValueFactory;

import kotlinx.serialization.json.Json;

public abstract class ConstantHolder {

    public static final Json json = JsonKt.Json(Json.Default, new ValueFactory(29));
}
