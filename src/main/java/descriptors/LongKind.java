/*
 * One shared a9.d_2 kind, created once in the static block with id 12.
 */
package descriptors;

public final class LongKind extends a9.d_2 {
    public static final LongKind INSTANCE;

    public LongKind(int id) {
        super(id);
    }

    static {
        INSTANCE = new LongKind(12);
    }
}
