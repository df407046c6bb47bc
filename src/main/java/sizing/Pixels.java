/*
 * Value type for a pixel count: equals, hashCode and toString use only value, so toString prints,
 * for example, Pixels(px=12).
 */
package sizing;

public final class Pixels implements Dimension {
    public final int value;

    public Pixels(int value) {
        this.value = value;
    }

    public final boolean equals(Object object) {
        if (object instanceof Pixels) {
            return this.value == ((Pixels) object).value;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        return "Pixels(px=" + this.value + ")";
    }
}
