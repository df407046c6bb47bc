/*
 * Extends g_2 and declares nothing further.
 */
package e8;

public interface k extends g_2 {
}
