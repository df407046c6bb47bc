/*
 * One shared a9.d_2 kind, created once in the static block with id 12.
 */
package descriptors;

public final class IntKind extends a9.d_2 {
    public static final IntKind INSTANCE;

    public IntKind(int id) {
        super(id);
    }

    static {
        INSTANCE = new IntKind(12);
    }
}
