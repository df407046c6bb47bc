/*
 * Extends p_2 and Function0, adding a no-argument get.
 */
package e8;

import kotlin.jvm.functions.Function0;

public interface l_2 extends p_2, Function0 {
    Object get();
}
