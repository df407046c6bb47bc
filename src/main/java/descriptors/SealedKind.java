/*
 * Abstract a9.d_2 subtype, extended by MarkerKind, that only forwards its id.
 */
package descriptors;

public abstract class SealedKind extends a9.d_2 {
    public SealedKind(int id) {
        super(id);
    }
}
