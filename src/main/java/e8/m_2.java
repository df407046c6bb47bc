/*
 * Joins k with Function1 and declares no members of its own.
 */
package e8;

import kotlin.jvm.functions.Function1;

public interface m_2 extends k, Function1 {
}
