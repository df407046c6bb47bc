/*
 * Returns the BlockedUserSerializer.INSTANCE singleton as an untyped KSerializer.
 */
package app.fingerprint;

public final class ContentSerializerHolderA {
    public final kotlinx.serialization.KSerializer serializer() {
        return BlockedUserSerializer.INSTANCE;
    }

}
