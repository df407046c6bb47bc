/*
 * Extends I8.b_2 with childSerializers(); typeParametersSerializers() defaults to
 * SerialExceptions.EMPTY_SERIALIZERS.
 */
package app.json.strategy;

public interface GeneratedSerializer extends I8.b_2 {
    I8.b_2[] childSerializers();

    default I8.b_2[] typeParametersSerializers() {
        return SerialExceptions.EMPTY_SERIALIZERS;
    }
}
