/*
 * Extends c_2, adding the boolean checks isConst and isLateinit.
 */
package e8;

public interface p_2 extends c_2 {
    boolean isConst();
    boolean isLateinit();
}
