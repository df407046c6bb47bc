package app.fingerprint;

public final class ContentSerializerHolderB {
    /**
     * Always returns the one shared DrmLicenceResponseSerializer instance.
     */
    public final I8.b_2 serializer() {
        return DrmLicenceResponseSerializer.INSTANCE;
    }

}
