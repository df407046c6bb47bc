package app.fingerprint;

public final class ContentSerializerHolderD {
    /**
     * Always returns the plugin-made FingerPrintResponse serializer.
     */
    public final kotlinx.serialization.KSerializer serializer() {
        return FingerPrintResponse.Companion.serializer();
    }

}
