package app.fingerprint;

public final class ContentSerializerHolderB {
    /**
     * Always returns the one shared DRMLicenceResponseSerializer instance.
     */
    public final kotlinx.serialization.KSerializer serializer() {
        return DRMLicenceResponseSerializer.INSTANCE;
    }

}
