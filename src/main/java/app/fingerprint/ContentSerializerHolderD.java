package app.fingerprint;

public final class ContentSerializerHolderD {
    /**
     * Always returns the one shared FingerPrintResponseSerializer instance.
     */
    public final I8.b_2 serializer() {
        return FingerPrintResponseSerializer.INSTANCE;
    }

}
