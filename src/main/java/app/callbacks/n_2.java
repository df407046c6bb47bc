/*
 * Abstract base with no members except an m_2 Companion, and its I8.i_2 annotation points at p_2.
 */
package app.callbacks;

@I8.i_2(with = p_2.class)
public abstract class n_2 {
    public static final m_2 Companion = new m_2();
}
