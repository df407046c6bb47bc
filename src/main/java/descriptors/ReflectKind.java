/*
 * Two shared BaseKind constants, ANY and NOTHING, both with id 12; compare them by reference.
 */
package descriptors;

public final class ReflectKind extends BaseKind {
    public static final ReflectKind ANY;
    public static final ReflectKind NOTHING;

    public ReflectKind(int id) {
        super(id);
    }

    static {
        ANY = new ReflectKind(12);
        NOTHING = new ReflectKind(12);
    }
}
