/*
 * Extends b_2, declaring a() returning boolean, b() returning e_2 and d() returning List.
 */
package e8;

import java.util.List;

public interface q extends b_2 {
    boolean a();

    e_2 b();

    List d();
}
