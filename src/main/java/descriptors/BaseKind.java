/*
 * Abstract a9.d_2 subtype that only forwards its id to the superclass.
 */
package descriptors;

public abstract class BaseKind extends a9.d_2 {
    public BaseKind(int id) {
        super(id);
    }
}
