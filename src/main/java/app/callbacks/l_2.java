/*
 * Combines L8.c_2 and L8.a_2 and adds C(), which returns d_2, and g(), which returns n_2.
 */
package app.callbacks;

public interface l_2 extends L8.c_2, L8.a_2 {
    d_2 C();

    n_2 g();
}
