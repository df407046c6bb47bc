/*
 * Combines f_2, b_2 and e_2 without declaring members of its own.
 */
package e8;

public interface d_2 extends f_2, b_2, e_2 {
}
