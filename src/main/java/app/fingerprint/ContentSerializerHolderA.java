package app.fingerprint;

public final class ContentSerializerHolderA {
    /**
     * Always returns the one shared BlockedUserSerializer instance.
     */
    public final I8.b_2 serializer() {
        return BlockedUserSerializer.INSTANCE;
    }

}
