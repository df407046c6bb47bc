/*
 * Joins p_2 with Function2 and declares no members of its own.
 */
package e8;

import kotlin.jvm.functions.Function2;

public interface o_2 extends p_2, Function2 {
}
