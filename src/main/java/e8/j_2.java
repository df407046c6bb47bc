/*
 * Extends n_2 and p_2, adding getSetter returning i_2 and a two-argument set.
 */
package e8;

public interface j_2 extends n_2, p_2 {
    i_2 getSetter();

    void set(Object receiver, Object value);
}
