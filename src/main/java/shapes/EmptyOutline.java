/*
 * An outline whose size is zero, shared through instance; every EmptyOutline equals every other
 * one, and all of them print as Empty.
 */
package shapes;

public final class EmptyOutline implements Outline {

    public static final EmptyOutline instance = new EmptyOutline();

    @Override
    public final float getSize() {
        return 0;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof EmptyOutline)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A fixed hash agrees with equals, because all instances are equal.
        return -1858767230;
    }

    public final String toString() {
        return "Empty";
    }
}
