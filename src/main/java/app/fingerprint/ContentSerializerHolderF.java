/*
 * Returns ContentEntrySerializer.INSTANCE, typed as I8.b_2 rather than KSerializer.
 */
package app.fingerprint;

public final class ContentSerializerHolderF {
    public final I8.b_2 serializer() {
        return ContentEntrySerializer.INSTANCE;
    }

}
