package shapes;

/**
 * Fixed size of 0.1. equals is not overridden, so instances compare by identity.
 */
public final class TinyOutline implements Outline {
    public final float getSize() {
        return 0.1f;
    }
}
