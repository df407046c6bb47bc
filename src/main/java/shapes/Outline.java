/*
 * Reports a single float size for an outline.
 */
package shapes;

public interface Outline {
    float getSize();
}
