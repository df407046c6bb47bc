/*
 * Extends c_2 and Function, adding four boolean checks and redeclaring isSuspend.
 */
package e8;

import kotlin.Function;

public interface g_2 extends c_2, Function {
    boolean isExternal();
    boolean isInfix();
    boolean isInline();
    boolean isOperator();

    @Override
    boolean isSuspend();
}
