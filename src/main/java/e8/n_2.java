/*
 * Extends p_2 and Function1, with receiver-taking get, getDelegate and an m_2 getter.
 */
package e8;

import kotlin.jvm.functions.Function1;

public interface n_2 extends p_2, Function1 {
    Object get(Object receiver);

    Object getDelegate(Object receiver);

    m_2 getGetter();
}
