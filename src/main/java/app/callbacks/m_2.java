/*
 * serializer() returns p_2.a, which is the class n_2 also names in its I8.i_2 annotation.
 */
package app.callbacks;

public final class m_2 {
    public final I8.b_2 serializer() {
        return p_2.a;
    }
}
