package app.fingerprint;

public final class ContentSerializerHolderE {
    /**
     * Always returns the plugin-made FingerPrintSetting serializer.
     */
    public final kotlinx.serialization.KSerializer serializer() {
        return FingerPrintSetting.Companion.serializer();
    }

}
