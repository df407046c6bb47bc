/*
 * Returns the FingerPrintAdvanceSettingSerializer.INSTANCE singleton as an untyped KSerializer.
 */
package app.fingerprint;

public final class ContentSerializerHolderC {
    public final kotlinx.serialization.KSerializer serializer() {
        return FingerPrintAdvanceSettingSerializer.INSTANCE;
    }

}
