/*
 * Holds one I8.b_2 reference, fixed at construction by a final field.
 */
package app.json.strategy;

public final class SerializerHolder {
    public final I8.b_2 serializer;

    public SerializerHolder(I8.b_2 serializer) {
        this.serializer = serializer;
    }
}
