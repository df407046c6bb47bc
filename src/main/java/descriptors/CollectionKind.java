/*
 * Abstract a9.d_2 subtype; ListKind extends it and passes its id through.
 */
package descriptors;

public abstract class CollectionKind extends a9.d_2 {
    public CollectionKind(int id) {
        super(id);
    }
}
