package app.fingerprint;

public final class ContentSerializerHolderC {
    /**
     * Always returns the one shared FingerPrintAdvanceSettingSerializer instance.
     */
    public final I8.b_2 serializer() {
        return FingerPrintAdvanceSettingSerializer.INSTANCE;
    }

}
