package app.fingerprint;

public final class ContentSerializerHolderE {
    /**
     * Always returns the one shared FingerPrintSettingSerializer instance.
     */
    public final I8.b_2 serializer() {
        return FingerPrintSettingSerializer.INSTANCE;
    }

}
