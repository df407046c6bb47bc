/*
 * Returns the PlayerArgsSerializer.INSTANCE singleton as an untyped KSerializer.
 */
package app.errors;

public final class ErrorSerializerHolderA {
    public final kotlinx.serialization.KSerializer serializer() {
        return PlayerArgsSerializer.INSTANCE;
    }

}
