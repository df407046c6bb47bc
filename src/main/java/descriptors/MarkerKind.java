/*
 * Four shared SealedKind constants, all built with id 12, so only reference identity distinguishes
 * START, END, EMPTY and OBJECT.
 */
package descriptors;

public final class MarkerKind extends SealedKind {
    public static final MarkerKind OBJECT;
    public static final MarkerKind START;
    public static final MarkerKind EMPTY;
    public static final MarkerKind END;

    public MarkerKind(int id) {
        super(id);
    }

    static {
        START = new MarkerKind(12);
        END = new MarkerKind(12);
        EMPTY = new MarkerKind(12);
        OBJECT = new MarkerKind(12);
    }
}
