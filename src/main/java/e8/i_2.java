/*
 * Joins h_2 with Function2 and declares no members of its own.
 */
package e8;

import kotlin.jvm.functions.Function2;

public interface i_2 extends h_2, Function2 {
}
