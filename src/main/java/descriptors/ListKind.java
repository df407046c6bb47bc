/*
 * Nine shared collection kinds, each created once with the same id 12. Because the id alone does
 * not tell them apart, they must be compared by reference.
 */
package descriptors;

public final class ListKind extends CollectionKind {
    public static final ListKind ARRAY;
    public static final ListKind BUFFER;
    public static final ListKind MAP;
    public static final ListKind OPTION;
    public static final ListKind PAIR;
    public static final ListKind RESULT;
    public static final ListKind SET;
    public static final ListKind STREAM;
    public static final ListKind TRIPLE;

    public ListKind(int id) {
        super(id);
    }

    static {
        ARRAY = new ListKind(12);
        SET = new ListKind(12);
        MAP = new ListKind(12);
        PAIR = new ListKind(12);
        TRIPLE = new ListKind(12);
        OPTION = new ListKind(12);
        RESULT = new ListKind(12);
        STREAM = new ListKind(12);
        BUFFER = new ListKind(12);
    }
}
