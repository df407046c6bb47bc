/*
 * Declares varargs call, map-based callBy, name, parameter and type-parameter lists, return type
 * q, visibility u_2 and four modifier flags.
 */
package e8;

import java.util.List;
import java.util.Map;

public interface c_2 extends b_2 {
    Object call(Object... args);
    Object callBy(Map args);

    String getName();

    List getParameters();

    q getReturnType();

    List getTypeParameters();

    u_2 getVisibility();

    boolean isAbstract();
    boolean isFinal();
    boolean isOpen();
    boolean isSuspend();
}
