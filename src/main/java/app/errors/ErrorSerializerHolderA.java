package app.errors;

public final class ErrorSerializerHolderA {
    /**
     * Always returns the one shared PlayerArgsSerializer instance, not a new one.
     */
    public final I8.b_2 serializer() {
        return PlayerArgsSerializer.INSTANCE;
    }

}
